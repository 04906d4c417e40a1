// Stand-in for the animation view of the anti-spy list's empty state: a plain ImageView whose playAnimation() does nothing.
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimationView extends ImageView {
    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation() {
    }
}
