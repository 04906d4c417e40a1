// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class fd1 { public int c; public fd1(int a, int b) {} public void K(int p) {} public void B(byte[] d, int o, int n) {} }
