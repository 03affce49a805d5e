/*
 * Abstract holder of static constants built once by its initializer: two KeyRegistrations for
 * KeyParams with PrimitiveFactory kinds 4 and 5, then RegistrationHelper.ensureRegistered, then an
 * envelope template for Tink's HmacKey type URL, a new KeyRegistryImpl, KeyFormat(8) and key
 * version 2.
 */
package unnamed;

public abstract class HmacKeyTemplates {
	public static final KeyFormat DEFAULT_PARAMS;
	public static final int KEY_VERSION;
	public static final KeyRegistration LARGE_KEY_TEMPLATE;
	public static final KeyRegistration SMALL_KEY_TEMPLATE;
	public static final KmsEnvelopeKeyTemplate HMAC_KEY_TEMPLATE;
	public static final KeyRegistryImpl KEY_REGISTRY;

	static {
		SMALL_KEY_TEMPLATE = new KeyRegistration(KeyParams.class, KeyMessage.class, new PrimitiveFactory(4));
		LARGE_KEY_TEMPLATE = new KeyRegistration(KeyParams.class, AeadPrimitive.class, new PrimitiveFactory(5));
		RegistrationHelper.ensureRegistered();
		HMAC_KEY_TEMPLATE = new KmsEnvelopeKeyTemplate("type.googleapis.com/google.crypto.tink.HmacKey", AeadPrimitive.class, KeyMaterialType.SYMMETRIC);
		KEY_REGISTRY = new KeyRegistryImpl();
		DEFAULT_PARAMS = new KeyFormat(8);
		KEY_VERSION = 2;
	}
}
