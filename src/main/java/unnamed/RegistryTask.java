package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import androidx.tracing.Trace;

import com.minedor.alarm.MainActivity;
import com.minedor.alarm.MainApplication;
import com.minedor.alarm.tablet.TabletActivity;
import com.minedor.alarm.utils.ActivityResultBack;
import com.minedor.alarm.utils.Utils;
import com.minedor.nativefunc.Nklib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * One class with several roles, chosen by constructor and kind. Each role gives first, second and
 * active its own meaning, so methods cast them to the types their constructor stored.
 */
public final class RegistryTask implements ActionListener, Supplier2 {
    public static volatile RegistryTask INSTANCE;
    public final Object second;
    public final Object first;
    public boolean active;
    public final int kind;

    public RegistryTask(int i) {
        this.kind = i;
        switch (i) {
            // Kind 4 tracks requests in a weak-keyed set plus a strong HashSet. toString reports
            // the weak set's size and reports active as the paused flag.
            case 4:
                this.first = Collections.newSetFromMap(new WeakHashMap<>());
                this.second = new HashSet<>();
                return;
            default:
                this.first = new ArrayList<>();
                this.second = InitialState.DEFAULT;
                this.active = false;
                return;
        }
    }

    /**
     * Network monitor: second holds listeners and first holds the callback holder used by
     * registerNetworkCallback.
     */
    public RegistryTask(final Context context) {
        this.kind = 0;
        this.second = new HashSet();
        this.first = new NetworkCallbackHolder(new LazyDiskCacheProvider(new ConnectivityLoaderFactory(context, 9)),
                new ConnectivityListener(this));
    }

    public RegistryTask(com.bumptech.glide.a glide, ArrayList modules, ModuleConfig config) {
        this.kind = 3;
        this.first = glide;
        this.second = modules;
    }

    /**
     * The activity argument must really be a MainActivity for kind 2, or a TabletActivity for any
     * other kind, or executeAction's cast throws.
     */
    public RegistryTask(ActivityResultBack activityResultBack, Runnable runnable, boolean z, int i) {

        this.kind = i;
        this.first = runnable;
        this.active = z;
        this.second = activityResultBack;
    }

    /**
     * Double-checked locking on a volatile field builds at most one instance. It keeps only the
     * application context, so no activity is retained.
     */
    public static RegistryTask getInstance( Context context0) {
        if (RegistryTask.INSTANCE == null) {
            synchronized (RegistryTask.class) {
                if (RegistryTask.INSTANCE == null) {
                    RegistryTask.INSTANCE = new RegistryTask(context0.getApplicationContext());
                }
            }
        }
        return RegistryTask.INSTANCE;
    }

    @Override
    public void executeAction(RippleRow item) {
        switch (kind) {
            case 2: {
                MainActivity activity = (MainActivity) this.second;
                Runnable _runnable = (Runnable) this.first;
                boolean _withReward = this.active;
                boolean initFlag = MainActivity.initFlag;
                // The runnable runs directly unless a reward is asked for, Nklib.func3 passes,
                // Nklib.func2 fails and no reward is available yet.
                if (_withReward && Nklib.func3(activity)) {
                    int alarmLimit = MainApplication.CARD_MAX_VALUE;
                    if (!Nklib.func2(activity)) {
                        RewardedAdManager admob = RewardedAdManager.INSTANCE;
                        admob.getClass();
                        boolean result = RewardedAdManager.isAvailable(activity);
                        if (!result) {
                            // Each early return shows a toast and leaves the runnable unrun.
                            if (AdBlockDetector.isDetected()) {
                                Utils.showToast(StringIds.please_disable_your_ad_blocker);
                                return;
                            }
                            admob.getClass();
                            RewardedAdManager2.INSTANCE.requestLoad();
                            SyncTracker.INSTANCE.requestLoad();
                            admob.getClass();
                            Object rewardedAd = RewardedAdManager.getRewardedAd();
                            if (rewardedAd == null) {
                                Utils.showToast(StringIds.reward_ad_loading);
                                return;
                            }
                            // Any dialog already held is dismissed first, so the field only ever
                            // refers to the dialog being shown.
                            Object obj = activity.reminderRepository;
                            if (obj instanceof Dialog) {
                                ((Dialog) obj).dismiss();
                                activity.reminderRepository = null;
                            }
                            activity.pendingRecreate = false;
                            QuestionDialog questionDialog2 = new QuestionDialog(activity,
                                    StringIds.reward_new_list_unlock_text,
                                    new TypeUtils(21, activity, _runnable));
                            questionDialog2.showHelp = true;
                            activity.reminderRepository = questionDialog2;
                            questionDialog2.show();
                            return;

                        }
                    }
                }

                _runnable.run();
                return;
            }
            default: {
                TabletActivity activity = (TabletActivity) this.second;
                Runnable _runnable = (Runnable) this.first;
                boolean _withReward = this.active;
                boolean initFlag = TabletActivity.initFlag;
                if (_withReward && !Nklib.func2(activity)) {
                    int alarmLimit = MainApplication.CARD_MAX_VALUE;
                    if (!Nklib.func2(activity)) {
                        RewardedAdManager admob = RewardedAdManager.INSTANCE;
                        admob.getClass();
                        boolean result = RewardedAdManager.isAvailable(activity);
                        if (!result) {
                            if (AdBlockDetector.isDetected()) {
                                Utils.showToast(StringIds.please_disable_your_ad_blocker);
                                return;
                            }
                            admob.getClass();
                            RewardedAdManager2.INSTANCE.requestLoad();
                            SyncTracker.INSTANCE.requestLoad();
                            admob.getClass();
                            Object rewardedAd = RewardedAdManager.getRewardedAd();
                            if (rewardedAd == null) {
                                Utils.showToast(StringIds.reward_ad_loading);
                                return;
                            }
                            Object obj = activity.stateHolder;
                            if (obj instanceof Dialog) {
                                ((Dialog) obj).dismiss();
                                activity.stateHolder = null;
                            }
                            activity.pendingFlag = false;
                            QuestionDialog questionDialog2 = new QuestionDialog(activity,
                                    StringIds.reward_new_list_unlock_text,
                                    new DispatchHandler(7, activity, _runnable));
                            questionDialog2.showHelp = true;
                            activity.stateHolder = questionDialog2;
                            questionDialog2.show();
                            return;

                        }
                    }
                }
                _runnable.run();
                return;
            }
        }
    }

    /**
     * A null request counts as removed. Otherwise both sets are checked, and clear runs only when
     * at least one held the request.
     */
    public boolean removeCallback(TrackedRequest request) {
        if (request == null) {return true;}
        boolean _removed = ((Set) this.first).remove(request);
        _removed = ((HashSet) this.second).remove(request) || _removed;
        if (_removed) {request.clear();}
        return _removed;
    }

    public void registerNetworkCallback() {
        // Registers once, and only when there is at least one listener. A second call while active
        // does nothing.
        if (this.active || ((HashSet) this.second).isEmpty()) {
            return;
        }
        NetworkCallbackHolder networkCallbackHolder = (NetworkCallbackHolder) this.first;
        LazyDiskCacheProvider lazyDiskCacheProvider = (LazyDiskCacheProvider) networkCallbackHolder.provider;
        // Connectivity is sampled before registering, so the state is set even if no callback
        // arrives.
        networkCallbackHolder.connected = ((ConnectivityManager) lazyDiskCacheProvider.get()).getActiveNetwork() != null;
        try {
            ((ConnectivityManager) lazyDiskCacheProvider.get()).registerDefaultNetworkCallback((NetworkStateCallback) networkCallbackHolder.callback);
            this.active = true;
        } catch (RuntimeException e) {
            if (Log.isLoggable("ConnectivityMonitor", Log.WARN)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", e);
            }
            this.active = false;
        }
    }

    @Override
    public Object get() {
        // active guards against re-entry. A nested get during registry creation reaches the throw
        // below. The finally resets it so a failed build can be retried, and it closes the trace
        // section.
        if (!this.active) {
            Trace.beginSection("Glide registry");
            this.active = true;
            try {
                return ContextOps.createRegistry((com.bumptech.glide.a) this.first, (ArrayList) this.second);
            } finally {
                this.active = false;
                Trace.endSection();
            }
        }
        ExceptionAndCodecHelper.throwIllegalStateMessage("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        return null;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 4:
                return super.toString() + "{numRequests=" + ((Set) this.first).size() + ", isPaused=" + this.active + "}";
            default:
                return super.toString();
        }
    }
}
