/*
 * Pairs a source and target class with the Transformer2 between them. Transformer2 is raw, so
 * nothing checks at compile time that it matches the two types.
 */
package unnamed;

/**
 * Immutable value holder class for storing conversion entries.
 */
public final class ConverterEntry {

    public final Class<?> sourceType;
    public final Class<?> targetType;
    @SuppressWarnings("rawtypes")
    public final Transformer2 converter;

    public ConverterEntry(final Class<?> sourceType, final Class<?> targetType, @SuppressWarnings("rawtypes") final Transformer2 converter) {
        this.sourceType = sourceType;
        this.targetType = targetType;
        this.converter = converter;
    }

}
