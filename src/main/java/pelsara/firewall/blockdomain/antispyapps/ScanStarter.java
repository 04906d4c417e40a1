/*
 * Prepares and launches a scan for a scan task's outer activity. It shows the main layout, reads
 * the installed applications and sizes the secondary progress bar to their count. It then records
 * every package name in foundApps and resets scannedCount. After that it starts a Scanner on a new
 * thread and the ScannerService. All shared state lives in fields of the outer activity, which is
 * passed to the Scanner as both of its arguments.
 */
package pelsara.firewall.blockdomain.antispyapps;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import unnamed.Scanner;

/**
 * This class responsible for scanner start, and update list of installed
 * applications.
 * 
 * 
 */
public class ScanStarter implements Runnable {

	public final AntispyScanner.ScanTask host;

	public ScanStarter(AntispyScanner.ScanTask task) {
		host = task;
	}

	public void run() {
		host.outer.mainLayout.setVisibility(View.VISIBLE);
		host.outer.packageManager = host.outer.getPackageManager();

		host.outer.installedApps = host.outer.packageManager
				.getInstalledApplications(PackageManager.GET_META_DATA);
		host.outer.progPrefs = host.outer.getSharedPreferences("PROGFREE",
				Activity.MODE_PRIVATE);
		// The returned value is discarded.
		host.outer.progPrefs.getString("ignoreList", null);

		host.outer.appCount = host.outer.installedApps.size();
		Resources res = host.outer.getResources();
		host.outer.secondaryProgress=host.outer.findViewById(R.id.progressBar2);
		host.outer.secondaryProgress
				.setProgressDrawable(res.getDrawable(R.drawable.customprogressbar));
		host.outer.secondaryProgress.setProgress(0);
		// The maximum equals the number of installed apps, so 120 apps give a bar of 120 steps.
		host.outer.secondaryProgress.setMax(host.outer.appCount);

		for (ApplicationInfo appInfo : host.outer.installedApps) {
			// Names are appended and this method does not clear foundApps first.
			host.outer.foundApps.add(appInfo.packageName);
		}
		host.outer.scannedCount = 0;

		// launch scanner to search spy applications
		(new Thread(new Scanner(host.outer, host.outer))).start();
		// The service runs its own full pass over the installed apps in onStartCommand, separate
		// from the Scanner thread.
		Intent myintent = new Intent(host.outer, ScannerService.class);
		host.outer.getBaseContext().startService(myintent);
		Log.d("ANTISPY", "Scanner started");
	}
}
