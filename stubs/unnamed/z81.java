// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class z81 {
    public static byte[] g; public int f; public byte[] d;
    public void f(int n) {} public void g(int n) {}
    public int e(byte[] b, int o, int n, int x, boolean y) { return 0; }
}
