/*
 * Shows every app known to the database as a list of rows, where the user switches wifi, mobile
 * and roaming access, notifications and exclusion for each app, with banner and interstitial ads
 * around it. onCreate sets up the views and ads and starts adapterLoader, which builds an
 * AppListAdapter off the main thread. Its onPostExecute installs the adapter and runs an
 * AppFilter, whose results show the list and call onDataLoaded. Row clicks change AppEntry fields
 * and save them through the repository, while category, sort and exclusion choices are stored in
 * preferences. Exclusion changes set a flag that onPause turns into a service reload.
 */
package pelsara.firewall.blockdomain.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import pelsara.firewall.blockdomain.BaseActivity;
import pelsara.firewall.blockdomain.DeviceStatus;
import pelsara.firewall.blockdomain.Utility;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;
import pelsara.firewall.blockdomain.database.BlockDomainRepository;
import pelsara.firewall.blockdomain.service.BlackHoleService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import unnamed.AdLoadRequest;
import unnamed.AdsInitListener;
import unnamed.AdsInitializer;
import androidx.appcompat.app.ActionBar;
import unnamed.AppEntry;
import unnamed.AppListListener;
import unnamed.AppRowListener;
import unnamed.AppsPanelSlideListener;
import unnamed.AuthColorHelper;
import unnamed.BackgroundTask;
import unnamed.TaskExecutors;
import unnamed.AdaptiveBannerSize;
import unnamed.ColorCompat;
import unnamed.DisplayMetricsHelper;
import unnamed.InterstitialAd;
import unnamed.InterstitialContentCallback;
import unnamed.InterstitialLoadCallback;
import unnamed.KeyedRecord;
import unnamed.PinStorage;
import unnamed.SaveAppsTask;
import unnamed.SearchClickListener;
import unnamed.SearchCloseListener;
import unnamed.SearchFocusListener;
import unnamed.StatusBarTint;

public class BlockAppsList extends BaseActivity implements AppListListener {

    /**
     * Sort mode used when nothing is stored under sort_apps_key. Mode 0 keeps name order, 1 orders
     * by last update and 2 groups by network state.
     */
    public static final int defaultSortMode = 0;
    /**
     * Builds the adapter off the main thread from the database's rulesByUid values; onPostExecute
     * then installs it. The adapter's constructor copies the values into its own lists, so later
     * changes to the map do not reach it.
     */
    public final BackgroundTask<AppListAdapter> adapterLoader = new BackgroundTask<AppListAdapter>() {
        @Override
        public AppListAdapter doInBackground() {
            // Reads the repository's rulesByUid values. The activity is passed both as the context
            // and as the listener that AppFilter and the rows later cast back to BlockAppsList.
            return new AppListAdapter(Objects.requireNonNull(BlockAppsList.this), DeviceStatus.getInstance().getDatabase().rulesByUid.values(), BlockAppsList.this);
        }

        @Override
        public void onPostExecute(AppListAdapter loadedAdapter) {
            BlockAppsList.this.adapter = loadedAdapter;
            // The list stays hidden until AppFilter's publishResults makes it visible, so the
            // unfiltered displayedApps copy is not shown.
            BlockAppsList.this.recyclerView.setVisibility(View.INVISIBLE);
            BlockAppsList.this.recyclerView.setAdapter(loadedAdapter);
            // An empty query applies only the stored categories and sort mode.
            new AppFilter(loadedAdapter).filter("");
            // Depends on adapter having just been assigned above, since updateSelectAllIcons reads
            // it.
            BlockAppsList.this.updateSelectAllIcons();
        }
    };
    /**
     * Set by a row's exclude check box and consumed by onPause.
     */
    public boolean excludedAppsChanged = false;
    @BindView
    public LinearLayout bannerContainer;
    @BindView
    public RecyclerView recyclerView;
    /**
     * Hold the last result of anyEnabled for each network. They are true when at least one app in
     * scope has that network on, not only when all of them do.
     */
    public boolean allMobileChecked;
    public boolean allWifiChecked;
    public AppListAdapter adapter;
    public AdView adView;

    public SearchView searchView;
    public SlidingUpPanelLayout slidingPanel;
    /**
     * onBackPressed shows this ad when it is set and falls back to the exit dialog when it is
     * null.
     */
    public InterstitialAd interstitialAd;
    public ImageView allWifiIcon;
    public ImageView allMobileIcon;

    @Override
    public void onBackPressed() {
        // Back first closes the filter panel, then the open search view, and only after both does
        // it leave through the interstitial or the exit dialog.
        SlidingUpPanelLayout.PanelState panelState = slidingPanel.getPanelState();
        if (panelState != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (!searchView.isIconified()) {
            searchView.onActionViewCollapsed();
            setHomeButtonEnabled(true);
        } else {
            DeviceStatus.showAds = true;
            InterstitialAd ad = BlockAppsList.this.interstitialAd;
            if (ad != null) {
                ad.show(BlockAppsList.this);
                BlockAppsList.this.interstitialAd.setContentCallback(new InterstitialContentCallback(this));
            } else {
                // No interstitial loaded
                showExitDialog();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load layout
        setContentView(R.layout.activity_apps);
        ButterKnife.bind(this, getWindow().getDecorView());
        // Tints the status bar with the primary color and starts BlackHoleService if it is not
        // already running.
        if (DeviceStatus.showAds) {
            StatusBarTint.color = getResources().getColor(R.color.colorPrimary);
            DeviceStatus.showAds = true;
            StatusBarTint.apply(this);

            if (!BlackHoleService.isServiceRunning(this)) {
                BlackHoleService.sendRun("Run Service from Home.class", this);
            }
        }
        // Set title
        Utility.ToolbarHelper.setupToolbar(this, getString(R.string.title_apps));

        openAuthenticationIfNeeded(1);

        // Setup RecyclerView
        AppBarLayout appBar = findViewById(R.id.appBarLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(RecyclerView.VERTICAL,false);
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.adBanner));
        bannerContainer.addView(adView);
        AdLoadRequest.Builder builder = new AdLoadRequest.Builder();
        AdLoadRequest adRequest = new AdLoadRequest(builder);
        DisplayMetrics outMetrics = DisplayMetricsHelper.getMetrics(((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The adaptive banner width is the screen width in dp; for example, 1080 pixels at density
        // 3.0 give 360.
        AdaptiveBannerSize adSize = AdaptiveBannerSize.forWidth(this, (int) (widthPixels / density));
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        AdsInitializer.initialize(BlockAppsList.this, new AdsInitListener(this));
        // Create the interstitial.
        AdLoadRequest.Builder admobBuilder = new AdLoadRequest.Builder();
        AdLoadRequest admobRequest = new AdLoadRequest(admobBuilder);
        InterstitialAd.load(BlockAppsList.this, getString(R.string.interad), admobRequest, new InterstitialLoadCallback(this));

        // Without an item animator, notifyItemChanged rebinds rows in place with no change
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        // Flatten the app bar only while the first row is visible
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                Utility.dpToPx(BlockAppsList.this, 1.0);
            }

            @Override
            public void onScrolled(RecyclerView mRecyclerView, int dx, int dy) {

                // Looks for the first completely visible child. The position stays -1 when there
                // is none.
                View v = layoutManager.findOneVisibleChild(0, layoutManager.getChildCount(), true, false);
                int position = (v == null ? -1 : layoutManager.getPosition(v));
                // Elevation is 0 only while row 0 is fully visible; a partly scrolled first row
                // already gets 3.
                if (position == 0) {
                    appBar.setElevation(0f);
                } else {
                    appBar.setElevation(3f);
                }
            }
        });
        // Load app data
        new TaskExecutors.PoolExecutor().execute(adapterLoader);

        // Get controls
        slidingPanel = findViewById(R.id.sliding_layout);
        // With dragging off, the panel opens only from the filter menu item, and onBackPressed
        // collapses it.
        slidingPanel.setTouchEnabled(false);

        AppsPanelSlideListener panelListener = new AppsPanelSlideListener(this);
        // The listener list is locked while the new listener is added.
        synchronized (slidingPanel.panelSlideListeners) {
            slidingPanel.panelSlideListeners.add(panelListener);
        }

        // Read here only to select the radio button; the adapter reads the same key itself when it
        // is constructed.
        int sortMode = prefsHelper.preferences.getInt("sort_apps_key", BlockAppsList.defaultSortMode);

        // The panel shows the stored categories and sort order. Each change is stored under the
        // key the adapter reads, and AppsPanelSlideListener rebuilds the list when it collapses.
        bindCategory(R.id.show_non_system, "show_non_system", true);
        bindCategory(R.id.show_system, "show_system", false);
        bindCategory(R.id.show_internet, "show_internet", true);
        bindCategory(R.id.show_no_internet, "show_no_internet", false);
        RadioGroup sortGroup = findViewById(R.id.sort_apps);
        // The radio buttons stand in sort mode order: name, last update, network state.
        sortGroup.check(sortGroup.getChildAt(sortMode).getId());
        sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the checked button's index among the group's children, the inverse of the
                // lookup above, so the order of the buttons defines the sort mode.
                prefsHelper.putInt("sort_apps_key", group.indexOfChild(group.findViewById(checkedId)));
            }
        });

        allWifiIcon = findViewById(R.id.all_wifi);
        allMobileIcon = findViewById(R.id.all_mobile);

        // The images of both icons are set by updateSelectAllIcons.
        allWifiIcon.setOnClickListener(new SelectAllListener(this));
        allMobileIcon.setOnClickListener(new SelectAllOptionListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Load menu
        getMenuInflater().inflate(R.menu.menu_apps, menu);

        // Get search item
        MenuItem search = menu.findItem(R.id.action_search);

        // Get menu item actions
        searchView = (SearchView) search.getActionView();
        // Set search text color
        EditText searchAutoComplete = searchView.findViewById(R.id.search_src_text);
        // The text field inside the SearchView is looked up by id to give it white text and a
        // white24 hint color.
        searchAutoComplete.setTextColor(getResources().getColor(android.R.color.white));
        searchAutoComplete.setHintTextColor(getResources().getColor(R.color.white24));

        // Lets the search view widen across the whole toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.search_hint) + "...");
        searchView.setOnCloseListener(new SearchCloseListener(this));
        searchView.setOnSearchClickListener(new SearchClickListener(this));
        searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));
        searchView.setOnQueryTextListener(new BlockAppsSearchListener(this));

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the loader's cancelled flag. The adapter may still be null here if loading never
        // finished, which is why the check below is needed.
        adapterLoader.cancelled = true;
        // Clears the expanded flag on the open row without a notify, since the rows are going
        // away.
        if (adapter != null)
            adapter.collapseExpanded(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity at once, without the interstitial or the exit dialog that
        // back goes through.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;

        } else if (item.getItemId() == R.id.action_filter) {
            // The filter item is how the panel opens, since touch on the panel is disabled in
            // onCreate.
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            return true;
        } else

            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reload if apps changed
        if (excludedAppsChanged) {
            // The flag is cleared before the reload request, so any number of exclusion changes
            // lead to one reload per pause.
            excludedAppsChanged = false;
            BlackHoleService.sendReload("Change in Excluded Apps", this);
        }
    }

    public final void showExitDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("are you sure you want to go back to home screen ????");

        // Back dismisses the dialog in the same way as No.
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Only Yes finishes the activity.
                        BlockAppsList.this.finish();
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                    }
                });

        builder.create();
        builder.show();
    }

    /**
     * Called by AppFilter after results are published and by the wifi and mobile clicks, so the
     * select-all icons follow each change. It also hides the progress view.
     */
    public void onDataLoaded() {
        updateSelectAllIcons();
        findViewById(R.id.progress).setVisibility(View.GONE);
    }

    /**
     * A category check box of the panel: it shows the stored value and stores each change.
     */
    public void bindCategory(int id, final String key, boolean defaultValue) {
        // defaultValue applies while the key has never been stored.
        CheckBox box = findViewById(id);
        box.setChecked(prefsHelper.preferences.getBoolean(key, defaultValue));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                prefsHelper.putBoolean(key, checked);
            }
        });
    }

    public void setHomeButtonEnabled(boolean enabled) {
        // The action bar may be absent, so both calls are skipped when getSupportActionBar() returns null.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpEnabled(enabled);
            actionBar.setHomeButtonEnabled(enabled);
        }
    }

    public void updateSelectAllIcons() {
        // The ints 1 and 2 are passed on unchanged to AuthColorHelper.ordinalOf inside anyEnabled,
        // which switches on the results 0 and 1.
        allWifiChecked = adapter.anyEnabled(1/*NetworkType.Wifi*/);
        allWifiIcon.setImageResource(allWifiChecked ? R.drawable.vector_check_all : R.drawable.vector_uncheck_all);
        allMobileChecked = adapter.anyEnabled(2/*NetworkType.Mobile*/);
        allMobileIcon.setImageResource(allMobileChecked ? R.drawable.vector_check_all : R.drawable.vector_uncheck_all);
    }

    /**
     * Only identity matters here: visibleCategories stores these constants and AppFilter tests
     * membership.
     */
    public enum AppCategory {
        NonSystem(0),
        System(1),
        Internet(2),
        NoInternet(3);

        AppCategory(int value) {
        }
    }

    /**
     * Holds the full name-sorted app list and the filtered list the rows show. It also holds the
     * settings AppFilter reads: the search query, sort mode, visible categories and excluded app
     * ids. Both lists hold the same AppEntry objects, so a row click that edits an entry is seen
     * through allApps as well.
     */
    public static class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
        public final PinStorage settings;

        /**
         * Smooth scroller created when the adapter is attached to a RecyclerView.
         */
        public RecyclerView.SmoothScroller scroller;
        /**
         * Trimmed, lowercased query written by AppFilter; empty means no search. It drives title
         * highlighting and decides whether the select-all methods act on allApps or on
         * displayedApps.
         */
        public String searchQuery = "";
        public final AppListListener listener;
        public ArrayList<AppEntry> allApps;
        public ArrayList<AppEntry> displayedApps;
        public final NotificationManager notificationManager;
        public final PackageManager packageManager;
        public final LayoutInflater inflater;
        public final Context context;
        /**
         * App ids as strings, as stored under exclude_apps. The exclude check box changes the list
         * in place and writes it back after each change.
         */
        public final ArrayList<String> excludedPackages;
        /**
         * Only one row is expanded at a time. expandedApp and expandedPosition track it so that
         * collapseExpanded can collapse it.
         */
        public AppEntry expandedApp;

        /**
         * Set in onAttachedToRecyclerView and null before that, which the header click checks.
         */
        public RecyclerView attachedRecyclerView;

        public int sortMode = defaultSortMode;
        /**
         * Adapter position of expandedApp at the time it was expanded; collapseExpanded notifies
         * this position.
         */
        public int expandedPosition;
        public final List<AppCategory> visibleCategories;

        /**
         * displayedApps keeps the source order until the first filter replaces it, while allApps
         * is sorted by name below.
         */
        public AppListAdapter(Context context, Collection<AppEntry> items, AppListListener listener) {
            this.visibleCategories = new ArrayList<>();
            settings = new PinStorage(context);
            this.context = context;
            this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            this.allApps = new ArrayList<>(items);
            this.displayedApps = new ArrayList<>(items);
            this.packageManager = context.getPackageManager();
            this.inflater = LayoutInflater.from(context);
            this.listener = listener;
            this.excludedPackages = settings.getList("exclude_apps");
            // Read once here, so a changed sort choice takes effect only in a newly built adapter.
            this.sortMode = settings.preferences.getInt("sort_apps_key", BlockAppsList.defaultSortMode);

            Utility.dpToPx(context, 55.0);
            Utility.dpToPx(context, 15.0);

            // Sort apps
            Collections.sort(allApps, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {

                    AppEntry lhs = (AppEntry) o1;
                    AppEntry rhs = (AppEntry) o2;
                    return lhs.getName().compareToIgnoreCase(rhs.getName());
                }
            });

            // Visibility

            if (settings.preferences.getBoolean("show_non_system", true))
                visibleCategories.add(AppCategory.NonSystem);

            if (settings.preferences.getBoolean("show_system", false))
                visibleCategories.add(AppCategory.System);

            if (settings.preferences.getBoolean("show_internet", true))
                visibleCategories.add(AppCategory.Internet);

            if (settings.preferences.getBoolean("show_no_internet", false))
                visibleCategories.add(AppCategory.NoInternet);

            // If all four categories are off, falls back to non-system apps with internet, the
            // same as the defaults. Other combinations are kept as stored, so a set without either
            // system category filters to an empty list.
            if (visibleCategories.isEmpty()) {
                visibleCategories.add(AppCategory.NonSystem);
                visibleCategories.add(AppCategory.Internet);
            }
        }

        @Override
        public int getItemCount() {
            return displayedApps.size();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            this.attachedRecyclerView = recyclerView;
            scroller = new LinearSmoothScroller(context) {
                @Override
                public int getVerticalSnapPreference() {
                    // -1 is LinearSmoothScroller.SNAP_TO_START, so the target row's top aligns
                    // with the top of the list.
                    return -1;
                }

                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    final float MILLISECONDS_PER_INCH = 60f;
                    // Returns milliseconds per pixel: 60 ms per inch at 480 dpi gives 0.125 ms per
                    // pixel, which keeps the same physical speed at any density.
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }
            };

        }

        @Override
        @SuppressLint({"ResourceType"})
        public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, final int position) {
            final AppRowHolder holder = (AppRowHolder) baseViewHolder;
            final AppEntry app = displayedApps.get(position);

            // Exclusion
            app.excluded = excludedPackages.contains(String.valueOf(app.id));

            // Application icon
            try {
                // The first record's packageName is the package used for the icon, so records must not be
                // empty. A package that cannot be found gets the default icon.
                holder.appIcon.setImageDrawable(packageManager.getApplicationIcon(app.records.get(0).packageName));
            } catch (PackageManager.NameNotFoundException e) {
                holder.appIcon.setImageResource(android.R.drawable.sym_def_app_icon);
            }

            // Title
            String title = app.getName();
            SpannableString titleSpannable = new SpannableString(title);
            // Highlights only the first match. For the title Note Pad and the query pad, the
            // lowercased title has it at index 5, so characters 5 up to 8 are colored.
            if (!searchQuery.isEmpty() && title.toLowerCase().contains(searchQuery)) {
                int start = title.toLowerCase().indexOf(searchQuery);
                int end = start + searchQuery.length();
                titleSpannable.setSpan(new ForegroundColorSpan(ColorCompat.getColor(context, R.color.colorAccent)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.title.setText(titleSpannable);
            // Excluded rows are dimmed to 0.3 alpha and other rows use 0.87; the icons below
            // follow the same rule.
            holder.title.setAlpha(app.excluded ? 0.3f : 0.87f);

            // Update network
            holder.wifiIcon.setImageResource(!app.excluded && app.wifiEnabled ? R.drawable.vector_wifi_on : R.drawable.vector_wifi_off);
            applyRipple(!app.excluded, true);
            holder.wifiIcon.setAlpha(app.excluded ? 0.3f : 0.87f);
            // Clicks on an excluded row do nothing. The toggle edits the shared AppEntry, queues a
            // save, refreshes the select-all icons through onDataLoaded, and rebinds this row by
            // the position captured at bind time.
            holder.wifiIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!app.excluded) {
                        app.wifiEnabled = !app.wifiEnabled;
                        saveApps(app);
                        ((BlockAppsList) listener).onDataLoaded();
                        notifyItemChanged(position);
                    }
                }
            });
            // The mobile icon shows roaming only while mobile is also on, and excluded apps always
            // show the off icon.
            holder.mobileIcon.setImageResource(!app.excluded && app.mobileEnabled ? (app.roamingEnabled ? R.drawable.vector_roaming_on : R.drawable.vector_mobile_on) : R.drawable.vector_mobile_off);
            applyRipple(!app.excluded, true);
            holder.mobileIcon.setAlpha(app.excluded ? 0.3f : 0.87f);
            holder.mobileIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!app.excluded) {
                        app.mobileEnabled = !app.mobileEnabled;
                        saveApps(app);
                        // React
                        ((BlockAppsList) listener).onDataLoaded();
                        notifyItemChanged(position);
                    }
                }
            });

            // Expanded
            holder.bodyLayout.setVisibility(app.expanded ? View.VISIBLE : View.GONE);
            // The arrow turns 180 degrees while the body is open.
            holder.collapseIcon.setRotation(app.expanded ? 180f : 0f);
            holder.collapseIcon.setAlpha(app.excluded ? 0.3f : 0.87f);

            // Header click
            holder.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View w) {
                    // Collapse if the app is already expanded
                    if (app.expanded) {
                        // Clicking an expanded row only collapses it. collapseExpanded notifies the
                        // old position.
                        collapseExpanded(true);
                    } else {
                        // Reset
                        collapseExpanded(true);

                        // Set values
                        expandedPosition = position;
                        // Only one row is open at a time: the previous row was collapsed first,
                        // and its old position was notified before this one.
                        expandedApp = app;
                        expandedApp.expanded = true;

                        // Expand
                        notifyItemRangeChanged(position, 1);
                        // A ScrollToTopRunnable for this position is posted 20 ms later, only when
                        // the list and its layout manager exist. Any exception here is ignored and
                        // the row stays where it is.
                        try {
                            if (attachedRecyclerView != null)
                                if (attachedRecyclerView.getLayoutManager() != null) {
                                    Handler handler = new Handler();
                                    handler.postDelayed(new ScrollToTopRunnable(AppListAdapter.this, position), 20);

                                }
                        } catch (Exception e) {

                        }
                    }
                }
            });

            // Body

            if (app.records.size() == 1) {
                // Package name

                holder.packageLabel.setText(context.getString(R.string.package_name));
                // A single-record entry shows the name, version and installer of its one package.
                holder.packageNameText.setText(app.getPackageName());
                holder.packageNameText.setMaxLines(2);
                holder.packageNameText.setOnClickListener(null);

                // Version code
                try {
                    holder.appVersionLayout.setVisibility(View.VISIBLE);
                    PackageInfo pi = packageManager.getPackageInfo(app.getPackageName(), 0);
                    // From Android P the long version code is used, and older releases read the
                    // int versionCode field. The text reads like 2.1 (210).
                    holder.versionText.setText(String.format("%s (%s)", pi.versionName, String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? pi.getLongVersionCode() : pi.versionCode)));
                } catch (PackageManager.NameNotFoundException e) {
                    // A package the manager cannot find hides the version row instead of failing.
                    holder.appVersionLayout.setVisibility(View.GONE);
                }

                // Source
                try {
                    holder.appSourceLayout.setVisibility(View.VISIBLE);
                    // System apps show a fixed label. Other apps show the installer package name,
                    // or unknown when that name is null or empty or when the lookup throws.
                    if (app.system) {
                        holder.sourceText.setText(context.getString(R.string.system));
                    } else {
                        String source = packageManager.getInstallerPackageName(app.getPackageName());
                        holder.sourceText.setText(source == null || source.isEmpty() ? context.getString(R.string.unknown) : source);
                    }
                } catch (Exception e) {
                    holder.sourceText.setText(context.getString(R.string.unknown));
                }
                holder.appsInfoLayout.setVisibility(View.GONE);
                holder.infoText.setText("");
            } else {
                // Package name

                holder.packageLabel.setText(String.format(context.getString(R.string.package_bundle), String.valueOf(app.records.size())));
                // A bundle lists the package of every record, sorted and joined with commas, and
                // hides the version and source rows.
                ArrayList<String> packageNames = new ArrayList<>();
                for (KeyedRecord re : app.records) {
                    packageNames.add(re.packageName);
                }
                Collections.sort(packageNames);

                // Set text and max lines
                holder.packageNameText.setText(TextUtils.join(", ", packageNames));
                holder.packageNameText.setMaxLines(4);
                holder.packageNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click switches between 4 lines and no limit.
                        if (holder.packageNameText.getMaxLines() == 4)
                            holder.packageNameText.setMaxLines(Integer.MAX_VALUE);
                        else
                            holder.packageNameText.setMaxLines(4);
                    }
                });

                // Show information
                holder.appVersionLayout.setVisibility(View.GONE);
                holder.appSourceLayout.setVisibility(View.GONE);
                holder.appsInfoLayout.setVisibility(View.VISIBLE);
                holder.infoText.setText(context.getString(R.string.package_bundle_desc));
            }

            // Roaming
            applyRipple(!app.excluded && app.mobileEnabled, false);
            // The whole roaming row forwards its click to the icon, so both follow the rules
            // below.
            holder.roamingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!app.excluded)
                        holder.roamingIcon.performClick();

                }
            });
            applyRipple(!app.excluded && app.mobileEnabled, true);
            // Roaming shows as on only when the app is included, mobile is on and roamingEnabled
            // is set. roamingEnabled itself keeps its value when mobile is turned off.
            holder.roamingIcon.setImageResource(app.excluded || !app.mobileEnabled || !app.roamingEnabled ? R.drawable.vector_mobile_off : R.drawable.vector_roaming_on);
            holder.roamingIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!app.excluded) {
                        // Roaming can change only while mobile is on; otherwise a toast shows the
                        // mobile_required text.
                        if (app.mobileEnabled) {
                            app.roamingEnabled = !app.roamingEnabled;
                            saveApps(app);
                            notifyItemChanged(position);
                        } else
                            Utility.makeToast(context, context.getString(R.string.mobile_required)).show();
                    }
                }
            });

            // Notifications
            applyRipple(!app.excluded, false);
            holder.notifyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!app.excluded)
                        holder.notifyCheck.performClick();

                }
            });
            // notifyCheck is disabled for excluded apps, and clicks on its row are ignored for
            // them as well.
            holder.notifyCheck.setChecked(app.notify);
            holder.notifyCheck.setEnabled(!app.excluded);
            holder.notifyCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!app.excluded) {
                        // Reads the state the click has already set. On Android O and later,
                        // turning notifications off deletes a channel named from this
                        // application's own package name, an underscore and the entry id, so id
                        // 10123 gives the package name followed by _10123.
                        app.notify = holder.notifyCheck.isChecked();

                        // Delete notification channel
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !app.notify && notificationManager != null)
                            notificationManager.deleteNotificationChannel(context.getPackageName() + "_" + app.id);

                        // Persist
                        saveApps(app);
                    }
                }
            });

            // Excluded
            holder.appInfoArea.setAlpha(app.excluded ? 0.3f : 1f);
            // Exclusion dims the info, network and connection areas but, unlike the other
            // controls, leaves the exclude control usable.
            holder.networkArea.setAlpha(app.excluded ? 0.3f : 1f);
            holder.connectionsArea.setAlpha(app.excluded ? 0.3f : 1f);
            holder.excludeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.excludeCheck.performClick();
                }
            });
            holder.excludeCheck.setChecked(app.excluded);
            // The box has already toggled when this runs. Unchecking removes the id, and checking
            // adds it only if it is absent, so no duplicate is stored. Either change saves
            // exclude_apps and flags the activity so that onPause asks the service to reload.
            holder.excludeCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save and reload service connections;
                    if (!holder.excludeCheck.isChecked()) {
                        excludedPackages.remove(String.valueOf(app.id));
                        settings.putList("exclude_apps", excludedPackages);
                        if (listener != null)
                            ((BlockAppsList) listener).excludedAppsChanged = true;
                        notifyItemChanged(position);
                    } else {
                        if(!excludedPackages.contains(String.valueOf(app.id))) {
                            excludedPackages.add(String.valueOf(app.id));
                            settings.putList("exclude_apps", excludedPackages);
                            if (listener != null)
                                ((BlockAppsList) listener).excludedAppsChanged = true;
                            notifyItemChanged(position);
                        }
                    }
                }
            });

            // Connection
            holder.connectionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        String.valueOf(app.id);

                }
            });

            // Divider
            holder.dividerView.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);

            getItemCount();
            getItemCount();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated without being attached to the parent. The holder gets no
            // AppRowListener because every click is wired in onBindViewHolder.
            return new AppRowHolder(inflater.inflate(R.layout.adapter_apps_row,
                    parent, false), null);
        }

        @Override
        public Filter getFilter() {
            // Each call returns a new filter bound to this adapter.
            return new AppFilter(this);
        }

        // Internals
        public void collapseExpanded(boolean notify) {
            // Does nothing when no row has been expanded. expandedApp is not cleared, so a later
            // call resets the same entry again.
            if (expandedApp != null) {
                expandedApp.expanded = false;
                if (notify)
                    notifyItemChanged(expandedPosition);
            }
        }

        public boolean anyEnabled(int networkTypeInt) {
            // Get apps
            ArrayList<AppEntry> apps = (searchQuery.isEmpty() ? allApps : displayedApps);
            for (AppEntry app : apps) {
                int networkType = AuthColorHelper.ordinalOf(networkTypeInt);
                // Switches on the result of AuthColorHelper.ordinalOf: 0 checks wifi and 1 checks
                // mobile, and any other value never returns true. The loop stops at the first
                // match, so false takes a full pass, and an empty scope gives false.
                switch (networkType) {
                    case 0:/*Wifi:*/
                        if (app.wifiEnabled)
                            return true;
                        break;
                    case 1:/*Mobile:*/
                        if (app.mobileEnabled)
                            return true;
                        break;
                }
            }
            return false;
        }

        public void saveApps(AppEntry... items) {
            BlockDomainRepository db = DeviceStatus.getInstance().getDatabase();
            // Submits the entries as one SaveAppsTask to the repository's read executor rather
            // than saving them here.
            db.getReadExecutor().execute(new SaveAppsTask(db, items));
        }

        public final void applyRipple(boolean apply, boolean border) {
            if (apply) {
                TypedValue outValue = new TypedValue();
                context.getTheme().resolveAttribute(
                        border ? android.R.attr.selectableItemBackgroundBorderless :
                                android.R.attr.selectableItemBackground, outValue, true);
            }
        }

        /**
         * Every app in scope gets the same value and is saved, and then every displayed row is
         * rebound.
         */
        public void setAllForType(int networkTypeInt, boolean value) {
            ArrayList<AppEntry> apps = (searchQuery.isEmpty() ? allApps : displayedApps);
            for (AppEntry app : apps) {
                // Update network settings
                int networkType = AuthColorHelper.ordinalOf(networkTypeInt);
                switch (networkType) {
                    case 0:/*Wifi:*/
                        app.wifiEnabled = value;
                        break;
                    case 1:/*Mobile:*/
                        app.mobileEnabled = value;
                        break;
                }
            }
            // The whole scope is saved in one task; with an empty search, that includes apps
            // hidden by the category filter.
            saveApps(apps.toArray(new AppEntry[0]));

            // Animate changes
            int count = getItemCount();
            // Rebinds only the displayed rows, from 0 up to getItemCount.
            notifyItemRangeChanged(0, count);
        }

        /**
         * Caches each row view by id once per holder, so binding does no lookups.
         */
        public static class AppRowHolder extends RecyclerView.ViewHolder {
            // Holder
            public final View dividerView;
            // Row
            public final ImageView appIcon;
            public final TextView title;
            // Network access
            public final ImageView wifiIcon;
            public final ImageView mobileIcon;
            // Body
            public final LinearLayout headerLayout;
            public final LinearLayout bodyLayout;
            public final ImageView collapseIcon;
            // App info
            public final LinearLayout appInfoArea;
            public final TextView packageLabel;
            public final TextView packageNameText;
            public final LinearLayout appVersionLayout;
            public final TextView versionText;
            public final LinearLayout appSourceLayout;
            public final TextView sourceText;
            public final LinearLayout appsInfoLayout;
            public final TextView infoText;
            // Network
            public final LinearLayout networkArea;
            public final RelativeLayout roamingLayout;
            public final ImageView roamingIcon;
            public final RelativeLayout notifyLayout;
            public final CheckBox notifyCheck;
            // Connections
            public final LinearLayout connectionsArea;
            public final RelativeLayout excludeLayout;
            public final CheckBox excludeCheck;
            public final RelativeLayout connectionLayout;

            public AppRowHolder(final View itemView, AppRowListener listener) {
                super(itemView);

                // Holder
                dividerView = itemView.findViewById(R.id.divider);

                // Row
                appIcon = itemView.findViewById(R.id.appIcon);
                title = itemView.findViewById(R.id.title);

                // Network access
                wifiIcon = itemView.findViewById(R.id.wifi);
                mobileIcon = itemView.findViewById(R.id.mobile);

                // Body
                headerLayout = itemView.findViewById(R.id.header);
                bodyLayout = itemView.findViewById(R.id.body);
                collapseIcon = itemView.findViewById(R.id.collapse);

                // App info
                appInfoArea = itemView.findViewById(R.id.areaAppInfo);
                packageLabel = itemView.findViewById(R.id.packageNameText);
                packageNameText = itemView.findViewById(R.id.packageName);
                appsInfoLayout = itemView.findViewById(R.id.appsInfo);
                infoText = itemView.findViewById(R.id.info);
                appVersionLayout = itemView.findViewById(R.id.appVersion);
                versionText = itemView.findViewById(R.id.version);
                appSourceLayout = itemView.findViewById(R.id.appSource);
                sourceText = itemView.findViewById(R.id.source);

                // Network
                networkArea = itemView.findViewById(R.id.areaNetwork);
                roamingLayout = itemView.findViewById(R.id.appsRoaming);
                roamingIcon = itemView.findViewById(R.id.appsRoamingIcon);
                notifyLayout = itemView.findViewById(R.id.appsNotify);
                notifyCheck = itemView.findViewById(R.id.notify);

                // Connections
                connectionsArea = itemView.findViewById(R.id.areaConnections);
                excludeLayout = itemView.findViewById(R.id.appsExclude);
                excludeCheck = itemView.findViewById(R.id.exclude);
                connectionLayout = itemView.findViewById(R.id.appsConnection);
            }
        }


    }
}
