// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class AdDimensions {
    public static AdDimensions BANNER, LARGE_BANNER, FULL_BANNER, LEADERBOARD, MEDIUM_RECTANGLE, SMART_BANNER, WIDE_SKYSCRAPER, FLUID, ICON;
    public AdDimensions(int w, int h) {}
}
