/*
 * A RecyclerView whose measured height is limited to 125dp by rewriting the height MeasureSpec
 * before normal measuring.
 */
package pelsara.firewall.blockdomain.utility.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import pelsara.firewall.blockdomain.Utility;

public class MaxRecyclerView125 extends RecyclerView {

    public final Context context;

    public MaxRecyclerView125(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    // Caps the height at 125dp
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeightSpec = View.MeasureSpec.makeMeasureSpec(Utility.dpToPx(context, 125.0), View.MeasureSpec.AT_MOST);
        // Raw MeasureSpec ints are compared here. AT_MOST sets the sign bit, so the cap is
        // negative: any EXACTLY or UNSPECIFIED spec is larger and gets replaced by the cap, an
        // AT_MOST spec above 125dp is lowered, and a smaller AT_MOST spec is kept.
        if (heightMeasureSpec > maxHeightSpec) {
            heightMeasureSpec = maxHeightSpec;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
