// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class PayloadWrapper { public PayloadWrapper(int bits, Payload p) {} }
