// Working stand-in for Room's Room: builds the generated <Database>_Impl class found by name.
package unnamed;

import android.content.Context;

/**
 * Unlike Room, a nested database class maps to Outer$Inner_Impl here, not Outer_Inner_Impl.
 */
public class Room {
    public static RoomDatabase.Builder databaseBuilder(Context context, Class<? extends RoomDatabase> klass, String name) {
        return new RoomDatabase.Builder(context, klass, name);
    }

    static RoomDatabase getGeneratedImplementation(Class<? extends RoomDatabase> klass, String suffix) {
        String implName = klass.getName() + suffix;
        try {
            return (RoomDatabase) Class.forName(implName, true, klass.getClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + implName, e);
        }
    }
}
