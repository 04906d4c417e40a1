// Stand-in for ButterKnife: builds the generated <TargetClass>_ViewBinding class, found by name, with the target and its view.
package butterknife;

import android.app.Activity;
import android.view.View;

public final class ButterKnife {
    /** Binds an activity against its window's decor view. */
    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    /** Returns Unbinder.EMPTY when the target class has no binding class. */
    public static Unbinder bind(Object target, View source) {
        Class<?> targetClass = target.getClass();
        try {
            Class<?> binding = Class.forName(targetClass.getName() + "_ViewBinding", true, targetClass.getClassLoader());
            return (Unbinder) binding.getConstructor(targetClass, View.class).newInstance(target, source);
        } catch (ClassNotFoundException e) {
            return Unbinder.EMPTY;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to bind views for " + targetClass.getName(), e);
        }
    }
}
