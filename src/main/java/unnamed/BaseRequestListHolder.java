/*
 * MessageDecoder built from captured ExtractOptions that also keeps the given list.
 */
package unnamed;

import java.util.List;

public final class BaseRequestListHolder extends MessageDecoder {

	public final List items;

	public BaseRequestListHolder(List filtered, ExtractOptions captured) {
		super(captured);
		this.items = filtered;
	}
}
