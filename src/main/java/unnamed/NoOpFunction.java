/*
 * Function whose apply casts its argument to String, reads a shared list field and returns null
 * for every input.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.Future;

public final class NoOpFunction implements ValueFunction {
    public static final NoOpFunction INSTANCE = new NoOpFunction();

    @Override
    public final Object apply(Object obj) {
        String value = (String) obj;
        List<Future<Void>> list = com.google.android.gms.internal.ads.m1.l;
        return null;
    }
}
