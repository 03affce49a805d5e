/*
 * Supplies a FunctionType delegate through a single getter.
 */
package unnamed;

public interface FunctionDelegateProvider {
	FunctionType getFunctionDelegate();

}
