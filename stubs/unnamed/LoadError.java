// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class LoadError { public int code; public String message, domain; public Object toDetails() { return null; } }
