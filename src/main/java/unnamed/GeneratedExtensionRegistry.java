/*
 * Creates one process-wide registry lazily. The first getGlobalRegistry call tries the static
 * getEmptyRegistry method of ExtensionRegistryLoader.registryClass by reflection and otherwise
 * uses the shared empty instance. The result is cached in a volatile field.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class GeneratedExtensionRegistry {
    public static volatile GeneratedExtensionRegistry globalInstance;


    public static final GeneratedExtensionRegistry EMPTY_REGISTRY;

    static {
        GeneratedExtensionRegistry registry = new GeneratedExtensionRegistry();
        Map map = Collections.EMPTY_MAP;
        EMPTY_REGISTRY = registry;
    }

    public static GeneratedExtensionRegistry getGlobalRegistry() {
        SchemaRegistry schemaRegistry = SchemaRegistry.INSTANCE;
        GeneratedExtensionRegistry instance = globalInstance;
        // This is double-checked locking. Once the field is set, the volatile read skips the lock.
        // The second read inside the lock stops two threads from both creating a registry.
        if (instance == null) {
            GeneratedExtensionRegistry created;
            synchronized(GeneratedExtensionRegistry.class) {
                created = globalInstance;
                if (created == null) {
                    Class registryClass = ExtensionRegistryLoader.registryClass;
                    created = null;
                    if (registryClass != null) {
                        try {
                            // Any failure of the reflective call, including a missing method,
                            // leaves created null.
                            created = (GeneratedExtensionRegistry) registryClass.getDeclaredMethod("getEmptyRegistry", null).invoke(null, null);
                        } catch (Exception e) {
                            // falls back to the empty registry below
                        }
                    }
                    if (created == null) {
                        created = EMPTY_REGISTRY;
                    }
                    globalInstance = created;
                }
            }
            return created;
        }

        return instance;
    }
}
