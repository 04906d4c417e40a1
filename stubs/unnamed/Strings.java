// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class Strings { public static String concat(int n, String s, int i) { return null; } }
