/*
 * Holds the library cases of a multi-purpose handler, with the kind fixed by the constructor that
 * runs: kind 8 finds the Volley cache directory, kind 10 sends Play Billing log records, kind 4 is
 * a Glide stream target, kind 3 is a zip4j standard encrypter, and the load callback and billing
 * reconnection methods read the same two fields. The untyped fields state and context mean
 * something different for each role, so every method casts them to the types its role expects. A
 * method called on an object built for another role would fail at one of these casts.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.TransportFactory;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzjj;
import com.google.android.gms.internal.play_billing.zzjl;
import com.google.android.gms.internal.play_billing.zzjp;
import com.google.android.gms.internal.play_billing.zzjq;
import com.google.android.gms.internal.play_billing.zzju;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzka;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzke;
import com.google.android.gms.internal.play_billing.zzkg;
import com.google.android.gms.internal.play_billing.zzko;
import com.google.android.gms.internal.play_billing.zzku;
import com.google.android.gms.internal.play_billing.zzkw;
import com.google.android.gms.internal.play_billing.zzld;
import com.google.android.gms.internal.play_billing.zzlg;
import com.google.android.gms.internal.play_billing.zzp;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Library code (Glide source-generator load callback and stream target, zip4j standard encrypter, Volley
 * cache dir, Play Billing reconnection listener and logger) that R8 merged into DispatchHandler; kept
 * apart because its library internals are not in this tree; not built.
 * App code constructs DispatchHandler only with kinds 0, 1, 5, 6 and 7; kind 2 comes from the Glide
 * SourceGenerator.java:101.
 */
final class DispatchHandlerLibraryCases implements LoadCallback {
    // The merged class was declared:
    // public final class DispatchHandler implements DialogButtonListener, PermissionCallback, LoadCallback, EncryptionSession, ImageTarget2, BooleanCallback, SessionCallback, ResultListener {

    public final int kind;
    /**
     * Per role: lazily the cache File (8), the client info record (10), a ByteHolder (4), a
     * KeyState (3), the LoadData being watched (load callback) or the reconnection completer
     * (billing).
     */
    public Object state;
    /**
     * Per role: the app Context (8), the record sender (10), the wrapped input stream (4), the
     * 12-byte encryption header (3), the SourceGenerator or the billing client holder.
     */
    public final Object context;

    /**
     * Starts with no File in state; getVolleyCacheDir fills it on its first call.
     */
    public DispatchHandlerLibraryCases(Context appContext) {
        this.kind = 8;
        this.context = appContext;
        this.state = null;
    }
    /**
     * If setting up the transport throws, the sender is marked disabled and construction still
     * succeeds, so the logger can be created in any case.
     */
    public DispatchHandlerLibraryCases(Context context, zzkg clientInfo) {
        this.kind = 10;
        EmptyBytes emptyBytes = new EmptyBytes();
        try {
            TransportRuntime.initialize(context);
            TransportFactory newFactory = TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE);
            emptyBytes.transport = newFactory.getTransport("PLAY_BILLING_LIBRARY", zzkw.class, Encoding.of("proto"), new PayloadTransformer(17));
        } catch (Throwable unused) {
            emptyBytes.disabled = true;
        }
        this.context = emptyBytes;
        this.state = clientInfo;
    }
    /**
     * The buffer goes in state and the stream in context, which is the layout onLoadCleared and
     * onResourceReady read.
     */
    public DispatchHandlerLibraryCases(ByteHolder byteHolder, WrappedInputStream in) {
        this.kind = 4;
        this.state = byteHolder;
        this.context = in;
    }
    public DispatchHandlerLibraryCases(char[] cArr, long j, boolean z) {
        this.kind = 3;
        KeyState keyState = new KeyState();
        this.state = keyState;
        // A null or empty password is reported and construction stops before any keys are
        // initialised.
        if (cArr == null || cArr.length <= 0) {
            ErrorReporter2.report("input password is null or empty, cannot initialize standard encrypter");
            throw null;
        }
        keyState.init(cArr, z);
        // Fills a 12-byte header with random bytes, each passed through the key stream; each raw
        // random byte then advances the keys.
        byte[] bArr = new byte[12];
        Random random = new SecureRandom();
        for (int i = 0; i < 12; i++) {
            byte nextInt = (byte) random.nextInt(256);
            KeyState state = (KeyState) this.state;
            byte decryptByte = (byte) (state.decryptByte() ^ (nextInt & 255));
            state.updateKeys(nextInt);
            bArr[i] = decryptByte;
        }
        this.context = bArr;
        // Resets the keys to their password state so that the final pass over the header starts
        // from fresh keys.
        keyState.init(cArr, z);
        byte[] bArr2 = (byte[]) this.context;
        // Puts the top two bytes of the low 32 bits of j at the end of the header. For j =
        // 0x12345678, byte 11 becomes 0x12 and byte 10 becomes 0x34.
        bArr2[11] = (byte) (j >>> 24);
        bArr2[10] = (byte) (j >>> 16);
        // Transforms the whole header in place with the reset keys, leaving the key state advanced
        // by all 12 header bytes for the data that follows.
        decryptBytes(bArr2, 0, bArr2.length);
    }

    @Override
    public final void onError(Exception exc) {
        SourceGenerator sourceGenerator = (SourceGenerator) this.context;
        LoadData loadData = (LoadData) this.state;
        LoadData loadData2 = sourceGenerator.loadData;
        // Ignores the failure unless this LoadData is still the generator's current load, so
        // callbacks from a replaced load have no effect.
        if (loadData2 == null || loadData2 != loadData) {
            return;
        }
        SourceGenerator sourceGenerator2 = (SourceGenerator) this.context;
        LoadData loadData3 = (LoadData) this.state;
        LoadListener loadListener = sourceGenerator2.callback;
        DataCacheKey dataCacheKey = sourceGenerator2.originalKey;
        DataFetcher dataFetcher = loadData3.fetcher;
        loadListener.onLoadFailed(dataCacheKey, exc, dataFetcher, dataFetcher.getDataClass());
    }

    /**
     * Works on bArr[i, i + i2) in place. Each byte is XORed with the current key stream byte, and
     * then the input byte, not the result, advances the keys. It returns i2.
     */
    @Override
    public final int decryptBytes(byte[] bArr, int i, int i2) {
        if (i2 >= 0) {
            for (int i3 = i; i3 < i + i2; i3++) {
                byte b = bArr[i3];
                KeyState state = (KeyState) this.state;
                byte decryptByte = (byte) (state.decryptByte() ^ (b & 255));
                state.updateKeys(b);
                bArr[i3] = decryptByte;
            }
            return i2;
        }
        // A negative length is reported, no byte is touched and 0 is returned.
        ErrorReporter2.report("invalid length specified to decrpyt data");
        return 0;
    }

    /**
     * Finishes a reconnection attempt by handing the result to the completer. Any exception from
     * the completer is logged, not thrown.
     */
    @Override
    public final void onResult(BillingResult billingResult) {
        int i = billingResult.responseCode;
        zzc.zzm("BillingClient", "Reconnection finished with result: " + i);
        try {
            ((zzp) this.state).zzb(billingResult);
        } catch (Throwable th) {
            zzc.zzo("BillingClient", "Exception setting completer.", th);
        }
        BillingClientHolder billingClientHolder = (BillingClientHolder) this.context;
        if (billingClientHolder.listener != null) {
            TaskRunnable taskRunnable = new TaskRunnable(17, this, billingResult);
            // Runs the listener task at once when already on the main looper. Otherwise it is
            // posted to the holder's handler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                taskRunnable.run();
            } else {
                billingClientHolder.handler.post(taskRunnable);
            }
        }
    }

    /**
     * Builds the path once and then returns the cached File on each later call. Only the File
     * object is created here, not the directory.
     */
    public final File getVolleyCacheDir() {
        File file = (File) this.state;
        if (file == null) {
            file = new File(((Context) this.context).getCacheDir(), "volley");
            this.state = file;
        }
        return file;
    }

    /**
     * The failed-reconnection case uses the same flow as onResult, but completes the completer
     * with the fixed reconnection-failed result.
     */
    @Override
    public final void onCancel() {
        zzc.zzm("BillingClient", "Reconnection attempt failed.");
        try {
            ((zzp) this.state).zzb(BillingResults.RECONNECTION_FAILED);
        } catch (Throwable th) {
            zzc.zzo("BillingClient", "Exception setting completer.", th);
        }
        BillingClientHolder billingClientHolder = (BillingClientHolder) this.context;
        if (billingClientHolder.listener != null) {
            RunnableTask2 runnableTask2 = new RunnableTask2(this, 20);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnableTask2.run();
            } else {
                billingClientHolder.handler.post(runnableTask2);
            }
        }
    }

    /**
     * Moves the position to the end of the byte array while holding the holder's lock, which marks
     * the buffer as fully consumed.
     */
    @Override
    public final void onLoadCleared() {
        ByteHolder byteHolder = (ByteHolder) this.state;
        synchronized (byteHolder) {
            byteHolder.position = byteHolder.bytes.length;
        }
    }

    /**
     * If the wrapped stream recorded an IOException during decoding, the decoded bitmap is
     * released to the target first and then that exception is thrown.
     */
    @Override
    public final void onResourceReady(ImageTarget target, Bitmap bitmap) {
        try {
            IOException iOException = ((WrappedInputStream) this.context).lastException;
            if (iOException != null) {
                if (bitmap != null) {
                    target.release(bitmap);
                }
                throw iOException;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }
    @Override
    public final void onSuccess(Object obj) {
        SourceGenerator sourceGenerator0 = (SourceGenerator) this.context;
        LoadData loadData2 = (LoadData) this.state;
        LoadData loadData3 = sourceGenerator0.loadData;
        // The same staleness check as onError: results for a load that is no longer current are
        // dropped.
        if (loadData3 == null || loadData3 != loadData2) {
            return;
        }
        SourceGenerator sourceGenerator = (SourceGenerator) this.context;
        LoadData loadData4 = (LoadData) this.state;
        CachePolicy cachePolicy = sourceGenerator.helper.cachePolicy;
        // Null data, or a data class the cache policy does not accept, is passed straight to the
        // listener with its fetcher and keys.
        if (obj == null || !cachePolicy.accepts(loadData4.fetcher.getDataClass())) {
            LoadListener loadListener = sourceGenerator.callback;
            CacheKey cacheKey = loadData4.cacheKey;
            DataFetcher dataFetcher = loadData4.fetcher;
            loadListener.onDataFetched(cacheKey, obj, dataFetcher, dataFetcher.getDataClass(), sourceGenerator.originalKey);
            return;
        }
        // Otherwise the data is kept on the generator for caching, and its callback is notified
        // with status 2.
        sourceGenerator.dataToLoad = obj;
        sourceGenerator.callback.notifyStatus(2);
    }
    /**
     * Logs the event with the stored client info. Like every log method here, it catches any
     * Throwable and writes it to the billing log instead of throwing.
     */
    public final void logEvent(zzjl event) {
        try {
            logEventInternal(event, (zzkg) this.state);
        } catch (Throwable th) {
            zzc.zzo("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Wraps the event and the given client info in one record and sends it. A null event sends
     * nothing.
     */
    public final void logEventInternal(zzjl event, zzkg clientInfo) {
        if (event == null) {
            return;
        }
        try {
            zzku recordBuilder = zzkw.zza();
            recordBuilder.zzp(clientInfo);
            recordBuilder.zza(event);
            zzkw record = (zzkw) recordBuilder.zzi();
            ((EmptyBytes) this.context).send(record);
        } catch (Throwable th) {
            zzc.zzo("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Stores client info with code i for this and all later records. A non-zero j is added only to
     * the copy used for this event.
     */
    public final void logEventWithCode(zzjl event, int i, long j) {
        zzkg clientInfo;
        try {
            zzke infoBuilder = (zzke) ((zzkg) this.state).zzq();
            infoBuilder.zzc(i);
            clientInfo = (zzkg) infoBuilder.zzi();
            this.state = clientInfo;
            if (j != 0) {
                zzke infoBuilder2 = (zzke) clientInfo.zzq();
                infoBuilder2.zze(j);
                clientInfo = (zzkg) infoBuilder2.zzi();
            }
            logEventInternal(event, clientInfo);
        } catch (Throwable th) {
            zzc.zzo("BillingLogger", "Unable to log.", th);
        }
    }
    /**
     * Sets flag z in the event's details. The stored client info is left as is, and a non-zero j
     * applies to this record only.
     */
    public final void logEventWithFlag(zzjl event, long j, boolean z) {
        zzjl updatedEvent;
        try {
            zzjj eventBuilder = (zzjj) event.zzq();
            zzko detailsBuilder = (zzko) event.zze().zzq();
            detailsBuilder.zza(z);
            eventBuilder.zzd(detailsBuilder);
            updatedEvent = (zzjl) eventBuilder.zzi();
        } catch (Throwable th) {
            zzc.zzo("BillingLogger", "Unable to log.", th);
            // If the event cannot be rebuilt, nothing is sent.
            return;
        }
        zzkg clientInfo = (zzkg) this.state;
        try {
            if (j != 0) {
                zzke infoBuilder = (zzke) clientInfo.zzq();
                infoBuilder.zze(j);
                clientInfo = (zzkg) infoBuilder.zzi();
            }
            logEventInternal(updatedEvent, clientInfo);
        } catch (Throwable th2) {
            zzc.zzo("BillingLogger", "Unable to log.", th2);
        }
    }

    /**
     * Combines both variants: code i is stored for later records, while flag z and a non-zero j
     * affect only this record.
     */
    public final void logEventWithCodeAndFlag(zzjl event, int i, long j, boolean z) {
        zzjl updatedEvent;
        try {
            zzke infoBuilder = (zzke) ((zzkg) this.state).zzq();
            infoBuilder.zzc(i);
            this.state = (zzkg) infoBuilder.zzi();
            zzjj eventBuilder = (zzjj) event.zzq();
            zzko detailsBuilder = (zzko) event.zze().zzq();
            detailsBuilder.zza(z);
            eventBuilder.zzd(detailsBuilder);
            updatedEvent = (zzjl) eventBuilder.zzi();
        } catch (Throwable th) {
            zzc.zzo("BillingLogger", "Unable to log.", th);
            return;
        }
        zzkg clientInfo = (zzkg) this.state;
        try {
            if (j != 0) {
                zzke infoBuilder2 = (zzke) clientInfo.zzq();
                infoBuilder2.zze(j);
                clientInfo = (zzkg) infoBuilder2.zzi();
            }
            logEventInternal(updatedEvent, clientInfo);
        } catch (Throwable th2) {
            zzc.zzo("BillingLogger", "Unable to log.", th2);
        }
    }

    /**
     * Sends an in-app billing result update action of type 4. A zero j leaves the stored client
     * info unchanged for this record.
     */
    public final void logBillingResult(BillingResult billingResult, long j) {
        zzka actionBuilder;
        zzku recordBuilder;
        try {
            actionBuilder = zzkd.zza();
            actionBuilder.zze(4);
            actionBuilder.zza(zzjz.IN_APP_BILLING_RESULT_UPDATE_ACTION);
            // The response code and debug message are added only when a result is given. A null
            // result still sends the bare action.
            if (billingResult != null) {
                zzjq resultBuilder = zzju.zza();
                resultBuilder.zzp(billingResult.responseCode);
                resultBuilder.zzb(billingResult.debugMessage);
                actionBuilder.zzb(resultBuilder);
            }
            recordBuilder = zzkw.zza();
        } catch (Throwable th) {
            zzc.zzo("BillingLogger", "Unable to log.", th);
            return;
        }
        zzkg clientInfo = (zzkg) this.state;
        try {
            if (j != 0) {
                zzke infoBuilder = (zzke) clientInfo.zzq();
                infoBuilder.zze(j);
                clientInfo = (zzkg) infoBuilder.zzi();
            }
            recordBuilder.zzp(clientInfo);
            recordBuilder.zzd(actionBuilder);
            zzkw record = (zzkw) recordBuilder.zzi();
            ((EmptyBytes) this.context).send(record);
        } catch (Throwable th2) {
            zzc.zzo("BillingLogger", "Unable to log.", th2);
        }
    }

    /**
     * Sends the payload with the client info passed in, not the stored one. A null payload sends
     * nothing.
     */
    public final void logEventWithPayload(zzjp payload, zzkg clientInfo) {
        if (payload == null) {
            return;
        }
        try {
            zzku recordBuilder = zzkw.zza();
            recordBuilder.zzp(clientInfo);
            recordBuilder.zzb(payload);
            ((EmptyBytes) this.context).send((zzkw) recordBuilder.zzi());
        } catch (Throwable th) {
            zzc.zzo("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Records the proxy event as an action of type 2 under the receiver name
     * "ProxyBillingBroadcastReceiver".
     */
    public final void logProxyEvent(zzld proxyEvent) {
        zzku recordBuilder;
        try {
            recordBuilder = zzkw.zza();
            recordBuilder.zzp((zzkg) this.state);
            zzka actionBuilder = zzkd.zza();
            actionBuilder.zzc("ProxyBillingBroadcastReceiver");
            actionBuilder.zze(2);
            actionBuilder.zzd(proxyEvent);
            recordBuilder.zzd(actionBuilder);
            zzkw record = (zzkw) recordBuilder.zzi();
            ((EmptyBytes) this.context).send(record);
        } catch (Throwable th) {
            zzc.zzo("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * Attaches the source event to a record with the stored client info and sends it.
     */
    public final void logEventWithSource(zzlg sourceEvent) {
        try {
            EmptyBytes emptyBytes = (EmptyBytes) this.context;
            zzku recordBuilder = zzkw.zza();
            recordBuilder.zzp((zzkg) this.state);
            recordBuilder.zzq(sourceEvent);
            emptyBytes.send((zzkw) recordBuilder.zzi());
        } catch (Throwable th) {
            zzc.zzo("BillingLogger", "Unable to log.", th);
        }
    }

    /**
     * The unchecked generic cast lets a checked exception, such as the IOException in
     * onResourceReady, be thrown from a method that does not declare it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
