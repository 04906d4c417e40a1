/*
 * Fills the list screen of a loading task's outer activity with one app list, chosen by
 * AntiSpyActivity.listType. It also sets the matching heading and wires the back icon. For the
 * spy, warn and all views the shown list is the same object as the matching static list from
 * ScannerService's last scan. The ignore view instead builds a new list from the comma-separated
 * "ignoreList" preference. An empty list starts a no-data animation, and the names are then copied
 * into an array for an AppListAdapter.
 */
package pelsara.firewall.blockdomain.antispyapps;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import unnamed.AppListAdapter;

/**
 * Class for loading a list of applications
 * 
 * 
 */
public class ListLoader implements Runnable {

	/**
	 * The task whose outer activity supplies every view, the preferences and the target of the
	 * list adapter.
	 */
	public final MyGetListActivity.LoadAppsTask host;

	public ListLoader(MyGetListActivity.LoadAppsTask task) {
		host = task;
	}

	public void run() {
		TextView textView = host.outer.findViewById(R.id.listLabel);

		// The back icon only forwards to the activity's onBackPressed, so it behaves like the
		// system back key.
		host.outer.iconView = host.outer.findViewById(R.id.ivback);
		host.outer.iconView.setOnClickListener(new android.view.View.OnClickListener() {

					public void onClick(View view) {
						host.outer
								.onBackPressed();
					}
		});
		ScannerService.allList.size();

		// get app list (spy/all/warn)
		if ("spyApps".equals(AntiSpyActivity.listType)) {
			// This assigns a reference and does not copy, so a later scan that replaces spyList
			// leaves this screen on the old list.
			MyGetListActivity.cachedList = ScannerService.spyList;
			textView.setText(host.outer
					.getString(R.string.spyAppsLabel));
		} else if ("warnApps".equals(AntiSpyActivity.listType)) {
			MyGetListActivity.cachedList = ScannerService.warnList;
			textView.setText(host.outer
					.getString(R.string.warnAppsLabel));
		} else if ("ignoreApps".equals(AntiSpyActivity.listType)) {
			// A list of its own, so the ignored names never go into a scan's list.
			MyGetListActivity.cachedList = new ArrayList();
			SharedPreferences prefs = host.outer
					.getSharedPreferences("PROGFREE", Activity.MODE_PRIVATE);
			// An empty default means nothing is stored yet. For example, "a.b,c.d," splits into
			// two names, because Java's split drops trailing empty strings.
			String apps = prefs.getString("ignoreList", "");
			if (apps.length() != 0) {
				String[] ignoredApps = apps.split(",");
				for (String ignoredApp : ignoredApps) {
					MyGetListActivity.cachedList.add(ignoredApp);
				}
			}
			textView.setText(host.outer
					.getString(R.string.safeAppsLabel));
		} else {
			// Any other listType, including null, falls back to the full list.
			MyGetListActivity.cachedList = ScannerService.allList;
			textView.setText(host.outer
					.getString(R.string.allAppsLabel));
		}
		// The animation is only started here and is never hidden by this method.
		if (MyGetListActivity.cachedList.size() == 0) {
			host.outer.noDataAnimation.setVisibility(View.VISIBLE);
			host.outer.noDataAnimation.playAnimation();
		}
		System.out
				.println("app list size==="
						+ MyGetListActivity.cachedList.size());

		// translate to array
		String[] array = (String[]) MyGetListActivity.cachedList
				.toArray(new String[MyGetListActivity.cachedList
										.size()]);

		// create list adapter
		AppListAdapter listAdapter = new AppListAdapter(
				host.outer.getApplicationContext(), array);
		// The array keeps the list's order, so the adapter shows the names in scan order.
		host.outer.setListAdapter(listAdapter);
	}
}
