// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
import java.util.List;
public class EventCursorReader { public EventCursorReader(List events, TransportContext c) {} }
