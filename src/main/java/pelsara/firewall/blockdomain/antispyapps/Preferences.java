/*
 * A settings screen built from the preferences XML resource, which shows a long toast when it is
 * created. Back explicitly opens AntiSpyActivity and then finishes this screen.
 */
package pelsara.firewall.blockdomain.antispyapps;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

/**
 * This class for preferences
 *
 */
@SuppressWarnings("deprecation")
public class Preferences extends PreferenceActivity {
	@Override
	public void onBackPressed() {
		// Starting the main screen directly means back always leads there, whatever lies beneath
		// in the task stack.
		Intent mainIntent = new Intent(Preferences.this, AntiSpyActivity.class);
		startActivity(mainIntent);
		finish();
	}

	/** Called when the activity is first created. */
	@Override
	@SuppressLint("WrongConstant")
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		Toast.makeText(getApplicationContext(), getString(R.string.pref_enable), Toast.LENGTH_LONG).show();
	}

}
