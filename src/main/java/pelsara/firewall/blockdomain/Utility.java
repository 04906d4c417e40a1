/*
 * Static helpers grouped in nested classes: dp-to-pixel conversion, a custom toast, toolbar setup,
 * uid labelling and package checks, recursive file deletion, and truncating timestamps to the day.
 * isSystemOrOldApp combines several of them. It first checks an exclusion list and the system
 * flags. Then it compares the app's day-truncated install date with a cached device install date,
 * taken from the first install time of core system packages.
 */
package pelsara.firewall.blockdomain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.appcompat.app.ActionBar;
import unnamed.ColorCompat;

public class Utility {

    public static final List<String> EU_COUNTRY_CODES = Arrays.asList("AT", "BE", "BG", "HR",
            "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IS", "IE", "IT", "LV", "LI",
            "LT", "LU", "MT", "NL", "NO", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB"
    );

    public static int dpToPx(Context context, double dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 30 dp at
        // density 2.625 gives 78.75 + 0.5 = 79.25, which becomes 79.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static Toast makeToast(Context context,String text)
    {
        Toast toast = new Toast(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated with no parent because a toast view is never attached to a layout;
        // the annotation silences that lint warning.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.toast_design, null);
        TextView titleBox = view.findViewById(R.id.toastTitle);
        titleBox.setText(text);
        // Places the toast at the bottom, raised 30 dp converted to pixels.
        toast.setGravity(Gravity.BOTTOM, 0, dpToPx(context, 30));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        // The toast is returned unshown, so the caller must call show().
        return toast;
    }

    public static native String native_getprop(String name);

    public static class ToolbarHelper {

        public static void setupToolbar(AppCompatActivity activity, String title) {
            Toolbar toolbar = activity.findViewById(R.id.mToolbar);
            // Screens without an mToolbar view are skipped silently.
            if(toolbar == null) return;
            toolbar.setTitle(title);
            toolbar.setTitleTextColor(ColorCompat.getColor(activity, R.color.colorTint));
            // Setting the toolbar through the delegate lets getSupportActionBar return it. The up
            // arrow enabled below is handled by BaseActivity's finish.
            activity.getDelegate().setSupportActionBar(toolbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpEnabled(true);
                actionBar.setHomeShown(true);
            }
        }

    }

    public static class PackageHelper {

        /**
         * isSystemOrOldApp returns false for these packages before it checks any flags.
         */
        public static final String[] EXCLUDED_PACKAGES = {"com.netflix.mediaclient", "com.google.android.youtube", "com.facebook.katana"};

        public static String getUidLabel(Context context, int uid, String packageName) {
            // The value -1 and a fixed set of known uids map to string resources; any other uid
            // falls through to a lookup by package.
            if (uid == -1) return context.getString(R.string.title_multicast);
            else if (uid == Process.ROOT_UID) return context.getString(R.string.title_root);
            else if (uid == Process.SYSTEM_UID) return context.getString(R.string.title_android_services);
            else if (uid == Process.PHONE_UID) return context.getString(R.string.title_phone_services);
            else if (uid == 1013) return context.getString(R.string.title_mediaserver);
            else if (uid == 1021) return context.getString(R.string.title_gpsdaemon);
            else if (uid == 5004) return context.getString(R.string.title_face_service);
            else if (uid == 5018) return context.getString(R.string.title_bixby);
            else if (uid == 5250) return context.getString(R.string.title_profile);
            else if (uid == 9999) return context.getString(R.string.title_nobody);
            else if (uid == 10053) return context.getString(R.string.title_samsung_ui);
            else if (uid == 10068) return context.getString(R.string.title_download_services);
            else if (uid == 10152) return context.getString(R.string.title_video_editor);
            else
            {
                String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
                // A uid shared by several packages, or by none, is shown as its number, such as
                // "10123". A null lookup or exactly one package returns the given packageName.
                if(packageNames != null && packageNames.length != 1) return String.valueOf(uid);
                else return packageName;
            }
        }

         public static boolean isInstalledFromStore(Context context) {
            ArrayList<String> validInstallers = new ArrayList<>();
            validInstallers.add("com.android.vending");
            validInstallers.add("com.amazon.venezia");
            final String appPackageName = context.getPackageName();
            String installerPackageName;
            try {
                // A null installer, or any exception, becomes the text "null", which is not in the
                // list, so the result is false.
                installerPackageName = context.getPackageManager().getInstallerPackageName(appPackageName);
                if (installerPackageName == null) {
                    installerPackageName = "null";
                }
            } catch (Exception e) {
                installerPackageName = "null";
            }

            return validInstallers.contains(installerPackageName);

        }


        public static List<ApplicationInfo> installedApps = null;

         public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
            try {
                // Only the NameNotFoundException thrown for an unknown package means the package
                // is not installed.
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Filled on the first isSystemOrOldApp call that reaches the date check, then reused for
         * the life of the process.
         */
        public static Date cachedSystemInstallDate = null;

        /**
         * Tries core packages in order and returns the day-truncated first install time of the
         * first one found. If none exist, it returns the current time, not truncated.
         */
        public static Date getEarliestSystemInstallDate(PackageManager packageManager) {
            try {
                return DateHelper.truncateToDay(packageManager.getPackageInfo("com.android.settings", 0).firstInstallTime);
            } catch (PackageManager.NameNotFoundException e1) {
                try {
                    return DateHelper.truncateToDay(packageManager.getPackageInfo("com.android.systemui", 0).firstInstallTime);
                } catch (PackageManager.NameNotFoundException e2) {
                    try {
                        return DateHelper.truncateToDay(packageManager.getPackageInfo("com.android.bluetooth", 0).firstInstallTime);
                    } catch (PackageManager.NameNotFoundException e3) {
                        try {
                            return DateHelper.truncateToDay(packageManager.getPackageInfo("com.android.mtp", 0).firstInstallTime);
                        } catch (PackageManager.NameNotFoundException e4) {
                            try {
                                return DateHelper.truncateToDay(packageManager.getPackageInfo("com.android.shell", 0).firstInstallTime);
                            } catch (PackageManager.NameNotFoundException e5) {
                                try {
                                    return DateHelper.truncateToDay(packageManager.getPackageInfo("com.android.phone", 0).firstInstallTime);
                                } catch (PackageManager.NameNotFoundException e6) {
                                    return new Date();
                                }
                            }
                        }
                    }
                }
            }
        }

        public static boolean isSystemOrOldApp(PackageManager packageManager, ApplicationInfo applicationInfo) {
            if (applicationInfo == null) return false;
            if (Arrays.asList(EXCLUDED_PACKAGES).contains(applicationInfo.packageName)) return false;
            // Any app carrying the system flag or the updated-system flag counts as a system app
            // without a date check.
            if ((applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) return true;
            try {
                if (cachedSystemInstallDate == null) cachedSystemInstallDate = getEarliestSystemInstallDate(packageManager);
                Date appInstallDate = DateHelper.truncateToDay(packageManager.getPackageInfo(applicationInfo.packageName, 0).firstInstallTime);
                // An app installed on or before the device install day counts as old. The same day
                // gives compareTo 0, which returns true. Any exception, such as a package that is
                // no longer found, returns false.
                return appInstallDate.compareTo(cachedSystemInstallDate) <= 0;
            } catch (Exception ignored) { return false; }
        }

    }


    public static class FileHelper {

        public static final int NONE = 0;

        static {
            "0123456789abcdef".toCharArray();
        }

        public static void deleteRecursively(File fileOrDirectory) {
            // A null or nonexistent path is ignored.
            if (fileOrDirectory == null || !fileOrDirectory.exists()) return;
            if (fileOrDirectory.isDirectory()) {
                File[] children = fileOrDirectory.listFiles();
                // listFiles can return null on an I/O error. Children are deleted first because a
                // non-empty directory cannot be deleted. Failed deletes are not reported.
                if (children != null) for (File child : children) deleteRecursively(child);
            }
            fileOrDirectory.delete();
        }

    }


    public static class DateHelper extends DateUtils {

        public static Date truncateToDay(long timestamp) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            // Formatting to yyyyMMdd and parsing back gives local midnight of that day in the
            // default time zone. A new formatter is built on each call because SimpleDateFormat is
            // not thread-safe. If parsing fails, the untruncated time is returned.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            try { return simpleDateFormat.parse(simpleDateFormat.format(calendar.getTime())); }
            catch (ParseException e) { return new Date(timestamp); }
        }

    }

}
