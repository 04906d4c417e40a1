/*
 * A ScrollView whose scrolling can be switched off. While scrollingEnabled is false, both touch
 * hooks return false without calling the ScrollView versions, so the view neither intercepts nor
 * handles drags.
 */
package pelsara.firewall.blockdomain.utility.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView {

    /**
     * Public, so it can be set directly as well as through setScrollingEnabled.
     */
    public boolean scrollingEnabled = true;

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

        @Override
        public boolean onInterceptTouchEvent(final MotionEvent event) {
            return this.scrollingEnabled && super.onInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(final MotionEvent event) {
            return this.scrollingEnabled && super.onTouchEvent(event);
        }

        public void setScrollingEnabled(final boolean enabled) {
            this.scrollingEnabled = enabled;
        }
    }
