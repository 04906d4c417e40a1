// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class oc1 { public int d, e; public Object f; public void b(jc1 a) {} public void c(jc1[] a) {} public void g() {} }
