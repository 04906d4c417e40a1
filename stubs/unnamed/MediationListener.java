// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class MediationListener {
    public void onFailedWithDetails(Object d) {} public void onFailedWithMessage(int c, String m) {} public void onFailedWithCode(int c) {}
}
