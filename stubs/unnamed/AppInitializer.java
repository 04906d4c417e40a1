// Stand-in for the library start-up call the repository makes with the app context: initialises nothing.
package unnamed;

import android.content.Context;

public final class AppInitializer {
    public static void initialize(Context context) {
    }
}
