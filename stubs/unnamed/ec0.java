// Working stand-in for Room's RoomSQLiteQuery (named ec0): a query text with its bound arguments; a = acquire, t = release.
package unnamed;

public final class ec0 {
    public final String sql;
    public final Object[] args;

    private ec0(String sql, int argCount) {
        this.sql = sql;
        this.args = new Object[argCount];
    }

    public static ec0 a(String sql, int argCount) {
        return new ec0(sql, argCount);
    }

    public void bindLong(int index, long value) {
        args[index - 1] = value;
    }

    public void bindString(int index, String value) {
        args[index - 1] = value;
    }

    // Room gives the object back to a pool; there is no pool here.
    public void t() {
    }
}
