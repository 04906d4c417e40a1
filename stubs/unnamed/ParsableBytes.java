// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class ParsableBytes {
    public byte[] data; public int position;
    public int readUnsignedByte() { return 0; }
    public void skipBytes(int n) {}
    public int bytesLeft() { return 0; }
}
