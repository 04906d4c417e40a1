// Stand-in for the app's authenticated Volley JSON request (a JsonObjectRequest subclass); whatever it added to the headers is behind the hidden strings and not rebuilt.
package unnamed;

import org.json.JSONObject;

public class JsonAuthObjectRequest extends JsonBodyRequest {
    public JsonAuthObjectRequest(int method, String url, JSONObject jsonBody, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonBody, listener, errorListener);
    }
}
