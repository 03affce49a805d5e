package unnamed;

import java.util.Map;

public interface TypedMap extends Map, ExtraCollectionOps {
    Object getDefaultValue();
}
