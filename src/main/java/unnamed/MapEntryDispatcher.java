/*
 * sendEntries launches one coroutine per map entry on CoroutineDispatchers.dispatcher in the
 * controller's scope. Each coroutine runs a cf3 built from the entry's key, value and the sync0
 * flag. The launches are not awaited here.
 */
package unnamed;

import ads_mobile_sdk.cf3;

import java.util.Map;

public final class MapEntryDispatcher extends BaseSyncTask {

    public MapEntryDispatcher(CoroutineContextProvider controller, Map map) {
        super(controller, map);
    }

    public final void sendEntries(boolean sync0) {
        for (Map.Entry entry : ((Map<String, ? extends Object>) entries).entrySet()) {
            CoroutineContextProvider scope = (CoroutineContextProvider) this.controller;
            cf3 cf3Task = new cf3((String) entry.getKey(), entry.getValue(), null, sync0);
            ads_mobile_sdk.zj block = new ads_mobile_sdk.zj(cf3Task, null, 15);
            CoroutineLauncher.launch(scope, CoroutineDispatchers.dispatcher, null, block, 2);
        }
    }
}
