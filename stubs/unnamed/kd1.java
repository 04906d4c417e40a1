// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class kd1 { public static boolean i(Object a, Object b) { return false; } }
