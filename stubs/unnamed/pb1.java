// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class pb1 { public long h, i; public boolean j; public Object k, l; public pb1(long start, int size) {} }
