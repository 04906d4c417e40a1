// Stand-in for Firebase's RemoteMessage (named wa0 where the app uses it): the message extras h and the
// data map i, which FirebaseService fills from h when it is null.
package unnamed;

import android.os.Bundle;

import java.util.Map;

public class wa0 {
    public Bundle h;
    public Map<String, String> i;

    public wa0(Bundle h) {
        this.h = h;
    }
}
