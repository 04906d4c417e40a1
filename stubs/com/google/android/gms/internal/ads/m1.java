// Stand-in for a library type used only by library fragments; declaration only.
package com.google.android.gms.internal.ads;
import java.util.List;
import java.util.concurrent.Future;
public class m1 { public static List<Future<Void>> l; }
