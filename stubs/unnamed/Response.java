// Stand-in for Volley's Response: the listener interfaces a Request answers through (part of the small Volley-like client).
package unnamed;

public class Response {
    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
