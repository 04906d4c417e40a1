// Stand-in for Volley's Volley: newRequestQueue builds the small HttpURLConnection-based RequestQueue.
package unnamed;

import android.content.Context;

public class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
