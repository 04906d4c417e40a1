package unnamed;

/**
 * Codes counted from 1: for the select-all icons 1 is Wi-Fi and 2 mobile; for the PIN screen's
 * colours 1, 2 and 3. ordinalOf turns a code into its place in authColorValues.
 */
public class AuthColorHelper {
    public static int[] authColorValues() {
        return new int[]{1, 2, 3};
    }

    public static int ordinalOf(int code) {
        return code - 1;
    }
}
