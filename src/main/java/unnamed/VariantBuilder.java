package unnamed;

public final class VariantBuilder extends MessageBuilder<VariantMessage, VariantBuilder>
{
    public VariantBuilder(int i) {
        // 1 and 2 select the variant defaults; any other value uses the base default.
        super(i == 1 ? FirstVariantMessage.getDefaultInstance() : (i == 2 ? SecondVariantMessage.getDefaultInstance() : VariantMessage.getDefaultInstance()));
    }
}
