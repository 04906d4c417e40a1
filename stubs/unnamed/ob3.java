// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class ob3 extends pb3 {}
