/*
 * Runs one of two deferred ad-signal jobs, chosen by the constructor used and stored in kind. Kind
 * 0 passes a key and two byte arrays to the handler's delegate and returns null. Any other kind
 * collects signals from every collector of the engine held by the signals object's holder. It adds
 * the caller's context, view and activity, then serializes and encodes the map and returns the
 * resulting string. When the holder or the encoded string is null it reports an event through
 * signals.d and returns an empty string.
 */
package unnamed;

import ads_mobile_sdk.ab3;
import ads_mobile_sdk.dj0;
import ads_mobile_sdk.fl0;
import ads_mobile_sdk.g43;
import ads_mobile_sdk.ia3;
import ads_mobile_sdk.jl2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Callable;

public final class AdSignalsCallable implements Callable {
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    /**
     * 0 for the handler job and 1 for the signals job; call() treats every value other than 0 as
     * the signals job.
     */
    public final int kind;

    public AdSignalsCallable(ab3 handler, jl2 key, byte[] payload, byte[] extraPayload) {
        kind = 0;
        firstArg = handler;
        secondArg = key;
        thirdArg = payload;
        fourthArg = extraPayload;
    }

    public AdSignalsCallable(g43 signals, Context context, String text, View view, Activity activity) {
        kind = 1;
        firstArg = signals;
        secondArg = context;
        thirdArg = view;
        fourthArg = activity;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                ab3 handler = (ab3) firstArg;
                jl2 key = (jl2) secondArg;
                byte[] payload = (byte[]) thirdArg;
                byte[] extraPayload = (byte[]) fourthArg;
                handler.a.a(key, payload, extraPayload);
                return null;
            default:
                g43 signals = (g43) firstArg;
                Context context = (Context) secondArg;
                View view = (View) thirdArg;
                Activity activity = (Activity) fourthArg;
                String signalsString = "";
                NetworkCallbackHolder holder = signals.a.a();
                if (holder == null) {
                    signals.d.b(fl0.EVENT_ID_DG_ENGINE_NULL_HANDLE);
                } else {
                    // The holder's monitor guards collecting, serializing and clearing, so calls
                    // that share one holder do not interleave their work on its engine.
                    synchronized (holder) {
                        dj0 engine = (dj0) holder.delegate;
                        ia3 sources = engine.b;
                        Context appContext = engine.a;
                        sources.getClass();
                        HashMap hashMap = new HashMap();
                        // Every collector writes into the same map using the engine's context, so
                        // a later collector can overwrite a key written by an earlier one.
                        for (SignalCollector collector : (Set<SignalCollector>) sources.a) {
                            collector.collect(hashMap, appContext, null);
                        }
                        engine.a(hashMap);
                        hashMap.put("", "");
                        hashMap.put("ctx", context);
                        hashMap.put("", null);
                        hashMap.put("view", view);
                        hashMap.put("act", activity);
                        byte[] bytes = holder.serialize(hashMap);
                        // When clearAfterUse is set, the map, which holds the context, view and
                        // activity, is emptied as soon as its bytes exist.
                        if (holder.clearAfterUse) {
                            hashMap.clear();
                        }
                        signalsString = NetworkCallbackHolder.encode(bytes);
                    }
                    if (signalsString == null) {
                        signals.d.b(fl0.EVENT_ID_DG_ENGINE_NULL_VIEW_SIGNALS);
                        signalsString = "";
                    }
                }
                return signalsString;
        }
    }
}
