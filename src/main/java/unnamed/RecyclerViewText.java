package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewText {
    /**
     * Appends the result of A() and returns the whole builder text, including anything it already
     * held.
     */
    public static String appendViewText(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(recyclerView.A());
        return builder.toString();
    }
}
