// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class PersistedEventImpl { public PersistedEventImpl(long id, TransportContext c, EventRecord e) {} }
