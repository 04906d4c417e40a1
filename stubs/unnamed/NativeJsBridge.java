// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class NativeJsBridge { public com.google.android.gms.internal.ads.e2 messenger; }
