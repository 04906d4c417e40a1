// Working stand-in for Room's StringUtil, under the name the callers use: a(builder, count) = appendPlaceholders ("?,?,...").
package unnamed;

public final class ng0 {
    public static void a(StringBuilder builder, int count) {
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
    }
}
