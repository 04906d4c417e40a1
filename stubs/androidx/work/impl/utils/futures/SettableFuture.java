// Stand-in for androidx.work's SettableFuture, used only by library fragments; declaration only.
package androidx.work.impl.utils.futures;
public class SettableFuture { public void setFuture(Object future) {} }
