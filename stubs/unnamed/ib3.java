// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class ib3 extends gb3 { public boolean b; }
