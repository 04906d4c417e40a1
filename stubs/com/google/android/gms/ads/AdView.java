// Stand-in for Google Mobile Ads' AdView: an empty view that never loads or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.AdLoadRequest;
import unnamed.AdaptiveBannerSize;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdaptiveBannerSize adSize) {
    }

    /** Nothing is requested. */
    public void loadAd(AdLoadRequest request) {
    }
}
