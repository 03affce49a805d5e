/*
 * Builds a point from precomputed input. It stores the field-element sum and difference of two
 * coordinate arrays, a copy of a third, and t multiplied by ONE, each array holding 10 longs.
 */
package unnamed;

public final class PrecomputedCurvePoint extends Point2
{
    public final long[] precomputed;
    
    private PrecomputedCurvePoint(final PrecomputedInput precomputedInput, final long[] sum, final long[] difference, final long[] product) {
        // The three arrays are handed to the parent first and filled in afterwards.
        super(sum, difference, product);
        this.precomputed = new long[10];
        final BillingSession xyz = precomputedInput.xyz;
        SdkUtils.addFieldElements(sum, (long[])xyz.third, (long[])xyz.second);
        SdkUtils.subtractFieldElements(difference, (long[])xyz.third, (long[])xyz.second);
        System.arraycopy((long[])xyz.first, 0, this.precomputed, 0, 10);
        // Multiplying by ONE writes t into product as a field element.
        SdkUtils.multiplyFieldElements(product, precomputedInput.t, Constants.ONE);
    }
    
    public PrecomputedCurvePoint(final PrecomputedInput precomputedInput) {
        this(precomputedInput, new long[10], new long[10], new long[10]);
    }
    
    /**
     * Multiplies input by the precomputed array and writes the result into output.
     */
    @Override
    public final void addTo(final long[] output, final long[] input) {
        SdkUtils.multiplyFieldElements(output, input, this.precomputed);
    }
}
