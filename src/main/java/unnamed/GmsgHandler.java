/*
 * Dispatches a gmsg to one of seven behaviors picked by the constructor overload: each constructor
 * fixes kind and stores the matching target, and handle switches on kind and casts target back to
 * that type. Kinds 1, 4 and 6 also cast the sender to e2, and kinds 0, 2 and 4 parse values out of
 * the string map. Kind 5 holds its a3 target only through a WeakReference, so the handler does not
 * keep it reachable.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles gmsg events. {@link #kind} selects the handling and the type of {@link #target}.
 */
public final class GmsgHandler implements GmsgListener<Object> {

    /**
     * Kind 3: target is the Context handed to the event logger.
     */
    public GmsgHandler(Context target) {
        this.kind = 3;
        this.target = target;
    }
    
    @Override
    public final void handle(Object context, Map map) {
        // Stays null unless kind 0 parses an info object, which is what makes that case reject
        // incomplete messages.
        Bundle bundle = null;
        switch (this.kind) {
            case 0:
                // A kind 0 handler built with a null r0 ignores every message.
                if (this.target != null) {
                    String name = (String) map.get("name");
                    if (name == null) {
                        AdLog.logInfo("Ad metadata with no name parameter.");
                        name = "";
                    }
                    if (map.containsKey("info")) {
                        try {
                            bundle = JsonBundles.toBundle(new JSONObject((String) map.get("info")));
                        } catch (JSONException e) {
                            AdLog.logErrorWithCause("Failed to convert ad metadata to JSON.", e);
                        }
                    }
                    // Reached both when info is absent and when its JSON fails to parse, so s is
                    // only called with a bundle; for example a map holding only name=x logs an
                    // error and returns.
                    if (bundle == null) {
                        AdLog.logError("Failed to convert ad metadata to Bundle.");
                        return;
                    }
                    ((com.google.android.gms.internal.ads.r0) this.target).s(name, bundle);
                    return;
                }
                return;
            case 1:
                {
                    AdClickListener clickListener = (AdClickListener) this.target;
                    com.google.android.gms.internal.ads.e2 webView = (com.google.android.gms.internal.ads.e2) context;
                    // notifyClick runs before the URL check, so a click message with no u still
                    // reaches the listener.
                    ClickGmsgs.notifyClick(map, clickListener);
                    String url = (String) map.get("u");
                    if (url == null) {
                        AdLog.logWarning("URL missing from click GMSG.");
                        return;
                    }

                    AdFuture<String> resolvedUrl = ClickGmsgs.resolveClickUrl(webView, url);
                    ClickUrlCallback callback = new ClickUrlCallback(webView);
                    // The resolved URL is handled later: a FutureCallbackTask over resolvedUrl and
                    // a ClickUrlCallback for the web view is registered to run on
                    // AdExecutors.DEFAULT.
                    resolvedUrl.addListener(new FutureCallbackTask(resolvedUrl, callback), AdExecutors.DEFAULT);
                    return;
                }
            case 2:
                // Without extras the cache keeps its old values.
                if (map == null || !map.containsKey("extras")) {
                    return;
                }
                // A missing or non-numeric expires keeps Long.MAX_VALUE; for example expires=abc
                // leaves MAX_VALUE, while expires=1000 gives 1000.
                long expiration = Long.MAX_VALUE;
                if (map.containsKey("expires")) {
                    try {
                        expiration = Long.parseLong((String) map.get("expires"));
                    } catch (NumberFormatException ignored) {
                    }
                }
                ExtrasCache cache = (ExtrasCache) this.target;
                String extras = (String) map.get("extras");
                // Both fields change and notifyChanged runs under the cache's monitor, so code
                // that also locks the cache never sees extras without its matching expiration.
                synchronized (cache) {
                    cache.extras = extras;
                    cache.expiration = expiration;
                    cache.notifyChanged();
                }
                return;
            case 3:
                {
                    AdRuntime runtime = AdRuntime.INSTANCE;
                    // When logging is disabled for this Context the message is dropped unread.
                    if (runtime.eventLogger.isEnabled((Context) this.target)) {
                        String eventName = (String) map.get("eventName");
                        String eventId = (String) map.get("eventId");
                        // A switch on a null String throws NullPointerException, so eventName must
                        // be present once logging is enabled.
                        switch (eventName) {
                            case "_ac":
                                runtime.eventLogger.logAdClick((Context) this.target, eventId);
                                break;
                            case "_ai":
                                runtime.eventLogger.logAdImpression((Context) this.target, eventId);
                                break;
                            case "_aa":
                                // _aa has no dedicated method and goes through logEvent with null
                                // as the last argument.
                                runtime.eventLogger.logEvent((Context) this.target, "_aa", eventId, null);
                                break;
                            default:
                                AdLog.logError("logScionEvent gmsg contained unsupported eventName");
                                break;
                        }
                    }
                    return;
                }
            case 4:
                {
                    com.google.android.gms.internal.ads.e2 webView = (com.google.android.gms.internal.ads.e2) context;
                    if (map == null) {
                        return;
                    }
                    String height = (String) map.get("height");
                    // An empty or absent height does nothing; a value like 12px fails
                    // Integer.parseInt and is only logged.
                    if (!TextUtils.isEmpty(height)) {
                        try {
                            int parseInt = Integer.parseInt(height);
                            com.google.android.gms.internal.ads.h2 contentView = (com.google.android.gms.internal.ads.h2) this.target;
                            synchronized (contentView) {
                                // Layout is requested only when the parsed value differs from M,
                                // compared and set under contentView's lock.
                                if (contentView.M != parseInt) {
                                    contentView.M = parseInt;
                                    contentView.requestLayout();
                                }
                            }
                        } catch (Exception e) {
                            AdLog.logWarningWithCause("Exception occurred while getting webview content height", e);
                        }
                    }
                    return;
                }
            case 5:
                {
                    // get() returns null once the a3 has been collected, and the message is then
                    // ignored.
                    com.google.android.gms.internal.ads.a3 adView = (com.google.android.gms.internal.ads.a3) ((WeakReference) this.target).get();
                    if (adView != null) {
                        adView.h.S(AdEventListener::onAdEvent);
                        // The i.S call with onAdClicked runs only while NOTIFY_CLICK_LISTENERS is
                        // true; h.S with onAdEvent always runs.
                        if (AdSettings.INSTANCE.flags.get(AdFlags.NOTIFY_CLICK_LISTENERS).booleanValue()) {
                            adView.i.S(AdClickListener::onAdClicked);
                        }
                    }
                    return;
                }
            default:
                {
                    // Default serves kind 6: it sets tracker.completed and then calls refresh, in
                    // that order.
                    AdStateHolder holder = (AdStateHolder) this.target;
                    com.google.android.gms.internal.ads.e2 webView = (com.google.android.gms.internal.ads.e2) context;
                    StateTracker tracker = holder.tracker;
                    tracker.completed = true;
                    tracker.refresh();
                    return;
                }
        }
    }

    public GmsgHandler(com.google.android.gms.internal.ads.r0 target) {
        this.kind = 0;
        this.target = target;
    }

    public GmsgHandler(com.google.android.gms.internal.ads.h2 target) {
        this.kind = 4;
        this.target = target;
    }

    public GmsgHandler(AdClickListener target) {
        this.kind = 1;
        this.target = target;
    }

    public GmsgHandler(AdStateHolder target) {
        this.kind = 6;
        this.target = target;
    }

    public GmsgHandler(com.google.android.gms.internal.ads.a3 target) {
        this.kind = 5;
        this.target = new WeakReference<>(target);
    }

    public GmsgHandler(ExtrasCache target) {
        this.kind = 2;
        this.target = target;
    }

    public final int kind;
    /**
     * Its runtime type depends on kind; for kind 5 it is a WeakReference to the a3.
     */
    public final Object target;
}
