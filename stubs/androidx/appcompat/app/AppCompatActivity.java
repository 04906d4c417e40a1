// Stand-in for androidx.appcompat's AppCompatActivity: a framework Activity whose support action bar wraps the framework one.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    private AppCompatDelegate delegate;

    public AppCompatDelegate getDelegate() {
        if (delegate == null)
            delegate = new AppCompatDelegate(this);
        return delegate;
    }

    /** The window's action bar (the toolbar once one is set), or null when the window has none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }
}
