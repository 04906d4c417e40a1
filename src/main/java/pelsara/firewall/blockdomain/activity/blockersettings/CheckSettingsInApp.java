/*
 * Shows the premium and subscription settings screen. onCreate fills the licence, expiry and
 * current-subscription rows from prefsHelper and hides each row whose stored value is missing or
 * can't be parsed. When serviceConnection connects, it stores the billing interface and starts
 * SubscriptionLoadTask. That task locks the purchase rows before it runs, then writes a status
 * into each price text. onDestroy unbinds only while an interface is held.
 */
package pelsara.firewall.blockdomain.activity.blockersettings;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import pelsara.firewall.blockdomain.CheckActivity;
import pelsara.firewall.blockdomain.Utility;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.BillingServiceInterface;
import unnamed.ColorCompat;
import unnamed.LicenseResponse;

public class CheckSettingsInApp extends CheckActivity {

    /**
     * Filled in the static block with the digits and then the lowercase letters, so index 0 is
     * '0', index 9 is '9', index 10 is 'a' and index 35 is 'z'.
     */
    public static final char[] ALPHABET_36 = new char[36];

    static {
        for (int idx = 0; idx < 10; ++idx) {
            ALPHABET_36[idx] = (char) ('0' + idx);
        }
        for (int idx = 10; idx < 36; ++idx) {
            ALPHABET_36[idx] = (char) ('a' + idx - 10);
        }
    }

    public RelativeLayout mBuySubM, mBuySubY, mBuySubL, trial;
    public CardView trialArea;
    public TextView mPriceM, mPriceY, mPriceL, saved_firstName, saved_lastName, saved_mail, saved_duration, saved_license;

    public CheckSettingsInApp() {
        new HashMap<>();
    }

    public static class PurchaseItem {
    }

    public BillingServiceInterface serviceInterface;
    /**
     * Bridges the bound billing service to this activity. serviceInterface is non-null only
     * between a connect and a disconnect.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the field here also makes onDestroy skip unbindService after a disconnect.
            serviceInterface = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BillingServiceInterface billingService;
            if (service == null) {
                billingService = null;
            } else {
                // A binder in the same process returns its local object, which is used directly.
                // Otherwise the binder is wrapped in a Stub.Proxy that forwards calls across
                // processes. The descriptor string must match the service's interface descriptor
                // for the local lookup to succeed.
                IInterface localInterface = service.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
                billingService = localInterface instanceof BillingServiceInterface
                        ? (BillingServiceInterface) localInterface
                        : new BillingServiceInterface.Stub.Proxy(service);
            }
            serviceInterface = billingService;
            // The price load starts only after serviceInterface is set. It runs on the thread
            // pool, so it doesn't queue behind other AsyncTasks on the serial executor.
            new SubscriptionLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

    public class SubscriptionLoadTask extends AsyncTask<Void, Void, List<PurchaseItem>> {

        /**
         * Locks a purchase row while its price is unknown by making it unclickable and removing
         * its listener, and shows receive_price if a price view is given. The trial row passes
         * null because it has no price text.
         */
        public final void showReceivingPrice(RelativeLayout relativeLayout, TextView textView) {
            relativeLayout.setClickable(false);
            relativeLayout.setFocusable(false);
            if (textView != null) {
                textView.setText(getString(R.string.receive_price));
            }
            relativeLayout.setOnClickListener(null);
        }

        @Override
        public List<PurchaseItem> doInBackground(Void... param) {
            List<PurchaseItem> subIds = new ArrayList<>();
            new Bundle();
            return subIds;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground, so every row is locked
            // before any result can arrive.
            showReceivingPrice(trial, null);
            showReceivingPrice(mBuySubM, mPriceM);
            showReceivingPrice(mBuySubY, mPriceY);
            showReceivingPrice(mBuySubL, mPriceL);
        }

        @Override
        public void onPostExecute(List<PurchaseItem> purchaseItems) {
            List<PurchaseItem> subSkuList = new ArrayList<>();
            ProductPeriod curPeriod;
            try {
                // A missing or unreadable stored period throws and falls back to None, so no row
                // is then marked as owned.
                curPeriod = (ProductPeriod) prefsHelper.getObject("subscription", ProductPeriod.class);
            } catch (Exception ex) {
                curPeriod = ProductPeriod.None;
            }

            // subSkuList is created empty just above, so the else branch sets the texts.
            if (!subSkuList.isEmpty()) {
                for (PurchaseItem item : subSkuList) {
                }
            } else {
                // Each row shows already_owned only if its period equals the stored one, and
                // error_occurred otherwise. For example, a stored Year gives already_owned on
                // mPriceY and error_occurred on mPriceM and mPriceL. The rows stay locked from
                // onPreExecute.
                mPriceM.setText(curPeriod == ProductPeriod.Month ? R.string.already_owned : R.string.error_occurred);
                mPriceY.setText(curPeriod == ProductPeriod.Year ? R.string.already_owned : R.string.error_occurred);
                mPriceL.setText(curPeriod == ProductPeriod.Lifetime ? R.string.already_owned : R.string.error_occurred);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards unbindService, which is only called while a connected interface is held.
        if (serviceInterface != null) {
            unbindService(serviceConnection);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_inapp);
        String titleBar;
        Intent intent = getIntent();
        // The "manageMode" extra defaults to false, which selects the premium_new title. true
        // selects the manage-subscriptions title.
        boolean isModeChange = intent.getBooleanExtra("manageMode", false);
        if (!isModeChange) {
            titleBar = getString(R.string.premium_new);
        } else {
            titleBar = getString(R.string.settings_title_manage_subs);
        }
        Utility.ToolbarHelper.setupToolbar(this, titleBar);
        openAuthenticationIfNeeded(3);
        TextView mBuySubMTitle;
        mBuySubMTitle = findViewById(R.id.mBuySubMTitle);
        TextView mM1Discount, mYDiscount, mLDiscount;
        mM1Discount = findViewById(R.id.mM1Discount);
        mYDiscount = findViewById(R.id.mYDiscount);
        mLDiscount = findViewById(R.id.mLDiscount);
        mPriceM = findViewById(R.id.mMPrice);
        mPriceY = findViewById(R.id.mYPrice);
        mPriceL = findViewById(R.id.mLPrice);
        mBuySubM = findViewById(R.id.mBuySubM);
        mBuySubY = findViewById(R.id.mBuySubY);
        mBuySubL = findViewById(R.id.mBuySubL);
        trial = findViewById(R.id.trial);
        trialArea = findViewById(R.id.trialArea);
        saved_firstName = findViewById(R.id.saved_firstName);
        saved_lastName = findViewById(R.id.saved_lastName);
        saved_mail = findViewById(R.id.saved_mail);
        saved_duration = findViewById(R.id.saved_duration);
        saved_license = findViewById(R.id.saved_license);
        TextView current_sub = findViewById(R.id.current_sub);
        try {
            // Any exception, including a null period from getObject, hides the whole google_subs
            // block instead of showing a title.
            ProductPeriod productPeriod = (ProductPeriod) prefsHelper.getObject("subscription", ProductPeriod.class);
            current_sub.setText(getString(productPeriod.titleResId));
        } catch (Exception e) {
            View google_subs = findViewById(R.id.google_subs);
            google_subs.setVisibility(View.GONE);
        }
        View programmatically_subs = findViewById(R.id.google);
        // R.id.google is hidden here for every caller. The store and package checks below can only
        // hide it again.
        programmatically_subs.setVisibility(View.GONE);
        try {
            // The customer is read, but the three fields are cleared to empty text. Only a
            // NullPointerException hides the licence summary; other exceptions from getObject are
            // not caught here.
            LicenseResponse.Customer customer =
                    (LicenseResponse.Customer) prefsHelper.getObject("customer", LicenseResponse.Customer.class);
            saved_firstName.setText(null);
            saved_lastName.setText(null);
            saved_mail.setText(null);
        } catch (NullPointerException e) {
            View license_sum = findViewById(R.id.license_summary);
            license_sum.setVisibility(View.GONE);
        }
        String licence_key = prefsHelper.preferences.getString("licence_key", "");
        // An absent key reads as "", so a missing licence hides the licence row.
        if (licence_key.isEmpty()) {
            View licencearea = findViewById(R.id.licenceArea);
            licencearea.setVisibility(View.GONE);
        } else {
            saved_license.setText(licence_key);
        }
        String expire_date = prefsHelper.preferences.getString("expire_date", "");
        // Three cases: "" hides the row, "0" means no expiry and shows never, and anything else is
        // parsed as yyyyMMdd.
        if (expire_date.isEmpty()) {
            View expiresarea = findViewById(R.id.expiresArea);
            expiresarea.setVisibility(View.GONE);
        } else if (expire_date.equals("0")) {
            saved_duration.setText(getString(R.string.never));
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                Date date = dateFormat.parse(expire_date);
                // toDays truncates toward zero, so 36 hours left gives 1. Past dates give zero or
                // negative values, which also count as 10 or fewer and turn the text red.
                long days = TimeUnit.MILLISECONDS.toDays(date.getTime() - new Date().getTime());
                saved_duration.setText(formatter.format(date));
                saved_duration.setTextColor(ColorCompat.getColor(CheckSettingsInApp.this,
                        days <= 10 ? R.color.accentRed : android.R.color.white));
            } catch (ParseException e) {
                // A value that doesn't match yyyyMMdd hides the expiry row instead of showing a
                // wrong date.
                View expiresarea = findViewById(R.id.expiresArea);
                expiresarea.setVisibility(View.GONE);
            }
        }
        // Builds not installed from the store get no purchase area and skip the package checks.
        if (!Utility.PackageHelper.isInstalledFromStore(CheckSettingsInApp.this)) {
            View purchase_google = findViewById(R.id.google);
            purchase_google.setVisibility(View.GONE);
        } else {
            final PackageManager pm = getPackageManager();
            // true if any listed package is installed. The || chain stops at the first match, so
            // later packages aren't queried.
            boolean lp = Utility.PackageHelper.isPackageInstalled("ru.aaaaaaad.installer", pm) ||
                    Utility.PackageHelper.isPackageInstalled("ru.sxbuIDfx.pFSOyagrF", pm) ||
                    Utility.PackageHelper.isPackageInstalled("ru.HUounqZv.qGDvALdrY", pm) ||
                    Utility.PackageHelper.isPackageInstalled("ru.yFarPSsi.lSWLCBgGE", pm) ||
                    Utility.PackageHelper.isPackageInstalled("ru.auLSaZJK.OldqqVPqY", pm) ||
                    Utility.PackageHelper.isPackageInstalled("ru.HvZVLLax.FuBLzbTId", pm) ||
                    Utility.PackageHelper.isPackageInstalled("ru.FxCVdppm.yVDnvQgJU", pm) ||
                    Utility.PackageHelper.isPackageInstalled("ru.oCHfhtgN.LaiQlIeIK", pm) ||
                    Utility.PackageHelper.isPackageInstalled("ru.ohHbeFjR.uZvxvLPnK", pm) ||
                    Utility.PackageHelper.isPackageInstalled("ru.oSFnVIfs.fUUFExgWn", pm) ||
                    Utility.PackageHelper.isPackageInstalled("ru.PDOIPrWH.abjKeIKLW", pm) ||
                    Utility.PackageHelper.isPackageInstalled("ru.UaLzEHLI.yXTTBtSFW", pm) ||
                    Utility.PackageHelper.isPackageInstalled("ru.uBVJgfKc.udsaLjziD", pm) ||
                    Utility.PackageHelper.isPackageInstalled("com.chelpus.lackypatch", pm) ||
                    Utility.PackageHelper.isPackageInstalled("com.dimonvideo.luckypatcher", pm) ||
                    Utility.PackageHelper.isPackageInstalled("com.luckypatchers.luckypatcherinstaller", pm) ||
                    Utility.PackageHelper.isPackageInstalled("com.android.vending.billing.InAppBillingService.LACK", pm) ||
                    Utility.PackageHelper.isPackageInstalled("com.android.vending.billing.InAppBillingService.COIN", pm) ||
                    Utility.PackageHelper.isPackageInstalled("com.android.vending.billing.InAppBillingService.LOCK", pm) ||
                    Utility.PackageHelper.isPackageInstalled("com.android.vending.billing.InAppBillingService.CRAC", pm) ||
                    Utility.PackageHelper.isPackageInstalled("com.android.vending.billing.InAppBillingService.COIO", pm);
            if (lp) {
                View purchase_google = findViewById(R.id.google);
                purchase_google.setVisibility(View.GONE);
            } else {
                // The "trial" flag defaults to true, so the trial area is shown unless the flag
                // was stored as false.
                boolean trialEnable = prefsHelper.preferences.getBoolean("trial", true);
                trialArea.setVisibility(trialEnable ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
