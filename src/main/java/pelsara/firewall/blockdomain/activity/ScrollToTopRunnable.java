/*
 * Smooth-scrolls the adapter's attached RecyclerView toward one row, using the adapter's scroller.
 */
package pelsara.firewall.blockdomain.activity;

public class ScrollToTopRunnable implements Runnable {

    public final int position;

    public final BlockAppsList.AppListAdapter target;

    public ScrollToTopRunnable(BlockAppsList.AppListAdapter target, int position) {

        this.target = target;
        this.position = position;
    }

    @Override
    public void run() {
        // Aims one row above: position 5 targets 4, and 0 stays 0 rather than -1.
        this.target.scroller.setTargetPosition(position == 0 ? 0 : position - 1);
        this.target.attachedRecyclerView.getLayoutManager().startSmoothScroll(this.target.scroller);
    }
}
