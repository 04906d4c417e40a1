// Stand-in for Google Mobile Ads' AdRequest and its Builder: carries nothing; no request is ever sent.
package unnamed;

public class AdLoadRequest {
    /** Read only by the SDK fragments (MultiRoleHolder); no ad is ever put there. */
    public Holder holder;

    public AdLoadRequest(Builder builder) {
    }

    public static class Builder {
    }

    public static class Holder {
        public void setAd(com.google.android.gms.internal.ads.o0 ad) {
        }
    }
}
