// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class PersistedEvent {
    public long getId() { return 0; } public EventRecord getEvent() { return null; }
    public TransportContext getTransportContext() { return null; }
}
