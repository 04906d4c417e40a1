// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class e74 implements ci0 {
    public Listeners b; public void s() {}
    public static class Listeners { public void a(Object l) {} }
}
