// Working stand-in for Room's StringUtil: appends count placeholders ("?,?,...") for a bound list.
package unnamed;

public final class StringUtil {
    public static void appendPlaceholders(StringBuilder builder, int count) {
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
    }
}
