/*
 * Contract for a media source that callers prepare, enable, disable and release through a
 * SourceCaller, that creates and releases MediaPeriods at a start position in microseconds,
 * exposes its Timeline and MediaItem, and takes Handler-bound source and DRM listeners.
 */
package unnamed;

import android.os.Handler;

public interface MediaSourceSpec {
    void addDrmEventListener(Handler handler, DrmEventListener listener);

    void addSourceListener(Handler handler, SourceEventListener listener);

    MediaPeriod createPeriod(PeriodId periodId, Allocator allocator, long startPositionUs);

    void disableSource(SourceCaller caller);

    void enableSource(SourceCaller caller);

    MediaItem getMediaItem();

    Timeline getTimeline();

    boolean isSingleWindow();

    void maybeThrowSourceError();

    void prepareSource(SourceCaller caller, TransferListener transferListener);

    void releasePeriod(MediaPeriod mediaPeriod);

    void releaseSource(SourceCaller caller);

    void removeDrmEventListener(DrmEventListener listener);

    void removeSourceListener(SourceEventListener eventListener);
}
