// Stand-in for a library type used only by library fragments; declaration only.
package androidx.work.impl.workers;
public class ConstraintTrackingWorker {
    public Object n; public boolean o; public Settable p;
    public void b() {}
    public static class Settable { public void m(Object o) {} }
}
