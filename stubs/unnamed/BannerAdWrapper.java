// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class BannerAdWrapper extends BannerAd { public BannerAdWrapper(Object a, BannerAd ad, Object b, Object c, Object d, AdListenerBridge l) {} }
