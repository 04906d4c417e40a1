/*
 * Lists installed apps picked by a filter on API level, install location, requested permissions
 * and installer, each row showing name, icon and permissions, with expand and uninstall actions.
 * onCreate binds the views, starts the ad requests, builds the adapter over the static appList and
 * defines a one-second timer; onResume shows the progress bar and starts that timer, and its
 * onFinish rebuilds appList from the PackageManager, notifies the adapter and hides the bar. The
 * adapter and the timer use the same list object, so rebuilding it in place is what changes the
 * rows. Back shows the interstitial when one is held, else an exit dialog.
 */
package pelsara.firewall.blockdomain.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;

import pelsara.firewall.blockdomain.Utility;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.InterstitialContentCallback;
import unnamed.AdLoadRequest;
import unnamed.AdaptiveBannerSize;
import unnamed.AdsInitListener;
import unnamed.AdsInitializer;
import unnamed.AppInfo;
import unnamed.DisplayMetricsHelper;
import unnamed.InterstitialAd;
import unnamed.InterstitialLoadCallback;

public class UnknownAppsList extends AppCompatActivity {
    public static List appperm=new ArrayList();
    public static List allapps=new ArrayList();
    /**
     * Static and shared: the adapter holds this same object, so clearing and refilling it in
     * onFinish changes the rows once notified. Its contents outlive the activity.
     */
    public static ArrayList<AppInfo> appList = new ArrayList<AppInfo>();
    public static ArrayList<String> itemList = new ArrayList<String>();
    /**
     * onBackPressed shows it when non-null and otherwise asks before leaving.
     */
    public InterstitialAd interstitialAd;
    /**
     * Created in onCreate, started in onResume and cancelled in onPause; its finish runs the
     * package scan.
     */
    public CountDownTimer loadTimer;
    @BindView(R.id.recapps)
    public RecyclerView recapps;
    @BindView(R.id.banner_container) public LinearLayout bannerContainer;
    public AdView adView;
    @BindView(R.id.progress)
    public ProgressBar progress;

    @Override
    public void onBackPressed() {

        if(interstitialAd != null) {
            // The ad is given this activity before show, with a content callback that also
            // receives it.
            interstitialAd.setActivity(this);
            interstitialAd.show(new InterstitialContentCallback(UnknownAppsList.this));
        }
        else {
            confirmExit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unknown_apps_list);
        // Binding comes first, since progress and bannerContainer are used right after.
        ButterKnife.bind(this, getWindow().getDecorView());
        Utility.ToolbarHelper.setupToolbar(this, "Unknown Apps");
        progress.setVisibility(View.VISIBLE);
        // SDK initialisation, the interstitial load and the banner load are all started here,
        // without waiting for each other.
        AdsInitializer.initialize(this, new AdsInitListener(this));
        AdLoadRequest request = new AdLoadRequest(new AdLoadRequest.Builder());
        InterstitialAd.load(this, getString(R.string.interad), request, new InterstitialLoadCallback(this));
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.adBanner));
        bannerContainer.addView(adView);
        request = new AdLoadRequest(new AdLoadRequest.Builder());
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = DisplayMetricsHelper.getMetrics(display);

        // Width in dp for the adaptive banner: 1080 px at density 2.75 gives 392 after the int
        // cast drops the fraction.
        final float widthPixels = outMetrics.widthPixels;
        final float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        // Banner size fitted to the screen width in dp.
        AdaptiveBannerSize adSize = AdaptiveBannerSize.forWidth(this, adWidth);
        adView.setAdSize(adSize);

        // Start loading the ad.
        adView.loadAd(request);

        // A 1000 ms countdown with 50 ms ticks; onTick does nothing, so it only delays the scan by
        // about a second after each resume.
        loadTimer = new CountDownTimer(1000L, 50L) {
            public void onTick(long millisUntilFinished) {}

            public void onFinish() {
                PackageManager pm = getPackageManager();
                // GET_PERMISSIONS makes requestedPermissions available on each PackageInfo.
                List<PackageInfo> packs = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
                // Emptied before the scan so a repeated resume rebuilds the list instead of
                // appending duplicates.
                appList.clear();
                if (appList.size()<=0){
                    for(PackageInfo pi : packs) {
                        // May be null when no installer is recorded; that case is handled below.
                        String installerName=getPackageManager().getInstallerPackageName(pi.packageName);


                        String[] permission_requested=pi.requestedPermissions;
                        ArrayList<String> permissions = new ArrayList<>();

                        // A package that requests no permissions gets no row.
                        if (pi.requestedPermissions==null){
                        }else {
                            permissions.addAll(Arrays.asList(permission_requested));
                            // On API levels below 21 no package is added.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Log.e("TAG", new StringBuilder("pi.installLocation").append(pi.installLocation).append("pi.packagename ").append(pi.packageName).toString());
                            // Only packages whose install location is unspecified go on to the
                            // installer test.
                            if (pi.installLocation == PackageInfo.INSTALL_LOCATION_UNSPECIFIED) {
                                if(installerName!=null) {
                                    Log.e("TAG", "installername not null"+installerName);
                                    ArrayList<String> knownInstallers = new ArrayList<String>(Arrays.asList("com.android.vending", "com.google.android.packageinstaller"));
                                    // Packages from either listed installer fall in the empty
                                    // branch and are skipped; any other installer name gets a row.
                                    if (knownInstallers.contains(installerName)) {

                                        }else {
                                            ApplicationInfo appInfo = pi.applicationInfo;
                                            AppInfo appEntry = new AppInfo();
                                            PackageManager pm1 = UnknownAppsList.this.getPackageManager();
                                            ApplicationInfo info = null;
                                            try {
                                                // A lookup failure leaves info null, and the label
                                                // stays Unknown.
                                                info = pm1.getApplicationInfo(appInfo.packageName, 0);
                                            } catch (PackageManager.NameNotFoundException e) {
                                            }
                                            CharSequence label = "Unknown";
                                            if (info != null) {
                                                label = pm1.getApplicationLabel(info);
                                            }
                                            appEntry.name = label.toString();
                                            // Each permission is prefixed with a line break, so
                                            // two entries A and B give "\nA\nB"; with none,
                                            // permission keeps AppInfo's default.
                                            if (permissions.size()>0){
                                                StringBuilder stringBuilder=new StringBuilder();
                                                for (int i = 0; i <permissions.size() ; i++) {
                                                    stringBuilder.append("\n").append(permissions.get(i));
                                                }
                                                appEntry.permission = stringBuilder.toString();
                                            }

                                            appEntry.packageName = appInfo.packageName;
                                            appEntry.image = appInfo.loadIcon(UnknownAppsList.this.getPackageManager());

                                            appList.add(appEntry);
                                        }

                                }
                                else {
                                    ApplicationInfo appInfo = pi.applicationInfo;
                                    AppInfo appEntry = new AppInfo();
                                    PackageManager pm1 = UnknownAppsList.this.getPackageManager();
                                    ApplicationInfo info = null;
                                    try {
                                        info = pm1.getApplicationInfo(appInfo.packageName, 0);
                                    } catch (PackageManager.NameNotFoundException e) {
                                    }
                                    CharSequence label = "Unknown";
                                    if (info != null) {
                                        label = pm1.getApplicationLabel(info);
                                    }
                                    appEntry.name = label.toString();
                                    if (permissions.size()>0){
                                        StringBuilder stringBuilder=new StringBuilder();
                                        for (int i = 0; i <permissions.size() ; i++) {
                                            stringBuilder.append("\n").append(permissions.get(i));
                                        }
                                        appEntry.permission = stringBuilder.toString();
                                    }

                                    appEntry.packageName = appInfo.packageName;
                                    appEntry.image = appInfo.loadIcon(UnknownAppsList.this.getPackageManager());

                                    appList.add(appEntry);
                                }




                            }
                            }
                        }
                    }
                }
                // adapter is assigned at the end of onCreate, before onResume can start the timer,
                // so it is set here.
                adapter.notifyDataSetChanged();
                // Hides the spinner that onResume showed.
                progress.setVisibility(View.GONE);
            }
        };

        LinearLayoutManager llm = new LinearLayoutManager(RecyclerView.VERTICAL, false);
        llm.setOrientation(RecyclerView.VERTICAL);
        recapps.setLayoutManager(llm);
        adapter = new CatchListAdapter(appList, this);

        recapps.setAdapter(adapter);
    }

    /**
     * Asks before finishing: Yes cancels the dialog and finishes the activity, No only closes the
     * dialog, and setCancelable lets the user dismiss it too.
     */
    public final void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("are you sure you want to go back to home screen ????");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        UnknownAppsList.this.finish();
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder.create();
        builder.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();


        // The toolbar's up arrow leaves at once, without the ad or the exit dialog; other items
        // return false, marking them as not consumed here.
        if (id == android.R.id.home) {

            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The spinner stays up until onFinish hides it.
        progress.setVisibility(View.VISIBLE);
        loadTimer.start();
    }

    /**
     * A pending rebuild stops with the screen; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        loadTimer.cancel();
    }

    public CatchListAdapter adapter;
    /**
     * Adapter over the list passed in, which onCreate makes the static appList; rows expand
     * through the checked flag kept in each AppInfo.
     */
    public class CatchListAdapter extends RecyclerView.Adapter<CatchListAdapter.ViewHolder> {
        public ArrayList<AppInfo> items = new ArrayList<>();

        public CatchListAdapter(ArrayList<AppInfo> items, Context context) {
            // Keeps the caller's list object rather than building a new one, so later changes to
            // it show after notifyDataSetChanged.
            this.items = items;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.ivAppIcon)
            public ImageView ivAppIcon;
            @BindView(R.id.txtPakage)
            public TextView txtPakage;
            @BindView(R.id.txtSize)
            public TextView txtSize;
            @BindView(R.id.btnClear)
            public Button btnClear;
            @BindView(R.id.btnupdown)
            public ImageView btnupdown;
            @BindView(R.id.laymain)
            public LinearLayout laymain;
            @BindView(R.id.txtpermission)
            public TextView txtpermission;
            @BindView(R.id.btnuninstall)
            public Button btnuninstall;
            @BindView(R.id.layperm)
            public LinearLayout layperm;
            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the annotated fields from the inflated row.
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_catchlist_permssion, parent, false));
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            holder.txtPakage.setText(items.get(position).name);

            // Every row shows the same fixed subtitle.
            holder.txtSize.setText("Unknown Sources");

            holder.ivAppIcon.setImageDrawable(items.get(position).image);
            holder.txtpermission.setText(items.get(position).permission);

            // checked means expanded: up arrow and permission panel shown; otherwise down arrow
            // and panel gone.
            if (items.get(position).checked){
                holder.btnupdown.setImageResource(R.drawable.ic_up);
                holder.layperm.setVisibility(View.VISIBLE);
            }else{
                holder.btnupdown.setImageResource(R.drawable.ic_down);
                holder.layperm.setVisibility(View.GONE);
            }


            // New listeners are made on every bind and capture this row's position.
            holder.laymain.setOnClickListener(new UnknownAppToggleListener(this, position));

            // The uninstall button gets its own listener with the adapter and position.
            holder.btnuninstall.setOnClickListener(new UnknownAppUninstallListener(this, position));
        }
    }


}
