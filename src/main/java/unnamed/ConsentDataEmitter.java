/*
 * Pushes every entry of the map given at construction out through coroutines. Each emit method
 * walks the map's entries and wraps each key and value in an ha record with its own code: 8 for
 * updates, 5 for removals and 7 for insertions. It then launches one block per entry on the scope,
 * also given at construction. None of the methods keeps the launch results, and only emitUpdates
 * returns a value, Unit.
 */
package unnamed;

import ads_mobile_sdk.ha;

import java.util.Map;
import java.util.Set;

public final class ConsentDataEmitter extends BaseSyncTask implements ChangeEmitter {
    @Override
    public final Object emitUpdates(Continuation2 continuation) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.map).entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            CoroutineContextProvider coroutineContextProvider = (CoroutineContextProvider) scope;
            // The code 8 is the only difference from the other two methods. The record is wrapped
            // in a zj block and launched in qx.a, so an empty map launches nothing.
            ha update = new ha(key, value, null, 8);
            // Rejects a null scope with a NullPointerException before anything is launched.
            coroutineContextProvider.getClass();
            ads_mobile_sdk.zj block = new ads_mobile_sdk.zj(update, null, 15);
            ContinuationResumer.launch(coroutineContextProvider, qx.a, null, block, 2);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void emitRemovals(Continuation2 continuation) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.map).entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            CoroutineContextProvider coroutineContextProvider = (CoroutineContextProvider) this.scope;
            ha update = new ha(key, value, null, 5);
            coroutineContextProvider.getClass();
            ads_mobile_sdk.zj block = new ads_mobile_sdk.zj(update, null, 15);
            ContinuationResumer.launch(coroutineContextProvider, qx.a, null, block, 2);
        }
    }

    @Override
    public final void emitInsertions(Continuation2 continuation) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.map).entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            CoroutineContextProvider scope = (CoroutineContextProvider) this.scope;
            ha update = new ha(key, value, null, 7);
            scope.getClass();
            ads_mobile_sdk.zj block = new ads_mobile_sdk.zj(update, null, 15);
            ContinuationResumer.launch(scope, qx.a, null, block, 2);
        }
    }

    /**
     * The scope and map go to the base class, and the emit methods read them back as scope and
     * map.
     */
    public ConsentDataEmitter(CoroutineContextProvider coroutineContextProvider, Map map) {
        super(coroutineContextProvider, map);
    }
}
