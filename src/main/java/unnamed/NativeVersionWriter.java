/*
 * Shared writer that puts native_version = 0 into whatever Bundle it receives.
 */
package unnamed;

import android.os.Bundle;

public final class NativeVersionWriter implements BundleWriter {
    public static final NativeVersionWriter INSTANCE = new NativeVersionWriter();

    @Override
    public final void write(Object obj) {
        ((Bundle) obj).putInt("native_version", 0);
    }
}
