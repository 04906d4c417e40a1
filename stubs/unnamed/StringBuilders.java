// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class StringBuilders { public static StringBuilder create(String s) { return new StringBuilder(s); } }
