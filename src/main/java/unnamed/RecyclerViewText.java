package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewText {
    /**
     * Appends the result of exceptionLabel() and returns the whole builder text, including
     * anything it already held.
     */
    public static String appendViewText(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(recyclerView.exceptionLabel());
        return builder.toString();
    }
}
