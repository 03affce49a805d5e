/*
 * Base class whose equals, hashCode and toString all delegate to getValue(), so wrappers of any
 * subclasses are equal when their values are; both constructors do nothing.
 */
package unnamed;

public abstract class Wrapper {
	public Wrapper() {}

	public Wrapper(int kind) {}

	@Override
	public final boolean equals(Object object) {
		if (object == this) {
			 return true;
		}
		if (object instanceof Wrapper) {
			 return getValue().equals(((Wrapper) object).getValue());
		}
		return false;
	}

	public abstract WrappedValue getValue();

	@Override
	public final int hashCode() {
		return getValue().hashCode();
	}

	@Override
	public final String toString() {
		return getValue().toString();
	}
}
