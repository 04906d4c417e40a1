// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class jc1 { public byte[] a; public jc1(byte[] a) {} }
