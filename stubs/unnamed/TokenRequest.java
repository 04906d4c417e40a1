// Stand-in for Volley's StringRequest as the token request uses it: sends getParams() as a form and answers the listener with the text that comes back.
package unnamed;

public class TokenRequest extends Request {
    public TokenRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Object parseResponse(String text) {
        return text;
    }
}
