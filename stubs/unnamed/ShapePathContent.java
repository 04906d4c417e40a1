// Stand-in for a library type used only by library fragments; declaration only.
package unnamed;
public class ShapePathContent extends ShapeContent { public ShapePathContent(AnimatedDrawable d, DrawLayer l, NamedShapePath p) {} }
