/*
 * Pairs two untyped values with a kind tag so one class can serve as many different callbacks,
 * factories and value holders. Each constructor fixes kind and stores its arguments in first and
 * second, in swapped order for kinds 7, 8 and 14, and each interface method casts those fields to
 * the types its role needs. Methods that switch on kind choose a branch by it, while the rest,
 * such as queryEventsWithMetadata, configureCaptions, createBannerAd and unregisterToken, rely on
 * the holder having been built by the matching constructor. The static parseAdSizes uses no
 * instance state.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Calling a method meant for another kind either reaches a cast that throws ClassCastException or
 * falls into a switch's default branch.
 */
public class MultiRoleHolder<T> implements EventStore.DatabaseFunction, ResourceSupplier, HtmlLoadListener, com.google.android.gms.ads.mediation.MediationAdLoadCallback, BannerAdSource, LoadedAdSource, FutureListener, LoadFailureListener, ValueConsumer, ResultConsumer, TaskContinuation {
    /**
     * Set once by each constructor; kind 0, which equals, hashCode and toString treat as a value
     * pair, can come only from the int constructor.
     */
    public final int kind;
    /**
     * Their meaning depends on kind; they are public and not final, so any code that reassigns
     * them must keep the types each method casts to.
     */
    public T first;
    public T second;

    public MultiRoleHolder(AdOptions first, AdOptionsHandler second) {
        this.kind = 10;
        this.first = (T) first;
        this.second = (T) second;
    }

    /**
     * Parses a comma-separated adSize attribute into AdDimensions, one entry per item in order;
     * each item is WIDTHxHEIGHT or a named constant, anything else throws
     * IllegalArgumentException. Example: "320x50, FULL_WIDTHxAUTO_HEIGHT, BANNER" yields (320,
     * 50), (-1, -2) and BANNER.
     */
    public static AdDimensions[] parseAdSizes(String adSizeString) {
        // The split also strips whitespace around commas; an input made only of commas, such as
        // ",", gives no items because trailing empty strings are dropped.
        String[] sizeStrings = adSizeString.split("\\s*,\\s*");
        AdDimensions[] adSizes = new AdDimensions[sizeStrings.length];
        for (int i = 0; i < sizeStrings.length; i++) {
            AdDimensions adSize;
            String sizeString = sizeStrings[i].trim();
            // Neither keyword contains an x, so a match holds exactly one x or X and the split
            // below always gives two parts.
            if (sizeString.matches("^(\\d+|FULL_WIDTH)\\s*[xX]\\s*(\\d+|AUTO_HEIGHT)$")) {
                String[] dimensions = sizeString.split("[xX]");
                dimensions[0] = dimensions[0].trim();
                dimensions[1] = dimensions[1].trim();
                int width;
                int height;
                try {
                    // A digit run too large for an int, such as 99999999999, fails here and is
                    // rethrown as IllegalArgumentException.
                    width = "FULL_WIDTH".equals(dimensions[0]) ? -1 : Integer.parseInt(dimensions[0]);
                    height = "AUTO_HEIGHT".equals(dimensions[1]) ? -2 : Integer.parseInt(dimensions[1]);
                } catch (NumberFormatException e) {
                    // The message names the bad item; an empty item leaves only the prefix.
                    String prefix = "Could not parse XML attribute \"adSize\": ";
                    String value = String.valueOf(sizeString);
                    throw new IllegalArgumentException(value.length() != 0 ? prefix.concat(value) : new String(prefix));
                }
                adSizes[i] = new AdDimensions(width, height);
            } else {
                if ("BANNER".equals(sizeString)) {
                    adSize = AdDimensions.BANNER;
                } else if ("LARGE_BANNER".equals(sizeString)) {
                    adSize = AdDimensions.LARGE_BANNER;
                } else if ("FULL_BANNER".equals(sizeString)) {
                    adSize = AdDimensions.FULL_BANNER;
                } else if ("LEADERBOARD".equals(sizeString)) {
                    adSize = AdDimensions.LEADERBOARD;
                } else if ("MEDIUM_RECTANGLE".equals(sizeString)) {
                    adSize = AdDimensions.MEDIUM_RECTANGLE;
                } else if ("SMART_BANNER".equals(sizeString)) {
                    adSize = AdDimensions.SMART_BANNER;
                } else if ("WIDE_SKYSCRAPER".equals(sizeString)) {
                    adSize = AdDimensions.WIDE_SKYSCRAPER;
                } else if ("FLUID".equals(sizeString)) {
                    adSize = AdDimensions.FLUID;
                } else if ("ICON".equals(sizeString)) {
                    adSize = AdDimensions.ICON;
                } else {
                    String prefix = "Could not parse XML attribute \"adSize\": ";
                    String value = String.valueOf(sizeString);
                    throw new IllegalArgumentException(value.length() != 0 ? prefix.concat(value) : new String(prefix));
                }
                adSizes[i] = adSize;
            }
        }
        // Reached with zero items only, as for "," or ",,"; an input such as "" still yields one
        // empty item, which the loop has already rejected.
        if (sizeStrings.length == 0) {
            String prefix = "Could not parse XML attribute \"adSize\": ";
            String value = String.valueOf(adSizeString);
            throw new IllegalArgumentException(value.length() != 0 ? prefix.concat(value) : new String(prefix));
        }
        return adSizes;
    }

    /**
     * Passes the data to CaptionUtil.consume with the TrackOutput slots from the kind 4
     * constructor; those slots hold null until configureCaptions fills them.
     */
    public void dispatchToSegments(long timeUs, ParsableBytes data) {
        CaptionUtil.consume(timeUs, data, (TrackOutput[]) this.second);
    }

    /**
     * For kind 1: loads up to the configured page size of events for the transport context,
     * attaches each event's metadata rows, and returns the events in their original order.
     */
    @Override
    public Object queryEventsWithMetadata(Object obj) {
        EventStore store = (EventStore) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        Encoding encoding = EventStore.DEFAULT_ENCODING;
        ArrayList events = new ArrayList();
        // With no stored context id no event is read, and the metadata query below runs with an
        // empty id list.
        Long contextId = store.findContextId(database, transportContext);
        if (contextId != null) {
            Cursor eventCursor = database.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(store.config.getPageSize()));
            EventStore.readCursor(eventCursor, new EventCursorReader(events, transportContext));
        }
        HashMap metadataByEvent = new HashMap();
        // Builds the id filter inline, e.g. events 4 and 7 give event_id IN (4,7); a comma follows
        // every id but the last.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((PersistedEvent) events.get(i)).getId());
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor metadataCursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            // Rows are grouped by event id, a set being created at an event's first row.
            while (metadataCursor.moveToNext()) {
                long eventId = metadataCursor.getLong(0);
                Set set = (Set) metadataByEvent.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    metadataByEvent.put(eventId, set);
                }
                set.add(new EventStore.Metadata(metadataCursor.getString(1), metadataCursor.getString(2), null));
            }
        } finally {
            metadataCursor.close();
        }
        // Events with metadata are rebuilt with each name/value pair added and replaced in place
        // through the iterator, keeping list order; events without metadata stay as read.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent event = (PersistedEvent) listIterator.next();
            if (metadataByEvent.containsKey(event.getId())) {
                EventRecord.Builder builder = event.getEvent().toBuilder();
                for (EventStore.Metadata metadata : (Set<EventStore.Metadata>) metadataByEvent.get(event.getId())) {
                    builder.addMetadata(metadata.key, metadata.value);
                }
                listIterator.set(new PersistedEventImpl(event.getId(), event.getTransportContext(), builder.build()));
            }
        }
        return events;
    }

    /**
     * For kind 4, creates one caption track per Format in the list, each with a new id, a checked
     * mime type and selected copied fields, and stores it in the matching slot of second.
     */
    public void configureCaptions(ExtractorOutput extractorOutput, TrackIdGenerator idGenerator) {
        int i = 0;
        while (i < ((TrackOutput[]) this.second).length) {
            // Each pass calls generateNewId before getTrackId and getFormatId, so both read the id
            // for this slot.
            idGenerator.generateNewId();
            TrackOutput output = extractorOutput.track(idGenerator.getTrackId(), 3);
            Format format = (Format) ((List) this.first).get(i);
            String mimeType = format.sampleMimeType;
            // Only the CEA-608 and CEA-708 mime types pass; a null mime type fails and shows as
            // null in the message.
            boolean isCaptionType = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType);
            String mimeTypeText = String.valueOf(mimeType);
            com.google.android.gms.internal.ads.v1.e(isCaptionType, new StringBuilder(mimeTypeText.length() + 54).append("Invalid closed caption mime type provided: ").append(mimeTypeText).toString());
            String formatId = format.id;
            if (formatId == null) {
                formatId = idGenerator.getFormatId();
            }
            // Only id, mime type, selection flags, language, accessibility channel and
            // initialization data are set on the builder from the input format.
            FormatBuilder builder = new FormatBuilder();
            builder.id = formatId;
            builder.sampleMimeType = mimeType;
            builder.selectionFlags = format.selectionFlags;
            builder.language = format.language;
            builder.accessibilityChannel = format.accessibilityChannel;
            builder.initializationData = format.initializationData;
            output.setFormat(new Format(builder));
            ((TrackOutput[]) this.second)[i] = output;
            i++;
        }
    }

    /**
     * For kind 16, sends an htmlLoaded message carrying the id from the stored map through the
     * bridge's messenger; the message is the same whatever loaded is.
     */
    @Override
    public void notifyHtmlLoaded(boolean loaded) {
        NativeJsBridge bridge = (NativeJsBridge) this.first;
        Map<String, String> params = (Map) this.second;
        HashMap hashMap = new HashMap();
        hashMap.put("messageType", "htmlLoaded");
        hashMap.put("id", params.get("id"));
        bridge.messenger.b("sendMessageToNativeJs", hashMap);
    }

    @Override
    public boolean equals(Object obj) {
        // For kind 0, equal means the other object is a ValuePair whose first and second each
        // equal this holder's, two nulls counting as equal; other kinds use Object identity.
        switch (this.kind) {
            case 0: {
                if (!(obj instanceof ValuePair)) {
                    return false;
                }
                ValuePair pair = (ValuePair) obj;
                return (pair.first == this.first || (pair.first != null && pair.first.equals(this.first))) && (pair.second == this.second || (pair.second != null && pair.second.equals(this.second)));
            }
            default:
                return super.equals(obj);
        }
    }

    @Override
    public void acceptResult(Object obj) {
        switch (this.kind) {
            case 20: {
                ReportResult result = (ReportResult) obj;
                return;
            }
            case 21: {
                ReportResult result = (ReportResult) obj;
                return;
            }
            case 22: {
                ReportResult result = (ReportResult) obj;
                return;
            }
            case 23: {
                ReportResult result = (ReportResult) obj;
                return;
            }
            default:
                ReportResult result = (ReportResult) obj;
                return;
        }
    }

    /**
     * Kind 8 logs the error and notifies the MediationListener in first; the default branch hands
     * the details to the MediationLoadCallback that the kind 9 constructor puts in first.
     */
    @Override
    public void onFailure(LoadError error) {
        switch (this.kind) {
            case 8:
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // The adapter's class name is logged with the error fields, then the listener
                    // is told three times in a fixed order: full details, code with message, code
                    // alone.
                    String canonicalName = ((MediationAdapterWrapper) this.second).adapter.getClass().getCanonicalName();
                    int errorCode = error.code;
                    String errorMessage = error.message;
                    String errorDomain = error.domain;
                    int nameLength = String.valueOf(canonicalName).length();
                    // Capacity 87 is the 76 fixed characters plus 11 for the longest int,
                    // -2147483648, with the name, message and domain lengths added on.
                    AdLog.warn(new StringBuilder(nameLength + 87 + String.valueOf(errorMessage).length() + String.valueOf(errorDomain).length()).append(canonicalName).append("failed to loaded mediation ad: ErrorCode = ").append(errorCode).append(". ErrorMessage = ").append(errorMessage).append(". ErrorDomain = ").append(errorDomain).toString());
                    ((MediationListener) this.first).onFailedWithDetails(error.toDetails());
                    ((MediationListener) this.first).onFailedWithMessage(error.code, error.message);
                    ((MediationListener) this.first).onFailedWithCode(error.code);
                    return;
                } catch (RemoteException e) {
                    // A RemoteException from any listener call is logged and ends handling, so the
                    // calls after it are skipped.
                    AdLog.error("", e);
                    return;
                }
            default:
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((MediationLoadCallback) this.first).onLoadFailure(error.toDetails());
                    return;
                } catch (RemoteException e) {
                    AdLog.error("", e);
                    return;
                }
        }
    }

    @Override
    public int hashCode() {
        // For kind 0, XORs the two hash codes with null as 0, consistent with equals, e.g. 5 and 3
        // give 6; other kinds use Object's hash.
        switch (this.kind) {
            case 0: {
                return (this.first == null ? 0 : this.first.hashCode()) ^ (this.second != null ? this.second.hashCode() : 0);
            }
            default:
                return super.hashCode();
        }
    }

    @Override
    public void dispatchTasks(Object obj) {
        // For kind 14, runs the batch's tasks through the TaskRunner in list order and reports to
        // the listener in first; other kinds call b on the e2 argument with first and second,
        // which the kind 17 constructor sets to a fixed name and a map.
        switch (this.kind) {
            case 14: {
                TaskBatch batch = (TaskBatch) obj;
                TaskRunner runner = (TaskRunner) this.second;
                List tasks = batch.tasks;
                FutureListener listener = (FutureListener) this.first;
                // A null or empty task list skips chaining and just runs EmptyBatchRunnable with
                // the listener on the runner's executor.
                if (tasks == null || tasks.isEmpty()) {
                    runner.executor.execute(new EmptyBatchRunnable(listener));
                } else {
                    // Each pass wraps the chain so far with a FailureForwarder for any Throwable
                    // and then a ChainedTaskStep for the next task, all on the runner's executor.
                    ListenableTask chain = com.google.android.gms.internal.ads.o8.g(null);
                    for (ListenableTask task : (List<ListenableTask>) tasks) {
                        chain = com.google.android.gms.internal.ads.o8.j(com.google.android.gms.internal.ads.o8.e(chain, Throwable.class, new FailureForwarder(listener), runner.executor), new ChainedTaskStep(runner, listener, task), runner.executor);
                    }
                    ListenableTask finalChain = chain;
                    // The completion callback goes only on the last link, after every task has
                    // been added.
                    finalChain.addListener(new CallbackRunner(finalChain, new BatchCompletionCallback(runner, listener)), runner.executor);
                }
                return;
            }
            default:
                ((com.google.android.gms.internal.ads.e2) obj).b((String) this.first, (Map) this.second);
                return;
        }
    }

    @Override
    public void onFailure(Throwable th) {
        // For kind 14, tells the listener first and only then calls TaskRunner.finish on the
        // runner; other kinds ignore the failure.
        switch (this.kind) {
            case 14:
                ((FutureListener) this.first).onFailure(th);
                TaskRunner.finish((TaskRunner) this.second);
                return;
            default:
                return;
        }
    }

    @Override
    public String toString() {
        // Kind 0 prints both values, e.g. Pair{a b}; other kinds use Object's default text.
        switch (this.kind) {
            case 0: {
                return "Pair{" + this.first + " " + this.second + "}";
            }
            default:
                return super.toString();
        }
    }

    /**
     * Under the deduplicator's own lock, removes the stored pair from getTokenRequests and returns
     * the task unchanged.
     */
    @Override
    public Object unregisterToken(PendingTask task) {
        com.google.firebase.iid.RequestDeduplicator deduplicator = (com.google.firebase.iid.RequestDeduplicator) this.first;
        Pair pair = (Pair) this.second;
        synchronized (deduplicator) {
            deduplicator.getTokenRequests.remove(pair);
            return task;
        }
    }

    /**
     * Passes field e of the i0 in first to the InstanceFactory in second; kind is not checked.
     */
    @Override
    public Object createPool() {
        com.google.android.gms.internal.ads.i0 source = (com.google.android.gms.internal.ads.i0) this.first;
        return ((InstanceFactory) this.second).create(source.e);
    }

    public MultiRoleHolder(EventStore store, TransportContext transportContext) {
        this.kind = 1;
        this.first = (T) store;
        this.second = (T) transportContext;
    }

    /**
     * For kind 11, wraps a new banner ad from the source in second with fields j, x and y of the
     * component in first and an AdListenerBridge around that component.
     */
    @Override
    public BannerAd createBannerAd() {
        com.google.android.gms.internal.ads.b2 component = (com.google.android.gms.internal.ads.b2) this.first;
        BannerAdSource source = (BannerAdSource) this.second;
        return new BannerAdWrapper(component.j, source.createBannerAd(), component.x, component.y, component, new AdListenerBridge(component));
    }

    /**
     * Engine state goes in second and the engine in first, the reverse of the parameter order, as
     * onLoadFailed expects.
     */
    public MultiRoleHolder(com.google.android.gms.internal.ads.w0 engineState, EngineHandle engine) {
        this.kind = 7;
        this.second = (T) engineState;
        this.first = (T) engine;
    }

    /**
     * Same shape as createBannerAd for kind 12, using the d2 component's j, w and x fields.
     */
    @Override
    public LoadedAd createLoadedAd() {
        com.google.android.gms.internal.ads.d2 component = (com.google.android.gms.internal.ads.d2) this.first;
        LoadedAdSource source = (LoadedAdSource) this.second;
        return new LoadedAdWrapper(component.j, source.createLoadedAd(), component.w, component.x, component, new AdListenerBridge(component));
    }

    public MultiRoleHolder(com.google.android.gms.internal.ads.b2 component, BannerAdSource source) {
        this.kind = 11;
        this.first = (T) component;
        this.second = (T) source;
    }

    @Override
    public void onLoadFailed() {
        // Kind 7 sets g to 1 on the engine state and releases the engine while holding the lock on
        // the state's a field, so code locking that object sees both or neither; the default
        // branch expects the kind 18 fields and gives the stored ad to the request's holder.
        switch (this.kind) {
            case 7:
                synchronized (((com.google.android.gms.internal.ads.w0) this.second).a) {
                    ((com.google.android.gms.internal.ads.w0) this.second).g = 1;
                    AdLog.debug("Failed loading new engine. Marking new engine destroyable.");
                    ((EngineHandle) this.first).release();
                }
                return;
            default:
                AdLoadRequest request = (AdLoadRequest) this.first;
                com.google.android.gms.internal.ads.o0 ad = (com.google.android.gms.internal.ads.o0) this.second;
                request.holder.setAd(ad);
                return;
        }
    }

    public MultiRoleHolder(com.google.android.gms.internal.ads.d2 component, LoadedAdSource source) {
        this.kind = 12;
        this.first = (T) component;
        this.second = (T) source;
    }

    public MultiRoleHolder(com.google.firebase.iid.RequestDeduplicator deduplicator, Pair pair) {
        this.kind = 26;
        this.first = (T) deduplicator;
        this.second = (T) pair;
    }

    public MultiRoleHolder(String name, String[] values) {
        this.kind = 25;
        this.first = (T) name;
        this.second = (T) values;
    }

    public MultiRoleHolder(Map map) {
        this.kind = 17;
        this.first = (T) "sendMessageToNativeJs";
        this.second = (T) map;
    }

    public MultiRoleHolder(Map firstMap, Map secondMap) {
        this.kind = 13;
        this.first = (T) firstMap;
        this.second = (T) secondMap;
    }

    public MultiRoleHolder(UUID uuid, byte[] data) {
        this.kind = 3;
        this.first = (T) uuid;
        this.second = (T) data;
    }

    public MultiRoleHolder(JSONObject jsonObject, JsonResponseHandler handler) {
        this.kind = 15;
        this.first = (T) jsonObject;
        this.second = (T) handler;
    }

    /**
     * The adapter wrapper goes in second and the listener in first, the arrangement onFailure
     * reads.
     */
    public MultiRoleHolder(MediationAdapterWrapper adapterWrapper, MediationListener listener) {
        this.kind = 8;
        this.second = (T) adapterWrapper;
        this.first = (T) listener;
    }

    public MultiRoleHolder(MediationLoadCallback callback, MediationListener listener) {
        this.kind = 9;
        this.first = (T) callback;
        this.second = (T) listener;
    }

    public MultiRoleHolder(TaskRunner runner, FutureListener listener) {
        this.kind = 14;
        this.second = (T) runner;
        this.first = (T) listener;
    }

    public MultiRoleHolder(NativeJsBridge bridge, Map map) {
        this.kind = 16;
        this.first = (T) bridge;
        this.second = (T) map;
    }

    public MultiRoleHolder(AdLoadRequest request, com.google.android.gms.internal.ads.o0 ad) {
        this.kind = 18;
        this.first = (T) request;
        this.second = (T) ad;
    }

    public MultiRoleHolder(EventReporter reporter, Exception exception) {
        this.kind = 23;
        this.first = (T) reporter;
        this.second = (T) exception;
    }

    public MultiRoleHolder(EventReporter reporter, String message) {
        this.kind = 24;
        this.first = (T) reporter;
        this.second = (T) message;
    }

    public MultiRoleHolder(EventReporter reporter, ReportStatus status) {
        this.kind = 20;
        this.first = (T) reporter;
        this.second = (T) status;
    }

    public MultiRoleHolder(EventReporter reporter, ReportStats stats) {
        this.kind = 21;
        this.first = (T) reporter;
        this.second = (T) stats;
    }

    public MultiRoleHolder(EventReporter reporter, ReportRequest request) {
        this.kind = 22;
        this.first = (T) reporter;
        this.second = (T) request;
    }

    /**
     * second starts as an array of nulls with one slot per list entry, later filled by
     * configureCaptions.
     */
    public MultiRoleHolder(List list) {
        this.kind = 4;
        this.first = (T) list;
        this.second = (T) new TrackOutput[list.size()];
    }

    /**
     * Kind 2 starts with an empty ConcurrentHashMap and a counter at 0, kind 19 with a
     * ResultHolder and a view over that same holder; any other kind leaves both fields null.
     */
    public MultiRoleHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.first = (T) new ConcurrentHashMap();
                this.second = (T) new AtomicInteger(0);
                return;
            case 19:
                ResultHolder holder = new ResultHolder();
                this.first = (T) holder;
                this.second = (T) new ResultHolderView(holder);
                return;
            default:
                return;
        }
    }
}
