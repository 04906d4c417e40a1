// Stand-in for ExoPlayer's Allocation, used only by library fragments; declaration only.
package unnamed;
public class Allocation { public byte[] data; public Allocation(byte[] data) {} }
