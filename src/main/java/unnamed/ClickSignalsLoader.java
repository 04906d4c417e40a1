/*
 * Maps a Uri to an AdFuture by calling the bridge's getPublisherCustomRenderedClickSignals
 * function and passing that future, a ClickSignalsTransform of bridge and uri, and the bridge
 * executor to o8.i.
 */
package unnamed;

import android.net.Uri;

public final class ClickSignalsLoader implements AsyncTransform {
    public final NativeAdsBridge bridge;

    public ClickSignalsLoader(NativeAdsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final AdFuture apply(Object obj) {
        NativeAdsBridge bridge = this.bridge;
        Uri uri = (Uri) obj;
        return com.google.android.gms.internal.ads.o8.i(bridge.callFunction("google.afma.nativeAds.getPublisherCustomRenderedClickSignals"),
                new ClickSignalsTransform(bridge, uri), bridge.executor);
    }
}
