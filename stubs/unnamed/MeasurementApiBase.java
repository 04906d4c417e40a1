// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import android.os.Bundle;
public abstract class MeasurementApiBase {
    public abstract void logEvent(String o, String n, Bundle p);
    public abstract void beginAdUnitExposure(String id);
    public abstract void endAdUnitExposure(String id);
    public abstract void setCurrentScreen(WrappedObject a, String n, String c);
    public abstract void setConditionalUserProperty(Bundle p);
    public abstract String getAppId();
    public abstract long generateEventId();
    public abstract String getAppInstanceId();
    public abstract String getScreenClass();
    public abstract String getGmpAppId();
    public abstract String getScreenName();
}
