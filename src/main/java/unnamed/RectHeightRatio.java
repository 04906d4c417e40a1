/*
 * Gives a corner size as a fixed fraction of a rectangle's height; for example, ratio 0.5 on a
 * rect 40 high yields 20. Equality and hash depend only on the ratio.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class RectHeightRatio implements CornerSize {
    public final float ratio;

    public RectHeightRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        return this.ratio * rectF.height();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RectHeightRatio) {
                return this.ratio == ((RectHeightRatio) obj).ratio;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.ratio)});
    }
}
