// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class ProtoMessageInfo { public ProtoMessageInfo(Object m, String s, Object[] o) {} }
