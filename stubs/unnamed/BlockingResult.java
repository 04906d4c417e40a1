// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class BlockingResult {
    public Object await(long ms) { return null; }
    public String awaitString(long ms) { return null; }
    public static <T> T getValue(Object o, Class<T> c) { return null; }
}
