/*
 * Supplies the source module's value field, read again on every get call rather than cached.
 */
package unnamed;

public final class FieldSupplier implements ValueProvider {
  public final SourceModule source;

  public FieldSupplier(SourceModule source) {
    this.source = source;
  }

  @Override
  public final Object get() {
    return source.value;
  }
}
