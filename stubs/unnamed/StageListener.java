// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import com.google.android.gms.internal.ads.l5;
public interface StageListener {
    void onStageCreated(l5 o, String r); void onStageStarted(l5 o, String r); void onStageSucceeded(l5 o, String r);
    void onStageFailed(l5 o, String r, Throwable t);
}
