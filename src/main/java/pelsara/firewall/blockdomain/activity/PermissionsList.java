/*
 * Shows how many installed apps request each of several sensitive permissions, and opens a
 * per-category list when a count is tapped. onCreate sets up the banner and interstitial ads,
 * empties ten static category lists and starts a one-second countdown. When it finishes, one pass
 * over every installed package fills the lists, writes their sizes into the count views and hides
 * the progress bar. The lists are static, so they outlive this screen. onResume repeats the scan
 * only while every list is empty, and onPause stops a pending one. Each tap copies one list and a
 * title into PermissionAppsHolder before opening AppWithPermissionsList.
 */
package pelsara.firewall.blockdomain.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;

import pelsara.firewall.blockdomain.Utility;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AdLoadRequest;
import unnamed.AdaptiveBannerSize;
import unnamed.AdsInitListener;
import unnamed.AdsInitializer;
import unnamed.AppInfo;
import unnamed.DisplayMetricsHelper;
import unnamed.InterstitialAd;
import unnamed.InterstitialContentCallback;
import unnamed.InterstitialLoadCallback;
import unnamed.PermissionAppsHolder;

public class PermissionsList extends AppCompatActivity {



    /**
     * Static, so the results live on after this activity is gone and the next instance can see
     * them. Each category list holds its own AppInfo objects; an app that matches three categories
     * is built three times and appears in three lists. onCreate empties all ten; only the scan in
     * loadTimer.onFinish adds to them.
     */
    public static ArrayList<AppInfo> storageApps = new ArrayList<>();

    public static ArrayList<AppInfo> contactsApps = new ArrayList<>();
    public static ArrayList<AppInfo> phoneApps = new ArrayList<>();
    public static ArrayList<AppInfo> locationApps = new ArrayList<>();
    public static ArrayList<AppInfo> microphoneApps = new ArrayList<>();
    /**
     * Filled by the scan and counted in onResume's emptiness check, but no count view or click
     * handler in this class reads it.
     */
    public static ArrayList<AppInfo> sensorApps = new ArrayList<>();
    public static ArrayList<AppInfo> smsApps = new ArrayList<>();
    public static ArrayList<AppInfo> callLogApps = new ArrayList<>();
    public static ArrayList<AppInfo> cameraApps = new ArrayList<>();
    public static ArrayList<AppInfo> calendarApps = new ArrayList<>();
    /**
     * Each category has a RelativeLayout that acts as its button and a TextView that shows its
     * count. ButterKnife fills these fields in onCreate, so they are null until bind has run.
     */
    @BindView(R.id.btnstorage)
    public RelativeLayout btnstorage;
    @BindView(R.id.txtstorage)
    public TextView txtstorage;
    @BindView(R.id.txtcontacts)
    public TextView txtcontacts;
    @BindView(R.id.btncontact)
    public RelativeLayout btncontact;
    @BindView(R.id.txtphone)
    public TextView txtphone;
    @BindView(R.id.btnphone)
    public RelativeLayout btnphone;
    @BindView(R.id.txtlocation)
    public TextView txtlocation;
    @BindView(R.id.btnlocation)
    public RelativeLayout btnlocation;
    @BindView(R.id.txtmicrophone)
    public TextView txtmicrophone;
    @BindView(R.id.btnmicrophone)
    public RelativeLayout btnmicrophone;

    @BindView(R.id.txtsms)
    public TextView txtsms;
    @BindView(R.id.btnsms)
    public RelativeLayout btnsms;
    @BindView(R.id.txtcalllist)
    public TextView txtcalllist;
    @BindView(R.id.btncalllist)
    public RelativeLayout btncalllist;
    @BindView(R.id.txtcam)
    public TextView txtcam;
    @BindView(R.id.btncamera)
    public RelativeLayout btncamera;
    @BindView(R.id.txtcalendar)
    public TextView txtcalendar;
    @BindView(R.id.btncalendar)
    public RelativeLayout btncalendar;
    /**
     * Visible while the scan is pending; the end of the scan hides it and nothing shows it again.
     */
    @BindView(R.id.progress)
    public ProgressBar progress;
    /* Admob*/

    public AdView bannerAdView;
    @BindView(R.id.bannerContainer)
    public LinearLayout bannerContainer;

    /**
     * Checked in onBackPressed. This class never assigns it, so while it is null, back opens the
     * exit dialog.
     */
    public InterstitialAd interstitialAd;

    /* Admob*/


    public CountDownTimer loadTimer;

    /**
     * Sets up the screen and ads, resets the shared lists, arms the delayed scan and wires the ten
     * category buttons (nine listeners; sensors has none). Its order matters: bind must come after
     * setContentView, and the lists must be cleared before the countdown can fill them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_permissions_list);
        // Binding needs the inflated layout, so it has to follow setContentView; the banner step
        // below already uses bannerContainer.
        ButterKnife.bind(this);

        Utility.ToolbarHelper.setupToolbar(this, "Permitions");


        // The banner view is built in code and placed in the bound container. The unit id comes
        // from resources, and the size is set from getAdSize before loadAd is called.
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getResources().getString(R.string.adBanner));
        bannerContainer.addView(bannerAdView);
        // Request for Ads
        AdLoadRequest.Builder builder = new AdLoadRequest.Builder();

        AdLoadRequest adRequest = new AdLoadRequest(builder);
        // Get Ad Size
        AdaptiveBannerSize adSize = getAdSize();

        // Set the adSize in the banner ad view.
        bannerAdView.setAdSize(adSize);

        // Load the banner ad.
        bannerAdView.loadAd(adRequest);

        // Ad setup gets this activity through AdsInitListener. The banner load above does not wait
        // for it.
        AdsInitializer.initialize(this, new AdsInitListener(this));




        AdLoadRequest.Builder interbuilder = new AdLoadRequest.Builder();
        AdLoadRequest interadRequest = new AdLoadRequest(interbuilder);


        // The interstitial is requested with its own request object, and InterstitialLoadCallback
        // receives this activity. onBackPressed shows the ad only if the interstitialAd field has
        // been set.
        InterstitialAd.load(this,
                getString(R.string.interad),
                interadRequest, new InterstitialLoadCallback(this));






        // The lists are static and the scan only appends, so without this reset a new instance
        // would add a second copy of every app to results left by an earlier one.
        storageApps.clear();

        contactsApps.clear();
        phoneApps.clear();
        locationApps.clear();
        microphoneApps.clear();
        sensorApps.clear();
        smsApps.clear();
        callLogApps.clear();
        cameraApps.clear();
        calendarApps.clear();

        // A 1000 ms countdown with unused 50 ms ticks. It only delays the scan in onFinish.
        // CountDownTimer calls back on the thread that created it, which is the UI thread here, so
        // onFinish can write the views directly. onResume and onPause cancel and restart this same
        // object.
        loadTimer = new CountDownTimer(1000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // GET_PERMISSIONS fills requestedPermissions on each PackageInfo; without that
                // flag the array is null and no package would be counted.
                List<PackageInfo> packages =
                        getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
                for (PackageInfo pi : packages) {
                    String[] requestedPermissions = pi.requestedPermissions;
                    FeatureInfo[] requestedFeatures;
                    requestedFeatures = pi.reqFeatures;

                    ArrayList<String> requestedPermissionsList = new ArrayList<>();
                    ArrayList<FeatureInfo> requestedFeatureslist = new ArrayList<>();

                    // A package that requests no permissions is skipped completely, including the
                    // feature-based sensor check, which is nested inside this block.
                    if (pi.requestedPermissions != null) {




                        // The permissions are copied into a list so that each category test can
                        // use contains() on the full set.
                        requestedPermissionsList.addAll(Arrays.asList(requestedPermissions));

                        // An empty array or a device older than Lollipop adds nothing to any list.
                        // The counts are still written as 0 after the loop.
                        if (requestedPermissionsList.size() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Storage counts only READ_EXTERNAL_STORAGE. An app that asks for
                            // write access alone is not added.
                            if (requestedPermissionsList.contains("android.permission.READ_EXTERNAL_STORAGE")) {

                                ApplicationInfo a = pi.applicationInfo;
                                PackageManager localPackageManager = getPackageManager();
                                AppInfo appInfo = new AppInfo();
                                ApplicationInfo i;
                                try {
                                    // The label is looked up again through the package name with
                                    // no flags. If the package can no longer be found, for example
                                    // because it was removed after the list was taken, the catch
                                    // sets i to null.
                                    i = localPackageManager.getApplicationInfo(a.packageName, 0);

                                } catch (final PackageManager.NameNotFoundException e) {
                                    // A null i makes the name below "Unknown" rather than failing
                                    // the scan for this package.
                                    i = null;
                                }
                                final String applicationName =
                                        String.valueOf(i != null ? localPackageManager.getApplicationLabel(i) :
                                                "Unknown");
                                appInfo.name = applicationName;

                                // The stored text is every requested permission, not just the
                                // matching one, each preceded by a newline. For INTERNET and
                                // READ_EXTERNAL_STORAGE it is
                                // "\nandroid.permission.INTERNET\nandroid.permission.READ_EXTERNAL_STORAGE",
                                // so it always starts with a line break.
                                StringBuilder builder = new StringBuilder();
                                for (int i1 = 0; i1 < requestedPermissionsList.size(); i1++) {

                                    builder.append("\n");
                                    builder.append(requestedPermissionsList.get(i1));

                                }
                                appInfo.permission = builder.toString();

                                appInfo.packageName = a.packageName;
                                // The icon is loaded from the package's own ApplicationInfo, not
                                // from the one looked up above, so it is set even when the name
                                // fell back to "Unknown".
                                appInfo.image = a.loadIcon(getPackageManager());
                                storageApps.add(appInfo);
                            }



                            // Contacts match on READ_CONTACTS only. The AppInfo steps below repeat
                            // the storage case.
                            if (requestedPermissionsList.contains("android.permission.READ_CONTACTS")) {

                                ApplicationInfo a = pi.applicationInfo;
                                PackageManager localPackageManager = getPackageManager();
                                AppInfo appInfo = new AppInfo();
                                ApplicationInfo i;
                                try {
                                    i = localPackageManager.getApplicationInfo(a.packageName, 0);
                                } catch (final PackageManager.NameNotFoundException e) {
                                    i = null;
                                }
                                final String applicationName =
                                        String.valueOf(i != null ? localPackageManager.getApplicationLabel(i) :
                                                "Unknown");
                                appInfo.name = applicationName;


                                StringBuilder builder = new StringBuilder();


                                for (int i1 = 0; i1 < requestedPermissionsList.size(); i1++) {

                                    builder.append("\n");
                                    builder.append(requestedPermissionsList.get(i1));

                                }
                                appInfo.permission = builder.toString();

                                appInfo.packageName = a.packageName;
                                appInfo.image = a.loadIcon(getPackageManager());
                                contactsApps.add(appInfo);
                            }

                            // Phone matches on CALL_PHONE only; other phone permissions do not add
                            // an app here.
                            if (requestedPermissionsList.contains("android.permission.CALL_PHONE")) {

                                ApplicationInfo a = pi.applicationInfo;
                                PackageManager localPackageManager = getPackageManager();
                                AppInfo appInfo = new AppInfo();
                                ApplicationInfo i;
                                try {
                                    i = localPackageManager.getApplicationInfo(a.packageName, 0);
                                } catch (final PackageManager.NameNotFoundException e) {
                                    i = null;
                                }
                                final String applicationName =
                                        String.valueOf(i != null ? localPackageManager.getApplicationLabel(i) :
                                                "Unknown");
                                appInfo.name = applicationName;
                                StringBuilder builder = new StringBuilder();
                                for (int i1 = 0; i1 < requestedPermissionsList.size(); i1++) {

                                    builder.append("\n");
                                    builder.append(requestedPermissionsList.get(i1));

                                }
                                appInfo.permission = builder.toString();


                                appInfo.packageName = a.packageName;
                                appInfo.image = a.loadIcon(getPackageManager());
                                phoneApps.add(appInfo);
                            }




                            // Location matches on ACCESS_FINE_LOCATION only, so an app that
                            // requests only coarse location is not counted.
                            if (requestedPermissionsList.contains("android.permission.ACCESS_FINE_LOCATION")) {

                                ApplicationInfo a = pi.applicationInfo;
                                PackageManager localPackageManager = getPackageManager();
                                AppInfo appInfo = new AppInfo();
                                ApplicationInfo i;
                                try {
                                    i = localPackageManager.getApplicationInfo(a.packageName, 0);
                                } catch (final PackageManager.NameNotFoundException e) {
                                    i = null;
                                }
                                final String applicationName =
                                        String.valueOf(i != null ? localPackageManager.getApplicationLabel(i) :
                                                "Unknown");
                                appInfo.name = applicationName;
                                StringBuilder builder = new StringBuilder();
                                for (int i1 = 0; i1 < requestedPermissionsList.size(); i1++) {

                                    builder.append("\n");
                                    builder.append(requestedPermissionsList.get(i1));

                                }
                                appInfo.permission = builder.toString();


                                appInfo.packageName = a.packageName;
                                appInfo.image = a.loadIcon(getPackageManager());
                                locationApps.add(appInfo);
                            }





                            // Microphone matches on RECORD_AUDIO.
                            if (requestedPermissionsList.contains("android.permission.RECORD_AUDIO")) {

                                ApplicationInfo a = pi.applicationInfo;
                                PackageManager localPackageManager = getPackageManager();
                                AppInfo appInfo = new AppInfo();
                                ApplicationInfo i;
                                try {
                                    i = localPackageManager.getApplicationInfo(a.packageName, 0);
                                } catch (final PackageManager.NameNotFoundException e) {
                                    i = null;
                                }
                                final String applicationName =
                                        String.valueOf(i != null ? localPackageManager.getApplicationLabel(i) :
                                                "Unknown");
                                appInfo.name = applicationName;
                                StringBuilder builder = new StringBuilder();
                                for (int i1 = 0; i1 < requestedPermissionsList.size(); i1++) {

                                    builder.append("\n");
                                    builder.append(requestedPermissionsList.get(i1));

                                }
                                appInfo.permission = builder.toString();


                                appInfo.packageName = a.packageName;
                                appInfo.image = a.loadIcon(getPackageManager());
                                microphoneApps.add(appInfo);
                            }

                            // Sensors have two routes. If the package declares required features,
                            // it is added when it declares at least one feature or requests
                            // MANAGE_SENSOR_DRIVERS. If it declares none, only that permission
                            // adds it.
                            if (pi.reqFeatures != null) {

                                Log.e("TAG", "pi.reqFeatures " + pi.reqFeatures);
                                Log.e("TAG", "requestedFEatures " + requestedFeatures.length);

                                // Because the test below uses ||, any package with a non-empty
                                // reqFeatures array goes into sensorApps, whatever the features
                                // are.
                                requestedFeatureslist.addAll(Arrays.asList(requestedFeatures));


                                if (requestedFeatureslist.size() > 0 ||


                                        requestedPermissionsList.contains("com.google.android.things.permission.MANAGE_SENSOR_DRIVERS")) {

                                    ApplicationInfo a = pi.applicationInfo;
                                    PackageManager localPackageManager = getPackageManager();
                                    AppInfo appInfo = new AppInfo();
                                    ApplicationInfo i;
                                    try {
                                        i = localPackageManager.getApplicationInfo(a.packageName, 0);
                                    } catch (final PackageManager.NameNotFoundException e) {
                                        i = null;
                                    }
                                    final String applicationName =
                                            String.valueOf(i != null ? localPackageManager.getApplicationLabel(i) :
                                                    "Unknown");
                                    appInfo.name = applicationName;
                                    StringBuilder builder = new StringBuilder();
                                    for (int i1 = 0; i1 < requestedPermissionsList.size(); i1++) {

                                        builder.append("\n");
                                        builder.append(requestedPermissionsList.get(i1));

                                    }
                                    appInfo.permission = builder.toString();


                                    appInfo.packageName = a.packageName;
                                    appInfo.image = a.loadIcon(getPackageManager());
                                    sensorApps.add(appInfo);
                                }


                            } else {


                                // When reqFeatures is null, only the MANAGE_SENSOR_DRIVERS
                                // permission adds the package to sensorApps.
                                if (requestedPermissionsList.contains("com.google.android.things.permission.MANAGE_SENSOR_DRIVERS")) {

                                    ApplicationInfo a = pi.applicationInfo;
                                    PackageManager localPackageManager = getPackageManager();
                                    AppInfo appInfo = new AppInfo();
                                    ApplicationInfo i;
                                    try {
                                        i = localPackageManager.getApplicationInfo(a.packageName, 0);
                                    } catch (final PackageManager.NameNotFoundException e) {
                                        i = null;
                                    }
                                    final String applicationName =
                                            String.valueOf(i != null ? localPackageManager.getApplicationLabel(i) :
                                                    "Unknown");
                                    appInfo.name = applicationName;

                                    StringBuilder builder = new StringBuilder();


                                    for (int i1 = 0; i1 < requestedPermissionsList.size(); i1++) {

                                        builder.append("\n");
                                        builder.append(requestedPermissionsList.get(i1));

                                    }
                                    appInfo.permission = builder.toString();

                                    appInfo.packageName = a.packageName;
                                    appInfo.image = a.loadIcon(getPackageManager());
                                    sensorApps.add(appInfo);
                                }

                            }





                            // SMS matches on SEND_SMS, RECEIVE_SMS or READ_SMS. The || means one
                            // app is added once even if it asks for all three.
                            if (requestedPermissionsList.contains("android.permission.SEND_SMS")
                                    || requestedPermissionsList.contains("android.permission.RECEIVE_SMS")
                                    || requestedPermissionsList.contains("android.permission.READ_SMS")) {

                                ApplicationInfo a = pi.applicationInfo;
                                PackageManager localPackageManager = getPackageManager();
                                AppInfo appInfo = new AppInfo();
                                ApplicationInfo i;
                                try {
                                    i = localPackageManager.getApplicationInfo(a.packageName, 0);
                                } catch (final PackageManager.NameNotFoundException e) {
                                    i = null;
                                }
                                final String applicationName =
                                        String.valueOf(i != null ? localPackageManager.getApplicationLabel(i) :
                                                "Unknown");
                                appInfo.name = applicationName;



                                StringBuilder builder = new StringBuilder();
                                for (int i1 = 0; i1 < requestedPermissionsList.size(); i1++) {

                                    builder.append("\n");
                                    builder.append(requestedPermissionsList.get(i1));

                                }
                                appInfo.permission = builder.toString();


                                appInfo.packageName = a.packageName;
                                appInfo.image = a.loadIcon(getPackageManager());
                                smsApps.add(appInfo);
                            }




                            // Call log matches on read or write access, and each app is added at
                            // most once per package.
                            if (requestedPermissionsList.contains("android.permission.READ_CALL_LOG")
                                    || requestedPermissionsList.contains("android.permission.WRITE_CALL_LOG")) {

                                ApplicationInfo a = pi.applicationInfo;
                                PackageManager localPackageManager = getPackageManager();
                                AppInfo appInfo = new AppInfo();
                                ApplicationInfo i;
                                try {
                                    i = localPackageManager.getApplicationInfo(a.packageName, 0);
                                } catch (final PackageManager.NameNotFoundException e) {
                                    i = null;
                                }
                                final String applicationName =
                                        String.valueOf(i != null ? localPackageManager.getApplicationLabel(i) :
                                                "Unknown");
                                appInfo.name = applicationName;
                                StringBuilder builder = new StringBuilder();
                                for (int i1 = 0; i1 < requestedPermissionsList.size(); i1++) {
                                    builder.append("\n");
                                    builder.append(requestedPermissionsList.get(i1));
                                }
                                appInfo.permission = builder.toString();


                                appInfo.packageName = a.packageName;
                                appInfo.image = a.loadIcon(getPackageManager());
                                callLogApps.add(appInfo);
                            }

                            // Calendar matches on read or write access, and each app is added at
                            // most once per package.
                            if (requestedPermissionsList.contains("android.permission.READ_CALENDAR")
                                    || requestedPermissionsList.contains("android.permission.WRITE_CALENDAR")) {

                                ApplicationInfo a = pi.applicationInfo;
                                PackageManager localPackageManager = getPackageManager();
                                AppInfo appInfo = new AppInfo();
                                ApplicationInfo i;
                                try {
                                    i = localPackageManager.getApplicationInfo(a.packageName, 0);
                                } catch (final PackageManager.NameNotFoundException e) {
                                    i = null;
                                }
                                final String applicationName =
                                        String.valueOf(i != null ? localPackageManager.getApplicationLabel(i) :
                                                "Unknown");
                                appInfo.name = applicationName;
                                StringBuilder builder = new StringBuilder();
                                for (int i1 = 0; i1 < requestedPermissionsList.size(); i1++) {
                                    builder.append("\n");
                                    builder.append(requestedPermissionsList.get(i1));
                                }
                                appInfo.permission = builder.toString();
                                appInfo.packageName = a.packageName;
                                appInfo.image = a.loadIcon(getPackageManager());
                                calendarApps.add(appInfo);

                            }

                            // Camera matches on CAMERA. This is the last category test for each
                            // package.
                            if (requestedPermissionsList.contains("android.permission.CAMERA")) {

                                ApplicationInfo a = pi.applicationInfo;
                                PackageManager localPackageManager = getPackageManager();
                                AppInfo appInfo = new AppInfo();
                                ApplicationInfo i;
                                try {
                                    i = localPackageManager.getApplicationInfo(a.packageName, 0);
                                } catch (final PackageManager.NameNotFoundException e) {
                                    i = null;
                                }
                                final String applicationName =
                                        String.valueOf(i != null ? localPackageManager.getApplicationLabel(i) :
                                                "Unknown");
                                appInfo.name = applicationName;
                                StringBuilder builder = new StringBuilder();
                                for (int i1 = 0; i1 < requestedPermissionsList.size(); i1++) {
                                    builder.append("\n");
                                    builder.append(requestedPermissionsList.get(i1));
                                }
                                appInfo.permission = builder.toString();
                                appInfo.packageName = a.packageName;
                                appInfo.image = a.loadIcon(getPackageManager());
                                cameraApps.add(appInfo);
                            }


                        }
                    }
                }

                // Runs once, after all packages are scanned. Each count is the list size turned
                // into text. The lists are created with the class and are only ever cleared, so
                // every null test passes.
                if (storageApps != null) {
                    txtstorage.setText(storageApps.size() + "");
                }

                if (contactsApps != null) {
                    txtcontacts.setText(contactsApps.size() + "");
                }
                if (phoneApps != null) {
                    txtphone.setText(phoneApps.size() + "");
                }
                if (locationApps != null) {
                    txtlocation.setText(locationApps.size() + "");
                }
                if (microphoneApps != null) {
                    txtmicrophone.setText(microphoneApps.size() + "");

                }
                if (smsApps != null) {
                    txtsms.setText(smsApps.size() + "");
                }
                if (callLogApps != null) {
                    txtcalllist.setText(callLogApps.size() + "");
                }
                if (cameraApps != null) {
                    txtcam.setText(cameraApps.size() + "");

                }
                if (calendarApps != null) {
                    txtcalendar.setText(calendarApps.size() + "");
                }

                // Hidden only here, so the progress bar stays visible until a scan runs to the
                // end.
                progress.setVisibility(View.GONE);
            }
        }.start();


        // Every button follows the same pattern. It always empties the shared holder first, then
        // fills it and opens AppWithPermissionsList only when its list has entries. A tap on a
        // zero count therefore opens nothing but still leaves the holder empty.
        btncalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the holder before the check stops apps left over from an earlier
                // category from appearing under this title.
                PermissionAppsHolder.apps.clear();
                if (calendarApps != null && calendarApps.size() > 0) {
                    PermissionAppsHolder.title = "Apps With Calendar Permissions";
                    PermissionAppsHolder.apps.addAll(calendarApps);
                    // The next screen gets its data through the static PermissionAppsHolder
                    // fields, not through the Intent, so title and apps must be set before this
                    // call.
                    startActivity(new Intent(PermissionsList.this, AppWithPermissionsList.class));
                }
            }
        });

        btncalllist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PermissionAppsHolder.apps.clear();
                if (callLogApps != null && callLogApps.size() > 0) {
                    PermissionAppsHolder.title = "Apps With CallList Permissions";
                    PermissionAppsHolder.apps.addAll(callLogApps);
                    startActivity(new Intent(PermissionsList.this, AppWithPermissionsList.class));
                }
            }
        });

        btncamera.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                PermissionAppsHolder.apps.clear();
                if(cameraApps != null && cameraApps.size() > 0) {
                    PermissionAppsHolder.title = "Apps With Camera Permissions";
                    PermissionAppsHolder.apps.addAll(cameraApps);
                    startActivity(new Intent(PermissionsList.this, AppWithPermissionsList.class));
                }
            }
        });

        btnsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionAppsHolder.apps.clear();
                if(smsApps != null && smsApps.size() > 0) {
                    PermissionAppsHolder.title = "Apps With SMS Permissions";
                    PermissionAppsHolder.apps.addAll(smsApps);
                    startActivity(new Intent(PermissionsList.this, AppWithPermissionsList.class));
                }
            }
        });

        btnmicrophone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionAppsHolder.apps.clear();
                if(microphoneApps != null && microphoneApps.size() > 0) {
                    PermissionAppsHolder.title = "Apps With Microphone Permissions";
                    PermissionAppsHolder.apps.addAll(microphoneApps);
                    startActivity(new Intent(PermissionsList.this, AppWithPermissionsList.class));
                }
            }
        });

        btnlocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionAppsHolder.apps.clear();
                if(locationApps != null && locationApps.size() > 0) {
                    PermissionAppsHolder.title = "Apps With Location Permissions";
                    PermissionAppsHolder.apps.addAll(locationApps);
                    startActivity(new Intent(PermissionsList.this, AppWithPermissionsList.class));
                }
            }
        });

        btnphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionAppsHolder.apps.clear();
                if(phoneApps != null && phoneApps.size() > 0) {
                    PermissionAppsHolder.title = "Apps With Phone Permissions";
                    PermissionAppsHolder.apps.addAll(phoneApps);
                    startActivity(new Intent(PermissionsList.this, AppWithPermissionsList.class));
                }
            }
        });

        btnstorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionAppsHolder.apps.clear();
                if(storageApps != null && storageApps.size() > 0) {
                    PermissionAppsHolder.title = "Apps With Storage Permissions";
                    PermissionAppsHolder.apps.addAll(storageApps);
                    startActivity(new Intent(PermissionsList.this, AppWithPermissionsList.class));
                }
            }
        });

        btncontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionAppsHolder.apps.clear();
                if(contactsApps != null && contactsApps.size() > 0) {
                    PermissionAppsHolder.title = "Apps With Contacts Permissions";
                    PermissionAppsHolder.apps.addAll(contactsApps);
                    startActivity(new Intent(PermissionsList.this, AppWithPermissionsList.class));
                }
            }
        });

    }



    /**
     * Converts the screen width from pixels to whole density-independent units and asks
     * AdaptiveBannerSize for a banner of that width.
     */
    private AdaptiveBannerSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics outMetrics = DisplayMetricsHelper.getMetrics(((WindowManager) getSystemService(PermissionsList.this.WINDOW_SERVICE)).getDefaultDisplay());

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The cast to int truncates. For example, 1080 px at density 2.625 gives 411.43, so the
        // banner width is 411.
        int adWidth = (int) (widthPixels / density);

        // Return the ad size for that width.
        return AdaptiveBannerSize.forWidth(this, adWidth);
    }

    /**
     * Rescans only when all ten lists are empty. When the user comes back from
     * AppWithPermissionsList, the filled lists and the counts already shown are kept.
     */
    @Override
    public void onResume() {
        super.onResume();

        // After onCreate has cleared the lists, they stay empty until the countdown ends, so a
        // resume within that second takes the else branch and starts the full second again.
        if (storageApps.size() > 0 || contactsApps.size() > 0 || phoneApps.size() > 0 || locationApps.size() > 0
                || microphoneApps.size() > 0 || sensorApps.size() > 0 || smsApps.size() > 0 || callLogApps.size() > 0
                || cameraApps.size() > 0 || calendarApps.size() > 0) {
        } else {
            // loadTimer is assigned in onCreate, and onCreate always runs before the first
            // onResume, so it is set here. Cancelled first: a second start() alone would leave two
            // message chains running and the scan would fill every list twice.
            loadTimer.cancel();
            loadTimer.start();
        }
    }

    /**
     * A pending scan stops with the screen, so a screen that is left or recreated in its first
     * second never fills the shared lists; onResume starts it again while they are empty.
     */
    @Override
    public void onPause() {
        super.onPause();
        loadTimer.cancel();
    }


    /**
     * Asks before leaving the screen. Yes closes the dialog and finishes the activity; No only
     * closes the dialog.
     */
    public final void showExitConfirmDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PermissionsList.this);
        alertDialogBuilder.setMessage("are you sure you want to go back to home screen ????");
        // Being cancelable lets back or a tap outside close the dialog without choosing, which
        // keeps the screen open like No.
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
                // finish() runs only on Yes, so this activity is never closed without the user
                // confirming.
                finish();
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }


    /**
     * With an interstitial set, back shows it and attaches InterstitialContentCallback with this
     * activity, and neither the dialog nor finish runs here. Without one, the exit dialog decides
     * whether to leave.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd != null) {
            interstitialAd.show(PermissionsList.this);
            // The callback is attached right after show is called, and it is the only link from
            // the ad back to this activity in this method.
            interstitialAd.setContentCallback(new InterstitialContentCallback(PermissionsList.this));
        } else {
            showExitConfirmDialog();
        }
    }
}
