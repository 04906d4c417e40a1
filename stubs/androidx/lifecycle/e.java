// Stand-in for a library type used only by library fragments; declaration only.
package androidx.lifecycle;
public class e {}
