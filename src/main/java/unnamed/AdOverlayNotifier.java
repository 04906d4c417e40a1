/*
 * Wraps an e2 web view as an AdEventHook: fire() reads K0() from it and, when that is non-null,
 * casts it to f2 and calls u().
 */
package unnamed;

/**
 * Calls u() on the object the web view returns from K0(), if there is one.
 */
public final class AdOverlayNotifier implements AdEventHook
{
    public final int variant;
    public final com.google.android.gms.internal.ads.e2 adView;

    public AdOverlayNotifier(com.google.android.gms.internal.ads.e2 adView, int variant)
    {
        this.variant = variant;

        if ( variant != 1 )
        {
            this.adView = adView;
        }
        else
        {
            this.adView = adView;
        }
    }

    @Override
    public final void fire()
    {
        // Case 0 and default run identical code, so no variant value changes the outcome.
        switch ( this.variant )
        {
            case 0:
            {
                com.google.android.gms.internal.ads.e2 adView = this.adView;

                // K0() is called again for the cast, so the call to u() assumes the second call
                // also returns non-null.
                if ( adView.K0() != null )
                {
                    ((com.google.android.gms.internal.ads.f2) adView.K0()).u();
                }
                return;
            }
            default:
            {
                com.google.android.gms.internal.ads.e2 adView = this.adView;

                if ( adView.K0() != null )
                {
                    ((com.google.android.gms.internal.ads.f2) adView.K0()).u();
                }
                return;
            }
        }
    }
}
