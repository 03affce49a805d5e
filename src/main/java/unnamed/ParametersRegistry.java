/*
 * Process-wide registry, reached through instance, that maps names to KeyCapability objects under
 * the object's lock.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ParametersRegistry {
    public static final ParametersRegistry instance = new ParametersRegistry();
    public final HashMap<String, KeyCapability> parameters = new HashMap<>();

    public final void register(String str, KeyCapability keyCapability) throws GeneralSecurityException {
        synchronized (this) {
            // Registering an equal value again changes nothing; a different value under a taken
            // name throws and keeps the first one.
            if (this.parameters.containsKey(str)) {
                if (!this.parameters.get(str).equals(keyCapability)) {
                    throw new GeneralSecurityException("Parameters object with name " + str + " already exists (" + this.parameters.get(str) + "), cannot insert " + keyCapability);
                }
            } else {
                this.parameters.put(str, keyCapability);
            }
        }
    }

    /**
     * Holds the same monitor for the whole batch; a failing entry throws after the earlier ones
     * are already stored.
     */
    public final synchronized void registerAll(Map map) throws GeneralSecurityException {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            register((String) entry.getKey(), (KeyCapability) entry.getValue());
        }
    }
}
