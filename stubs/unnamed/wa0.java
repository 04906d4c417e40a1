// Stand-in for Firebase's RemoteMessage (named wa0): the message extras h and the data map i.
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
