package unnamed;

public class NamedShapePath implements ShapeModel {
  public final String name;
  public final int index;
  public final ShapeValue edge;
  public final boolean enabled;
  public NamedShapePath(final String name, final int index, final ShapeValue edge, final boolean enabled) {
    this.name = name;
    this.index = index;
    this.edge = edge;
    this.enabled = enabled;
  }

  @Override
  public ShapeContent createPath(final AnimatedDrawable drawable, final DrawLayer layer) {
    return new ShapePathContent(drawable, layer, this);
  }

  @Override
  public String toString() {
    return new StringBuilder("ShapePath{name=").append(name).append(", index=").append(index).append('}').toString();
  }
}
