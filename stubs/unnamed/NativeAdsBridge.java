// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class NativeAdsBridge { public java.util.concurrent.Executor executor; public Object callFunction(String name) { return null; } }
