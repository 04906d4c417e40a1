// Stand-in for the licence server's response model: holds no licence, so no customer is ever licensed.
package unnamed;

public class LicenseResponse {
    /** The licensed customer as stored; the app reads none of its fields. */
    public static class Customer {
    }
}
