/*
 * Narrows the adapter's full app list to what the search text and the visible categories allow,
 * and publishes the result as the displayed list. performFiltering trims and lowercases the query
 * and stores it on the adapter. It then keeps each app whose name contains the query and whose
 * system and internet state both fall in a visible category, and orders the result by the
 * adapter's sortMode. publishResults swaps the result into the adapter, rebinds the rows, shows
 * the list and reports the load to the activity.
 */
package pelsara.firewall.blockdomain.activity;

import android.view.View;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unnamed.AppEntry;

public class AppFilter extends Filter {


    /**
     * Supplies the input lists and settings and also receives the results; the filter keeps no
     * state of its own.
     */
    public final BlockAppsList.AppListAdapter adapter;

    public AppFilter(BlockAppsList.AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence value) {

        BlockAppsList.AppCategory categorySystem = BlockAppsList.AppCategory.System;
        BlockAppsList.AppCategory categoryNonSystem = BlockAppsList.AppCategory.NonSystem;
        BlockAppsList.AppCategory categoryInternet = BlockAppsList.AppCategory.Internet;
        BlockAppsList.AppCategory categoryNoInternet = BlockAppsList.AppCategory.NoInternet;

        // Clears the expanded flag without a per-row notify, because the whole list is replaced
        // and rebound in publishResults.
        adapter.collapseExpanded(false);

        // Searching
         adapter.searchQuery = value.toString().trim().toLowerCase();

        // Filter apps
        ArrayList<AppEntry> filteredApps = new ArrayList<>();
        // With neither system category visible, no app can pass and the result stays empty. Apps
        // are read from allApps, which the adapter keeps sorted by name, so that order survives
        // within each group below.
        if  (adapter.visibleCategories.contains(categoryNonSystem) || adapter.visibleCategories.contains(categorySystem)) {

            // Get enabled apps
            ArrayList<AppEntry> both = new ArrayList<>();
            ArrayList<AppEntry> wifi = new ArrayList<>();
            ArrayList<AppEntry> mobile = new ArrayList<>();
            ArrayList<AppEntry> none = new ArrayList<>();
            ArrayList<AppEntry> excluded = new ArrayList<>();
            for (AppEntry app : adapter.allApps) {
                // Searching
                if (!adapter.searchQuery.isEmpty() && !app.getName().toLowerCase().contains(adapter.searchQuery))
                    continue;

                // Filtering non-system and system apps
                if (!((app.system && adapter.visibleCategories.contains(categorySystem)) ||
                        (!app.system && adapter.visibleCategories.contains(categoryNonSystem))))
                    continue;

                // Filtering internet access
                if (!((app.hasInternet( adapter.packageManager) && adapter.visibleCategories.contains(categoryInternet)) ||
                        (!app.hasInternet( adapter.packageManager) && adapter.visibleCategories.contains(categoryNoInternet))))
                    continue;

                // Add to list
                if (adapter.sortMode == 2) {
                    // Sort mode 2 groups apps by network state, and exclusion wins over any
                    // enabled flag: an app with both networks on but listed in excludedPackages
                    // still lands last.
                    if (adapter.excludedPackages.contains(String.valueOf(app.id)))
                        excluded.add(app);
                    else if (app.wifiEnabled && app.mobileEnabled)
                        both.add(app);
                    else if (app.wifiEnabled)
                        wifi.add(app);
                    else if (app.mobileEnabled)
                        mobile.add(app);
                    else
                        none.add(app);
                } else {
                    filteredApps.add(app);
                }
            }

            // Merge lists
            if  (adapter.sortMode == 2) {
                // Add lists (order is important)
                filteredApps.addAll(both);
                // The resulting order is both networks, mobile only, wifi only, neither, excluded.
                filteredApps.addAll(mobile);
                filteredApps.addAll(wifi);
                filteredApps.addAll(none);
                filteredApps.addAll(excluded);
            }
        }


        // Sort mode 1 puts the most recently updated apps first. It compares the lastUpdate of
        // each app's first record, so every app must have at least one record.
        if (adapter.sortMode == 1)
            Collections.sort(filteredApps, new Comparator()
            {
                @Override
                public int compare(Object a, Object b) {
                    // Returns -1 when b is older than a. With a at 200 and b at 100, a sorts ahead
                    // of b.
                    return (((AppEntry)b).records.get(0).lastUpdate <
                            ((AppEntry)a).records.get(0).lastUpdate) ? -1 :
                            (((AppEntry)b).records.get(0).lastUpdate ==
                                    ((AppEntry)a).records.get(0).lastUpdate) ? 0 : 1;
                }
            });

        // Set results list
        FilterResults results = new FilterResults();
        results.values = filteredApps;
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // The list was hidden in onPostExecute and is shown once results arrive. The listener must be a
        // BlockAppsList.
        adapter.displayedApps = (ArrayList<AppEntry>) results.values;
        // Rebinds every row with the new list. The query stored above also drives the title
        // highlighting done during binding.
        adapter.notifyDataSetChanged();
        adapter.attachedRecyclerView.setVisibility(View.VISIBLE);
        ((BlockAppsList) adapter.listener).onDataLoaded();
    }
}
