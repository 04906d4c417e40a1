// Stand-in for the app's string-hiding library: every step returns its input unchanged; nothing is decoded.
package unnamed;

public final class StringCodec {
    public static String decode(String s) {
        return s;
    }

    public static String shift(String s) {
        return s;
    }

    public static String rotate(String s) {
        return s;
    }

    public static String decodeStep(String s) {
        return s;
    }

    public static String decodeFinal(String s) {
        return s;
    }
}
