/*
 * Holds the default auth key that BaseActivity compares against to let a screen skip
 * authentication, and an enum of purchase periods, each tied to a title string resource.
 */
package pelsara.firewall.blockdomain;

import android.os.Bundle;

import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;

public class CheckActivity extends BaseActivity {

    public static final int defaultAuthKey = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public enum ProductPeriod {
        /**
         * None has no title, so it stores 0 instead of a resource id.
         */
        None(0),
        Month(R.string.inApp_product_month_title),
        Year(R.string.inApp_product_12month_title),
        Lifetime(R.string.inApp_product_lifetime_title),;

        public int titleResId;

        ProductPeriod(int titleResId) {
            this.titleResId = titleResId;
        }

    }

}
