// Stand-in for androidx.lifecycle's LifecycleRegistry, used only by library fragments; declaration only.
package androidx.lifecycle;
public class LifecycleRegistry {}
