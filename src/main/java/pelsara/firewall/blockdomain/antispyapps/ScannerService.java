/*
 * Scans the installed applications and sorts their package names into static lists that other
 * screens read. Exact blacklist matches go to spyList, whitelist prefix matches go to whiteList,
 * and apps requesting watched permissions go to warnList when their weighted score reaches 7.
 * Nearly every scanned app also lands in allList. Each start replaces warnList, spyList, allList
 * and permissionMap with new objects, then rewrites permissionMap's values as display names.
 * Finally it stores the counts and the scan time in the "PROGFREE" preferences.
 */
package pelsara.firewall.blockdomain.antispyapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.IBinder;

import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.ScannerBinder;

/**
 * The service that conduct applications scanning. The result of the scan -
 * different lists of applications, contains in the fields of this service.
 *
 */
public class ScannerService extends Service {
	public SharedPreferences prefs;
	/**
	 * These static lists are replaced on each start, so a reference taken earlier keeps the
	 * previous results.
	 */
	public static List warnList;
	public static List spyList;
	public static List allList;
	/**
	 * whiteList is created only once and never replaced, so entries from every scan accumulate.
	 */
	public static List whiteList;
	public PackageManager packageManager;

	static {
		warnList = new ArrayList();
		spyList = new ArrayList();
		allList = new ArrayList();
		whiteList = new ArrayList();
		allList.size();
		spyList.size();
		warnList.size();
	}

	/**
	 * Maps a package name to its watched permission strings during the scan. After the last pass
	 * each value holds the localized names instead.
	 */
	public static HashMap permissionMap = new HashMap();
	/** Contains list of installed apps */
	public List<ApplicationInfo> installedApps;
	/**
	 * Holds comma-separated package names. Matching tests packageName + ",", so every entry,
	 * including the last, needs a trailing comma.
	 */
	public String ignoreList = null;
	public final IBinder binder = new ScannerBinder(this);

	/**
	 * A failed icon lookup stores null under that name rather than dropping it, which leaves one
	 * key per distinct package.
	 */
	public static HashMap loadIcons(List packages, PackageManager packageManager) {
		HashMap iconCache = new HashMap();
		for (String pkg : (List<String>) packages) {
			Drawable icon = null;
			try {
				icon = packageManager.getApplicationIcon(pkg);
			} catch (Exception e) {
			}
			iconCache.put(pkg, icon);
		}

		return iconCache;
	}

	@Override
	@SuppressLint("WrongConstant")
	public int onStartCommand(Intent intent, int flags, int startId) {

		// load list of installed applications
		this.packageManager = getPackageManager();
		this.installedApps = this.packageManager
				.getInstalledApplications(PackageManager.GET_META_DATA);

		// get preferences
		prefs = getSharedPreferences("PROGFREE", Activity.MODE_PRIVATE);
		// Publishes the default preference file, named after the package plus "_preferences",
		// through AntiSpyActivity's static field.
		AntiSpyActivity.defaultPrefs = getSharedPreferences(getPackageName()
				+ "_preferences", Activity.MODE_PRIVATE);
		ignoreList = prefs.getString("ignoreList", null);
		// reinitialize after last scan clean up
		warnList = new ArrayList();
		spyList = new ArrayList();
		allList = new ArrayList();
		permissionMap = new HashMap();

		// / Programs for whitelist
		List<String> whiteListPackages = null;
		// load list of spy programs
		List<String> blackListPackages = null;
		Resources resources = getResources();
		blackListPackages = Arrays.asList(resources
				.getStringArray(R.array.blackListPackagesDefs));
		whiteListPackages = Arrays.asList(resources
				.getStringArray(R.array.whiteListPackagesDefs));

		// System apps are skipped unless the user turns this setting off.
		boolean ignoreSystem = AntiSpyActivity.defaultPrefs.getBoolean(
				"ignoreSystemApps", true);
		String appPackage = null;

		// permList, permNames and weights are parallel: index 0 is the boot permission, with
		// weight 5, and coarse location has weight 0.
		String[] permList = new String[] {
				"android.permission.RECEIVE_BOOT_COMPLETED",
				"android.permission.READ_SMS",
				"android.permission.RECEIVE_SMS",
				"android.permission.RECORD_AUDIO",
				"android.permission.PROCESS_OUTGOING_CALLS",
				"com.android.browser.permission.READ_HISTORY_BOOKMARKS",
				"android.permission.ACCESS_COARSE_LOCATION",
				"android.permission.ACCESS_FINE_LOCATION" };
		String[] permNames = new String[] {
				getString(R.string.RECEIVE_BOOT_COMPLETED),
				getString(R.string.READ_SMS), getString(R.string.RECEIVE_SMS),
				getString(R.string.RECORD_AUDIO),
				getString(R.string.PROCESS_OUTGOING_CALLS),
				getString(R.string.READ_HISTORY_BOOKMARKS),
				getString(R.string.ACCESS_COARSE_LOCATION),
				getString(R.string.ACCESS_FINE_LOCATION) };
		int[] weights = new int[] { 5, 2, 2, 2, 2, 2, 0, 1 };

		PackageInfo packageInfo = null;
		String[] permissions;
		// The label lets the whitelist loop skip straight to the next app.
		scan: for (ApplicationInfo appInfo : installedApps) {
			try {
				// load permissions for each application to using for next
				// filtering
				packageInfo = this.packageManager.getPackageInfo(
						appInfo.packageName,
						PackageManager.GET_PERMISSIONS);
				permissions = packageInfo.requestedPermissions;
				// filtering for system applications
				if (ignoreSystem
						&& (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
					// Skipped system apps get no checks and are only added to allList below.
					appPackage = appInfo.packageName;
				} else {
					// Ignored and whitelisted apps go to allList and are not checked further.
					if (ignoreList != null
							&& ignoreList.contains(appInfo.packageName + ",")) {
						allList.add(appInfo.packageName);
						appPackage = appInfo.packageName;
						continue;
					}

					// Prefix match: a prefix "a.b" whitelists "a.b.c".
					for (String prefix : whiteListPackages) {
						if (appInfo.packageName.startsWith(prefix)) {
							allList.add(appInfo.packageName);
							whiteList.add(appInfo.packageName);
							continue scan;
						}
					}
					boolean found = false;
					// Exact match only. found keeps a blacklisted app out of warnList even when it
					// holds risky permissions.
					for (String spyPackage : blackListPackages) {
						if (appInfo.packageName.equals(spyPackage)) {
							spyList.add(appInfo.packageName);
							found = true;
						}
					}

					// requestedPermissions is null for an app that requests no permissions.
					if (permissions != null) {
						List appPrerms = new ArrayList();

						for (int i = 0; i < permissions.length; ++i) {
							// Only the eight watched permissions are kept.
							if (Arrays.asList(permList).contains(
									permissions[i])) {
								appPrerms.add(permissions[i]);
							}
						}

						if (appPrerms.size() > 0) {
							// An app with none of the watched permissions gets no map entry.
							permissionMap.put(appInfo.packageName, appPrerms);
							if (!found) {
								warnList.add(appInfo.packageName);
							}
						}
					}
					appPackage = appInfo.packageName;
				}
				// appPackage is the app of this pass, skipped or checked, so each one is added once.
				allList.add(appPackage);
			} catch (PackageManager.NameNotFoundException e) {
				// An app that cannot be looked up is skipped and is not added to allList.
				e.printStackTrace();
			}
		}

		// Finds apps that declare a receiver for boot completion.
		List<ResolveInfo> list = packageManager.queryBroadcastReceivers(
				new Intent("android.intent.action.BOOT_COMPLETED"), 0);

		for (ResolveInfo resInfo : list) {
			// Only apps that already have a map entry gain the boot permission. A receiver alone
			// adds nothing.
			if (permissionMap.get(resInfo.activityInfo.packageName) != null) {
				if (ignoreList != null
						&& ignoreList
								.contains(resInfo.activityInfo.packageName + ",")) {
					;
				}

				// boot receivers count as RECEIVE_BOOT_COMPLETED users
				List reqPermissions = (List) permissionMap
						.get(resInfo.activityInfo.packageName);
				if (!reqPermissions
						.contains("android.permission.RECEIVE_BOOT_COMPLETED")) {
					reqPermissions
							.add("android.permission.RECEIVE_BOOT_COMPLETED");
				}
			}
		}

		// Iterating over an array snapshot lets warnList.remove run safely inside the loop.
		permissions = (String[]) warnList.toArray(new String[warnList.size()]);
		if (permissions.length > 0) {
			for (String pkg : permissions) {
				if (ignoreList != null && ignoreList.contains(pkg + ",")) {
				}
				// apps whose summed permission weights stay below 7 are not warned about
				int warnLevel = 0;
				// Example: READ_SMS, RECEIVE_SMS and RECORD_AUDIO sum to 6, so the app leaves
				// warnList and stays in allList, once. Adding a boot receiver raises the sum to 11,
				// and the app stays in warnList.
				ArrayList<String> reqPermPerService = (ArrayList<String>) permissionMap.get(pkg);
				for (String appPerm : reqPermPerService) {

					int indexPerm = indexOf(permList, appPerm);
					// Map values here hold only permList entries, so each lookup finds its real
					// weight.
					warnLevel += weights[indexPerm];
				}
				if (warnLevel < 7) {
					warnList.remove(pkg);
					if (!allList.contains(pkg))
						allList.add(pkg);
				}
			}
		}

		Iterator iterator = permissionMap.keySet().iterator();

		while (iterator.hasNext()) {
			Object pkg = iterator.next();
			if (ignoreList != null && ignoreList.contains(pkg + ",")) {

			}
			// Builds the display list that replaces the raw permission strings.
			List<String> reqPermPerService = new ArrayList();

			ArrayList<String> appPerms = (ArrayList<String>) permissionMap.get(pkg);
			for (String appPerm : appPerms) {
				int indexPerm = indexOf(permList, appPerm);
				// The same index selects the localized name that belongs to the permission.
				String permission = permNames[indexPerm];
				reqPermPerService.add(permission);
			}
			// Putting a value under an existing key is not a structural change to a HashMap, so
			// the iterator keeps working.
			permissionMap.put(pkg, reqPermPerService);
		}
		// performs scan result
		Date scanDate = new Date();
		scanDate.getDate();
		// Both formats follow the device's locale and user settings.
		java.text.DateFormat scanDateFormat = android.text.format.DateFormat
				.getDateFormat(getApplicationContext());
		java.text.DateFormat scanTimeFormat = android.text.format.DateFormat
				.getTimeFormat(getApplicationContext());

		allList.size();
		for (int i = 0; i < allList.size(); i++)
			if (allList.get(i) == null)
				allList.remove(i);

		// publish stats to preferences
		SharedPreferences.Editor editor = prefs.edit();
		// These counts are stored under keys for other screens to read.
		editor.putInt("allApps", allList.size());
		editor.putInt("warnApps", warnList.size());
		editor.putInt("spyApps", spyList.size());
		editor.putString("lastScan",
				scanDateFormat.format(scanDate) + " "
						+ scanTimeFormat.format(scanDate));
		// commit writes synchronously before the service returns.
		editor.commit();
		// With START_STICKY the system may restart a killed service, which calls onStartCommand
		// again and runs the whole scan again.
		return Service.START_STICKY;
	}

	public static int indexOf(String[] array, String value) {
		// The bound 8 matches permList's length. A value that is not found returns 0, the same as
		// the first entry.
		for (int i = 0; i < 8; i++)
			if (array[i].equals(value))
				return i;
		return 0;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Every bind gets the same binder, which was created with this service.
		return binder;
	}
}
