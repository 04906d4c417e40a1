// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class PcmFormat { public static final PcmFormat NOT_SET = null; }
