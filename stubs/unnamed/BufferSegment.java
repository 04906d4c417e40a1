// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class BufferSegment { public BufferSegment next, prev; public boolean shared; public int pos, limit; }
