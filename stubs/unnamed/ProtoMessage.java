// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public abstract class ProtoMessage<M, B> {
    public abstract Object dynamicMethod(int i, Object a, Object b);
    public Object createBuilder() { return null; }
    public static void registerDefaultInstance(Class c, Object m) {}
}
