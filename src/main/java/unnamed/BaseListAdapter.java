/*
 * Abstract adapter base joining BaseAdapterCore with AdapterContract; it adds no members.
 */
package unnamed;

public abstract class BaseListAdapter extends BaseAdapterCore implements AdapterContract {
}
