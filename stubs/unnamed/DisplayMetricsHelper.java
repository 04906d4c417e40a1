// Stand-in for the display-metrics helper the ad-size code calls: the metrics of a display.
package unnamed;

import android.util.DisplayMetrics;
import android.view.Display;

public final class DisplayMetricsHelper {
    public static DisplayMetrics getMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }
}
