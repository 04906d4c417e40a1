/*
 * Returns a value chosen by the kind fixed at construction: the a0 constants for kinds 0 and 1,
 * new objects for kinds 2 and 3, and a new AdStateHolder for any other kind, created on every
 * call.
 */
package unnamed;

import com.google.android.gms.internal.ads.a0;
import com.google.android.gms.internal.ads.h3;

public final class TypedSupplier implements ValueProvider {

    public final int kind;

    public TypedSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return switch (this.kind) {
            case 3 -> new AdEventRecorder();
            case 2 -> new h3();
            case 1 -> a0.INTERSTITIAL;
            case 0 -> a0.APP_OPEN;
            default -> new AdStateHolder();
        };
    }
}
