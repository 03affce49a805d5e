/*
 * Subclass of iu0 whose constructor only passes its ku0 parent to the superclass.
 */
package unnamed;

public final class ExtensionBuilder extends ads_mobile_sdk.iu0 {

	public ExtensionBuilder(
			ads_mobile_sdk.ku0 parent) {
		super(parent);
	}

}
