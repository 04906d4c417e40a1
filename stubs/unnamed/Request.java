// Stand-in for Volley's Request: a small working replacement (method, URL, body, tag, retry policy and the two listeners), sent by RequestQueue over HttpURLConnection.
package unnamed;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public abstract class Request {
    // Volley's Method.GET
    public static final int GET = 0;

    public final int method;
    public final String url;
    public final Response.Listener listener;
    public final Response.ErrorListener errorListener;
    public Object tag;
    public TimeoutRetryPolicy retryPolicy = new TimeoutRetryPolicy(2500, 1, 1.0f);
    public volatile boolean canceled = false;

    public Request(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    // Form fields sent as the body when the request has no body of its own
    public Map<String, String> getParams() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public byte[] getBody() throws Exception {
        Map<String, String> params = getParams();
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0)
                body.append('&');
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    // Turns the answer's text into what the listener receives
    public abstract Object parseResponse(String text) throws Exception;
}
