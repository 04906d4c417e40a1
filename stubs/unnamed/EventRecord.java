// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class EventRecord {
    public Builder toBuilder() { return null; }
    public static class Builder { public Builder addMetadata(String k, String v) { return this; } public EventRecord build() { return null; } }
}
