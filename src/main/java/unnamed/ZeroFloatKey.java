package unnamed;

/**
 * Holds no state: all instances are equal and share one hash code.
 */
public final class ZeroFloatKey
{
    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj != null && ZeroFloatKey.class == obj.getClass())
        {
            // Compares two constant zeros, so this always holds, and any two instances are equal.
            if (Float.compare(0.0F, 0.0F) == 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // The bits of 0.0f are 0, so this is always 16337.
        return Float.floatToIntBits(0.0F) + 16337;
    }
}
