// Stand-in for Volley's JsonObjectRequest: sends a JSON object as the body and answers the listener with the JSON object that comes back.
package unnamed;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class JsonBodyRequest extends Request {
    public final JSONObject jsonBody;

    public JsonBodyRequest(int method, String url, JSONObject jsonBody, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.jsonBody = jsonBody;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return jsonBody.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Object parseResponse(String text) throws Exception {
        return new JSONObject(text);
    }
}
