// Stand-in for Volley's VolleyError: what the error listener receives; statusCode is the HTTP status, or 0 when none came back.
package unnamed;

public class VolleyError extends Exception {
    public final int statusCode;

    public VolleyError(int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }
}
