// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class AdEvent { public long adId; public String eventName; public AdEvent(String type) {} }
