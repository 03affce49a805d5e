/*
 * Adapts one stored delegate to several library callback interfaces. Each interface method casts
 * the delegate to the type it expects and forwards to a library helper. An instance therefore
 * works only through the interface that matches the delegate it was built with. A call through any
 * other interface fails with ClassCastException.
 */
package unnamed;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;
import androidx.work.impl.WorkDatabase;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardItem;
import com.google.firebase.crashlytics.internal.common.Utils;

import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

/**
 * Implements several callback interfaces on top of a single delegate;
 * {@code kind} selects the target in {@link #execute()}.
 */
public final class CallbackAdapter implements SynchronizationGuard.CriticalSection, EventListener.Factory, Continuation, WebViewCompat.WebViewStartUpCallback, SupportSQLiteOpenHelper.Factory, OnUserEarnedRewardListener {
    /**
     * Held as Object, so its runtime type decides which interface methods can be called.
     */
    public final Object delegate;
    public final int kind;

    public CallbackAdapter(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        Context context = (Context) delegate;
        WorkDatabase.Companion companion = null;
        return companion.a(context, configuration);
    }

    @Override
    public EventListener create(Call call) {
        return Util.b((EventListener) delegate, call);
    }

    @Override
    public Object execute() {
        switch (kind) {
            case 0:
                // Only kind 0 takes this path. Kinds 1, 2 or a negative value all fall to the
                // WorkInitializer branch.
                return Uploader.c((Uploader) delegate);
            default:
                return WorkInitializer.a((WorkInitializer) delegate);
        }
    }

    @Override
    public void onSuccess(WebViewStartUpResult result) {
        WebViewCompat.c((WebViewCompat.WebViewStartUpCallback) delegate, result);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        ads_mobile_sdk.f01 owner = ((ads_mobile_sdk.f01) delegate);
        // getClass() makes a null rewardItem throw NullPointerException before any event is built.
        rewardItem.getClass();
        ads_mobile_sdk.os eventSink = owner.c;
        long objectId = owner.b;
        // The event map holds the rewarded category, the owner's object id, the reward amount and
        // the reward type. It is then handed to the owner's event sink.
        JsonObjectMap event = StringFormatter2.mapOf("eventCategory", "rewarded", "event", "onUserEarnedReward");
        // putValue takes the value first and the key second, the reverse of putString below.
        event.putValue(objectId, "objectId");
        event.putValue(rewardItem.getAmount(), "rewardAmount");
        event.putString("rewardType", rewardItem.getType());
        eventSink.a(event);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        return Utils.a((CountDownLatch) delegate, task);
    }
}
