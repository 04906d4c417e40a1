// Stand-in for androidx.sqlite's SupportSQLiteDatabase: the type the open callbacks receive; FrameworkSQLiteDatabase is the one kind there is.
package unnamed;

public interface SupportSQLiteDatabase {
}
