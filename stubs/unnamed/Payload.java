// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class Payload { public static final Object CREATOR = null; }
