/*
 * Holds a from-class, a to-class and a ResourceDecoder in three final fields set once by the
 * constructor.
 */
package unnamed;

public final class ConverterKey {
	public final Class fromType;
	public final Class toType;
	public final ResourceDecoder converter;

	public ConverterKey(Class fromType, Class toType, ResourceDecoder converter) {

		this.fromType = fromType;
		this.toType = toType;
		this.converter = converter;
	}
}
