// Stand-in for the animation view library the anti-spy list screen shows when a list is empty
// (its play call is f()): an ImageView whose f() starts its drawable when that is animatable.
package unnamed;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimationView extends ImageView {
    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void f() {
        if (getDrawable() instanceof Animatable) ((Animatable) getDrawable()).start();
    }
}
