/*
 * Abstract type joining TaskBase with the NamedSource interface, adding no members of its own.
 */
package unnamed;

public abstract class BaseTask
	extends TaskBase
	implements NamedSource {

}
