// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class ob1 {
    public int a, i, j, k, l; public long m, n; public boolean o, p; public l71 q; public long[] c, f; public int[] e;
    public void a(long t, int flags, long offset, int size, g91 crypto) {}
    public boolean b() { return false; }
}
