/*
 * Lists the repository's userIds. A tap on a row passes that entry to unregisterKey and then
 * reloads the list from userIds, so the screen shows what the repository holds after the change.
 */
package pelsara.firewall.blockdomain.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import pelsara.firewall.blockdomain.DeviceStatus;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;
import pelsara.firewall.blockdomain.database.BlockDomainRepository;

import java.util.ArrayList;

/**
 * Opened by the widget's logs button: lists the domains the user blocked (the repository's
 * userIds); tapping one unblocks it through unregisterKey.
 */
public class ActivityUserDomainsBlocker extends AppCompatActivity {

    public BlockDomainRepository repository;
    public ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_domains_blocker);
        setTitle(R.string.user_domains_title);
        // The app's Application must be a DeviceStatus, or this cast throws ClassCastException.
        repository = ((DeviceStatus) getApplication()).getDatabase();

        ListView list = findViewById(R.id.userDomainsList);
        // The ListView shows this view on its own whenever the adapter is empty, for example after
        // the last entry is removed.
        list.setEmptyView(findViewById(R.id.userDomainsEmpty));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new ArrayList<>(repository.userIds));
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String domain = adapter.getItem(position);
                repository.unregisterKey(domain);
                // Clears and refills instead of removing one row, so the list mirrors userIds
                // whatever unregisterKey changed.
                adapter.clear();
                adapter.addAll(repository.userIds);
            }
        });
    }
}
