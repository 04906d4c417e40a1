/*
 * Builder starting from a default message picked by variant: 1 gives FirstVariantMessage, 2
 * SecondVariantMessage, anything else VariantMessage.
 */
package unnamed;

public final class VariantBuilder extends MessageBuilder<VariantMessage, VariantBuilder>
{
    public VariantBuilder(int variant) {
        super(variant == 1 ? FirstVariantMessage.getDefaultInstance() : (variant == 2 ? SecondVariantMessage.getDefaultInstance() : VariantMessage.getDefaultInstance()));
    }
}
