package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Language manager of the screens. The chosen language is stored under "language" in the
 * "<package>_preferences" file; an empty value follows the device. Each screen keeps the value it
 * was built with (appliedValue) so that BaseActivity.onResume can rebuild it through the callback
 * when the stored value has changed meanwhile.
 */
public class AppSetup {

    /**
     * Implemented by the screen that is rebuilt when the language changes.
     */
    public interface Callback {
    }

    public final Context context;
    public final Callback callback;
    /**
     * The stored value when this screen was built.
     */
    public final String appliedValue;
    /**
     * The language code the screen shows: the stored one, or the device's when none is stored.
     */
    public final String languageCode;

    public AppSetup(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
        this.appliedValue = readValue(context);
        this.languageCode = appliedValue.isEmpty() ? Locale.getDefault().getLanguage() : appliedValue;
    }

    public static String readValue(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE).getString("language", "");
    }

    /**
     * Applies the stored language to the resources of a screen that extends BaseActivity.
     */
    public static void initialize(Context context) {
        setup(context);
    }

    /**
     * Applies the stored language to the given screen's resources; nothing when none is stored.
     */
    @SuppressWarnings("deprecation")
    public static void setup(Context context) {
        String value = readValue(context);
        if (value.isEmpty()) return;
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(new Locale(value));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
