/*
 * Serves as the base screen for the app. On create it colours the navigation bar, marks the
 * session as active, and builds the PIN storage and the setup helper, passing itself as both
 * context and callback. On resume it compares the value the helper applied with the one it reads
 * now; if they differ, it restarts the same activity with the default auth key, so a later
 * openAuthenticationIfNeeded call lets that screen stay. Finishing and opening screens play paired
 * transition animations.
 */
package pelsara.firewall.blockdomain;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import pelsara.firewall.blockdomain.activity.MyDataActivityAuthentication;
import pelsara.firewall.blockdomain.activity.blockersettings.MainSettings;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import unnamed.AppSetup;
import unnamed.ColorCompat;
import unnamed.PinStorage;
import unnamed.SessionState;

public class BaseActivity extends AppCompatActivity implements AppSetup.Callback {

    /**
     * When false, finish closes the screen with the system's default transition instead of the
     * custom close animation.
     */
    public boolean animateClose = true;

    public PinStorage prefsHelper;
    public AppSetup lockManager;

    @Override
    public void finish() {
        super.finish();
        // The override has to come right after super.finish for the close animation to apply to
        // this finish.
        if (animateClose) overridePendingTransition(R.anim.activity_transition_close_in, R.anim.activity_transition_close_out);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The navigation bar colour can only be set on Lollipop and later, and any exception
            // is swallowed so styling never stops creation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) getWindow().setNavigationBarColor(ColorCompat.getColor(this, R.color.colorPrimaryDark));
        } catch (Exception ignored) {}
        SessionState.active = true;
        prefsHelper = new PinStorage(this);
        lockManager = new AppSetup(this, this);
        AppSetup.initialize(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through finish, so the close animation plays as well.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restart the activity when the applied setting no longer matches the current one
        if (!lockManager.appliedValue.equals(AppSetup.readValue(lockManager.context))) {
            AppSetup.Callback callback = lockManager.callback;
            if (callback != null) {
                // The cast assumes the callback is a BaseActivity, like the one passed in
                // onCreate.
                BaseActivity activity = (BaseActivity) callback;
                Intent intent = new Intent(activity, activity.getClass());
                // Carrying the default auth key makes the restarted screen skip the redirect in
                // openAuthenticationIfNeeded.
                intent.putExtra("auth_key", CheckActivity.defaultAuthKey);
                activity.finish();
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            }
        }
    }

    public void openAuthenticationIfNeeded(int activity) {
        boolean isPasscodeSet = MainSettings.isPasscodeSet(this);
        // Only an extra equal to defaultAuthKey (0) counts; a missing extra reads as -1, so
        // authentication is still required.
        boolean stay = getIntent().getIntExtra("auth_key", -1) == CheckActivity.defaultAuthKey;
        if (isPasscodeSet && !stay) {
            String storedBuild = prefsHelper.preferences.getString("Build", "");
            // A blank stored "Build" entry is removed and no redirect happens; only a non-blank
            // value sends the user to authentication.
            if(storedBuild.trim().isEmpty())prefsHelper.preferences.edit().remove("Build").apply();
            else {
                Intent authIntent = new Intent(this, MyDataActivityAuthentication.class);
                authIntent.putExtra("auth_key", 2);
                authIntent.putExtra("activity", activity);
                authIntent.putExtra("manageMode", getIntent().getBooleanExtra("manageMode", false));
                startActivity(authIntent);
                // finishAffinity clears this task's activities, so back cannot return to them past
                // the authentication screen.
                finishAffinity();
            }
        }
    }

    public void startActivityMaybeAnimated(boolean animated, Intent intent) {
        this.startActivity(intent);
        if (animated) overridePendingTransition(R.anim.activity_transition_open_in, R.anim.activity_transition_open_out);
    }

}
