/*
 * Screen for managing an app passcode, which also shows a banner ad. onCreate sets the layout and
 * toolbar, starts ad initialization, loads one ad, and writes static LockscreenConfig values that
 * the lockscreen screens read later. The set, disable and change handlers each point the shared
 * static config and LockscreenActivity.classToGoAfter at this screen and DrawerActivity, then
 * launch LockscreenActivity with a "passStatus" extra that picks the mode. Because that state is
 * static and shared, it must be written before startActivity, and the last write wins across
 * launches.
 */
package pelsara.firewall.blockdomain.lockhelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;

import pelsara.firewall.blockdomain.Utility;
import pelsara.firewall.blockdomain.activity.DrawerActivity;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import p32929.easypasscodelock.Activities.LockscreenActivity;
import p32929.easypasscodelock.Utils.LockscreenHandler;

import unnamed.AdsInitializer;
import unnamed.AdsInitListener;
import unnamed.InitStatus;
import unnamed.LockscreenConfig;
import unnamed.AdLoadRequest;

public class MainActivity extends LockscreenHandler {
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_maina);
        ButterKnife.bind(this, getWindow().getDecorView());
        Utility.ToolbarHelper.setupToolbar(this, "Password");

        AdsInitializer.initialize(this, new AdsInitListener() {
            @Override
            public void onInitializationComplete(InitStatus initStatus) {

            }
        });

        // The ad request is built from an empty builder, so it carries no custom targeting.
        adView = findViewById(R.id.adView);
        AdLoadRequest.Builder adRequestBuilder = new AdLoadRequest.Builder();
        AdLoadRequest adRequest = new AdLoadRequest(adRequestBuilder);
        adView.loadAd(adRequest);

        // Stored in a static field, so the colour applies to every later lockscreen launch in the
        // process and not only to launches from this screen.
        LockscreenConfig.primaryColor = getResources().getColor(R.color.colorPrimary);

        LockscreenConfig.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MainActivity.this, "Upcoming Functionality", Toast.LENGTH_SHORT).show();
            }
        };
    }

    public void setPass(View view) {
        LockscreenConfig.setContext(this);
        LockscreenActivity.classToGoAfter = DrawerActivity.class;
        Intent mIntent = new Intent(this, LockscreenActivity.class);
        // The same launch sequence is repeated in disable and changePass; only this extra value
        // ("set", "disable" or "change") differs.
        mIntent.putExtra("passStatus", "set");
        startActivity(mIntent);
    }

    public void disable(View view) {
        LockscreenConfig.setContext(this);
        LockscreenActivity.classToGoAfter = DrawerActivity.class;
        Intent mIntent = new Intent(this, LockscreenActivity.class);
        mIntent.putExtra("passStatus", "disable");
        startActivity(mIntent);
    }


    public void changePass(View view) {
        LockscreenConfig.setContext(this);
        LockscreenActivity.classToGoAfter = DrawerActivity.class;
        Intent mIntent = new Intent(this, LockscreenActivity.class);
        mIntent.putExtra("passStatus", "change");
        startActivity(mIntent);
    }

    public void checkPass(View view) {
        LockscreenConfig.verifyPassword(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Returning true for every item means the up button closes this screen, and any other menu
        // item is consumed with no action.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }
}
