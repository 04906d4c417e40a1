/*
 * Takes the category title and a copy of the app list from the static fields of
 * PermissionAppsHolder when the screen is created, and shows the apps in a RecyclerView.
 * CatchListAdapter binds each AppInfo to a row with icon, name, package and permissions text. Each
 * row's click is given to an AppPermissionToggleListener built with the adapter and the row's
 * position. Whether a row is open lives in AppInfo.checked, not in the views, so recycled rows
 * show the right state.
 */
package pelsara.firewall.blockdomain.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import java.util.ArrayList;

import unnamed.AppInfo;
import unnamed.PermissionAppsHolder;

/**
 * Lists the apps of the permission category that PermissionsList put in PermissionAppsHolder.
 * Tapping a row expands or collapses the permissions that app requests.
 */
public class AppWithPermissionsList extends AppCompatActivity {

    public RecyclerView recapps;
    public CatchListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_with_permissions_list);
        // PermissionAppsHolder.title must be set before this screen starts. It is used both as the
        // window title and as the header text.
        setTitle(PermissionAppsHolder.title);
        ((TextView) findViewById(R.id.permissionTitle)).setText(PermissionAppsHolder.title);

        recapps = findViewById(R.id.permissionApps);
        recapps.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL, false));
        // A copy, so PermissionsList clearing the holder for the next category leaves this screen
        // unchanged.
        adapter = new CatchListAdapter(new ArrayList<>(PermissionAppsHolder.apps));
        recapps.setAdapter(adapter);
    }

    /**
     * Shows each app with its icon and name; a checked row also shows its permissions.
     */
    public static class CatchListAdapter extends RecyclerView.Adapter<CatchListAdapter.ViewHolder> {
        /**
         * Row order is list order, so a bound position indexes this list directly. Row listeners
         * get the adapter itself, so they can reach the same list.
         */
        public final ArrayList<AppInfo> appList;

        public CatchListAdapter(ArrayList<AppInfo> appList) {
            this.appList = appList;
        }

        /**
         * Looks up the row's child views once per inflated row, so binding does not search the
         * view tree again.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final LinearLayout laymain;
            public final ImageView icon;
            public final TextView name;
            public final TextView packageName;
            public final ImageView arrow;
            public final TextView permissions;

            public ViewHolder(View itemView) {
                super(itemView);
                laymain = itemView.findViewById(R.id.permAppMain);
                icon = itemView.findViewById(R.id.permAppIcon);
                name = itemView.findViewById(R.id.permAppName);
                packageName = itemView.findViewById(R.id.permAppPackage);
                arrow = itemView.findViewById(R.id.permAppArrow);
                permissions = itemView.findViewById(R.id.permAppPermissions);
            }
        }

        @Override
        public int getItemCount() {
            return appList.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
            // applies the layout parameters from the XML.
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_permission_app, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            AppInfo app = appList.get(position);
            holder.name.setText(app.name);
            holder.packageName.setText(app.packageName);
            holder.icon.setImageDrawable(app.image);
            holder.permissions.setText(app.permission);
            // Both branches set the arrow and the visibility, because a recycled holder still
            // carries the previous row's state. GONE takes no space, so a closed row shrinks to
            // its header.
            if (app.checked) {
                holder.arrow.setImageResource(R.drawable.ic_up);
                holder.permissions.setVisibility(View.VISIBLE);
            } else {
                holder.arrow.setImageResource(R.drawable.ic_down);
                holder.permissions.setVisibility(View.GONE);
            }
            // A fresh listener on each bind captures the position of the app bound now, not the
            // one the holder showed before.
            holder.laymain.setOnClickListener(new AppPermissionToggleListener(this, position));
        }
    }
}
