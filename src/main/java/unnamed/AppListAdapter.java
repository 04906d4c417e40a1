/*
 * Shows rows for an array of package names. The icons of all packages are loaded once, when the
 * adapter is built, through ScannerService.loadIcons. getView reuses a recycled row when it can
 * and asks the PackageManager for each label. It sets the icon from the loaded map and shows the
 * watched permissions from ScannerService.permissionMap, hiding that line for packages without an
 * entry.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import pelsara.firewall.blockdomain.antispyapps.ScannerService;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Rows of the anti-spy lists: the app's icon, label and package name, and the watched permissions
 * the last scan found for it (ScannerService.permissionMap).
 */
public class AppListAdapter extends ArrayAdapter<String> {
    public final Context context;
    public final String[] packages;
    public final HashMap icons;

    public AppListAdapter(Context context, String[] packages) {
        // The same array goes to ArrayAdapter, so getCount and getItem line up with packages.
        super(context, R.layout.item_antispy_app, packages);
        this.context = context;
        this.packages = packages;
        // Icons are looked up once here, not on each scroll. A package with no map entry gets a
        // null drawable, which clears a recycled icon.
        this.icons = ScannerService.loadIcons(Arrays.asList(packages), context.getPackageManager());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every view in the row is set below on each call, so a recycled row keeps nothing stale
        // from its last package.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_antispy_app, parent, false);
        String pkg = packages[position];
        PackageManager pm = context.getPackageManager();
        // A package removed since the scan keeps its name as its label.
        CharSequence label = pkg;
        try {
            // If the package is gone, NameNotFoundException leaves the package name as the label.
            label = pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0));
        } catch (PackageManager.NameNotFoundException e) {
        }
        ((TextView) row.findViewById(R.id.antispyAppName)).setText(label);
        ((TextView) row.findViewById(R.id.antispyAppPackage)).setText(pkg);
        ((ImageView) row.findViewById(R.id.antispyAppIcon)).setImageDrawable((Drawable) icons.get(pkg));
        List permissions = (List) ScannerService.permissionMap.get(pkg);
        TextView permissionText = row.findViewById(R.id.antispyAppPermissions);
        // A list such as ["android.permission.CAMERA", "android.permission.RECORD_AUDIO"] shows as
        // both joined by ", ". No entry hides the line, so a recycled row cannot show another
        // app's permissions.
        if (permissions != null) {
            permissionText.setText(android.text.TextUtils.join(", ", permissions));
            permissionText.setVisibility(View.VISIBLE);
        } else {
            permissionText.setVisibility(View.GONE);
        }
        return row;
    }
}
