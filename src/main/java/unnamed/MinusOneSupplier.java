package unnamed;

public final class MinusOneSupplier implements ValueSource {
    public static final MinusOneSupplier INSTANCE = new MinusOneSupplier();

    @Override
    public final Object getMinusOne() {
        return -1;
    }
}
