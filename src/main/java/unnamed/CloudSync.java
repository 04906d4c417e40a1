/*
 * Talks to a remote service through a single Volley request queue, both to fetch filter-list
 * updates and to get an auth token. syncFilterLists posts the stored token, the list version and
 * the domains flag as JSON. It passes the response to FilterListUpdater and failures to
 * FilterListsErrorListener. fetchCloudToken posts form credentials and, on success, stores the
 * returned token under key_cloud_token, the same key syncFilterLists sends. Each request is
 * tagged, and pending requests with that tag are cancelled first, so on the shared queue a new
 * call replaces a pending one of its kind.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import pelsara.firewall.blockdomain.DeviceStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CloudSync {
    //minimum minutes between rate-limited filter list scans
    private static final long TAP_MINUTES_SCAN = 15;


    public static void syncFilterLists(final Context context, final boolean tapToUpdate, final boolean showDomains, final FilterListsSync.SyncListener callback) {
        PinStorage store = new PinStorage(context);

        Map<String, Object> params = new HashMap<String, Object>();
        // Token and version fall back to empty strings when nothing has been stored yet.
        params.put("token", store.preferences.getString("key_cloud_token", ""));
        params.put("version", store.preferences.getString("key_filterlists_version", ""));
        params.put("domains", showDomains);

        if (tapToUpdate) {
            //rate limit for ui updates
            long diff = System.currentTimeMillis() - store.preferences.getLong("key_last_entry_scan", 0);
            // A last-scan time later than now gives a negative diff and does not block; e.g. a
            // scan 10 minutes ago gives 600000 < 900000, so the request is skipped.
            if (diff >= 0 && diff < 1000L * 60 * TAP_MINUTES_SCAN) {
                // Only the time of the suppressed tap is recorded; key_last_entry_scan itself is
                // left unchanged and no callback is invoked.
                store.putLong("key_last_entry_scan_visible", System.currentTimeMillis());
                return;
            }
        }

        try {
            final long start = System.currentTimeMillis();
            final String url = StringCodec.decode(StringCodec.shift(StringCodec.shift("qhpk/uvuknmeqnd/vgi1krc1oqe0tcvuvegvqtr0krc11<urvvj")));
            JSONObject jsonObject = new JSONObject(params);
            Request jsonAuthObjectRequest = new JsonAuthObjectRequest(1,
                    url, jsonObject,
                    new FilterListUpdater(
                            context,
                            store,
                            start,
                            tapToUpdate,
                            showDomains,
                            callback,
                            callback),
                    new FilterListsErrorListener(callback));

            jsonAuthObjectRequest.retryPolicy = new TimeoutRetryPolicy(2500, 2, 1.0f);
            String TAG_FILTERLISTS = "tag_filterlists";
            jsonAuthObjectRequest.tag = TAG_FILTERLISTS;
            // Drops any filter-list request still pending on the queue before adding this one.
            getRequestQueue(context).cancelAll(TAG_FILTERLISTS);
            getRequestQueue(context).add(jsonAuthObjectRequest);
        } catch (final Throwable e) {
            new FilterListsErrorListener(callback).onErrorResponse(new VolleyError(e.getMessage(), e));
        }
    }


    public static void fetchCloudToken(final Context context, final TokenCallback callback) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("user", StringCodec.decode(StringCodec.rotate(StringCodec.rotate("gn_qn"))));
        params.put("pass", StringCodec.decode(StringCodec.rotate(StringCodec.rotate("|WJv6(Ou5^H*oI]L"))));
        try {
            final String url = StringCodec.rotate(StringCodec.rotate(StringCodec.decode("lcimr+rce-gn_-kma,p_rqracrmpn,gn_--8qnrrf")));
            Request jsonAuthDataRequest = new TokenRequest(1,
                    url, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    final String jsonString = (String) response;
                    try {
                        JSONObject object;
                        // Only a response with success true stores the token and notifies the
                        // callback; success false, bad JSON or a missing token all end silently,
                        // without a callback.
                        if ((object = new JSONObject(jsonString)).getBoolean("success")) {
                            // packageName + "_preferences" in private mode is the file Android
                            // uses for default shared preferences.
                            SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                            sp.edit().putString("key_cloud_token", object.getString("token")).apply();
                            if (callback != null)
                                callback.onTokenUpdated(true);
                            return;
                        }
                    } catch (final Throwable e) {
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    // a failed request leaves the stored token unchanged
                }
            }) {
                // The request reads the form fields from getParams, so the credentials map built
                // above becomes the posted body.
                @Override
                public Map<String, String> getParams() {
                    return params;
                }
            };
            String TAG_GET_TOKEN = "tag_get_token";
            jsonAuthDataRequest.tag = TAG_GET_TOKEN;
            getRequestQueue(context).cancelAll(TAG_GET_TOKEN);
            getRequestQueue(context).add(jsonAuthDataRequest);
        } catch (final Throwable e) {
        }
    }


    /**
     * Created lazily on first use and then reused, so that cancelAll by tag can reach requests
     * added by earlier calls.
     */
    public static RequestQueue requestQueue;

    public static RequestQueue getRequestQueue(final Context context) {
        // one queue for the app, kept so that cancelAll reaches earlier requests; a queue of its own is only created when the device status cannot be read
        try {
            DeviceStatus status = DeviceStatus.getInstance();
            return requestQueue != null ? requestQueue : (requestQueue = Volley.newRequestQueue(status.getApplicationContext()));
        } catch (final Exception e) {
        }
        // This fallback queue is not cached, so each failed lookup gives a fresh, empty queue, and
        // cancelAll on it finds nothing.
        return Volley.newRequestQueue(context);
    }
}
