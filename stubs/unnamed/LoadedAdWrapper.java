// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class LoadedAdWrapper extends LoadedAd { public LoadedAdWrapper(Object a, LoadedAd ad, Object b, Object c, Object d, AdListenerBridge l) {} }
