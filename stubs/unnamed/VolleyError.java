// Stand-in for Volley's VolleyError: what the error listener receives (the answer's text, or what went wrong).
package unnamed;

public class VolleyError extends Exception {
    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }
}
