/*
 * MessageDecoder that hands its ExtractOptions to the superclass and keeps a list plus a
 * ZipParameters mapper as final fields.
 */
package unnamed;

import java.util.List;

public final class ListTransformer extends MessageDecoder {
    public final List list;
    public final ZipParameters mapper;

    public ListTransformer(List list, ZipParameters zipParameters, ExtractOptions extractOptions) {
        super(extractOptions);
        this.list = list;
        this.mapper = zipParameters;
    }
}
