// Stand-in for a library type used only by library fragments; declaration only.
package com.google.android.gms.common.internal.a;
import android.os.Bundle;
public interface a_2 { void D(int cause); void l0(Bundle hint); }
