// Stand-in for a library type used only by library fragments; declaration only.
package com.google.android.gms.internal.ads;
import android.os.Bundle;
public class r0 { public void s(String name, Bundle b) {} }
