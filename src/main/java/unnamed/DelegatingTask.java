/*
 * Packs many small callbacks into one class: each interface method casts the two captured objects,
 * first and second, to the types its branch needs and forwards them to a helper. The int type
 * chooses the branch in the methods that have more than one. The fields are final and set once, so
 * the same instance can be handed to several APIs. No method keeps state of its own; any mutable
 * state lives in the objects it forwards to.
 */
package unnamed;

import ads_mobile_sdk.u13;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.http.UrlResponseInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.WorkerKt;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.connection.ConnectionTokenProvider;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.messaging.EnhancedIntentService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.ReadableByteChannel;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The casts happen only when a method runs, so building an instance with objects of the wrong type
 * fails later with a ClassCastException.
 */
public final class DelegatingTask implements IoCallable, ConnectionTokenProvider, OnCompleteListener, IoRunnable,
        SynchronizationGuard.CriticalSection, CallbackToFutureAdapter.Resolver {
    /**
     * Only attachCompleter (8), onComplete (3), execute (6) and call (0) read this. Any other
     * value takes their default branch, and selectClass, getToken and run ignore it.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public DelegatingTask(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Maps factory.kind to a primitive class and asks the registry for that primitive of the
     * input's key. For example, kind 2 gives AeadPrimitive. Kind 4, or any value outside 0 to 3,
     * falls to MacVerifier.
     */
    public Object selectClass(KeyContainer input) throws GeneralSecurityException {
        PrimitiveRegistry registry = (PrimitiveRegistry) this.first;
        SerializerFactory factory = (SerializerFactory) this.second;
        CommonUtils key = input.getKey();
        Class keyClass;
        switch (factory.kind) {
            case 0:
                keyClass = TwoInputTransform.class;
                break;
            case 1:
                keyClass = KeyedPrimitive.class;
                break;
            case 2:
                keyClass = AeadPrimitive.class;
                break;
            case 3:
                keyClass = SignaturePrimitive.class;
                break;
            default:
                keyClass = MacVerifier.class;
                break;
        }
        return registry.getPrimitive(key, keyClass);
    }

    /**
     * Returns "" in every branch except type 8, where it returns the helper's result.
     * CallbackToFutureAdapter uses this return value only to describe the future; the future's
     * value comes from completer.set.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 8:
                // Type 8 hands the executor, the function and the completer to WorkerKt.c, which
                // takes over completing the future.
                return WorkerKt.c((Executor) first, (ContextFunction) second, completer);
            default:
                {
                    Context context = (Context) first;
                    ads_mobile_sdk.l7 config = (ads_mobile_sdk.l7) second;
                    // Below API 31 the future resolves to "" at once and no checksum request is
                    // made.
                    if (Build.VERSION.SDK_INT < 31) {
                        completer.set("");
                    } else {
                        try {
                            String packageName = context.getPackageName();
                            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                            // Lists two candidates: the value from config.I() comes first and the
                            // hard-coded hex certificate is the fallback.
                            String[] signatures = {config.I(), "308204433082032ba003020102020900c2e08746644a308d300d06092a864886f70d01010405003074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f6964301e170d3038303832313233313333345a170d3336303130373233313333345a3074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f696430820120300d06092a864886f70d01010105000382010d00308201080282010100ab562e00d83ba208ae0a966f124e29da11f2ab56d08f58e2cca91303e9b754d372f640a71b1dcb130967624e4656a7776a92193db2e5bfb724a91e77188b0e6a47a43b33d9609b77183145ccdf7b2e586674c9e1565b1f4c6a5955bff251a63dabf9c55c27222252e875e4f8154a645f897168c0b1bfc612eabf785769bb34aa7984dc7e2ea2764cae8307d8c17154d7ee5f64a51a44a602c249054157dc02cd5f5c0e55fbef8519fbe327f0b1511692c5a06f19d18385f5c4dbc2d6b93f68cc2979c70e18ab93866b3bd5db8999552a0e3b4c99df58fb918bedc182ba35e003c1b4b10dd244a8ee24fffd333872ab5221985edab0fc0d0b145b6aa192858e79020103a381d93081d6301d0603551d0e04160414c77d8cc2211756259a7fd382df6be398e4d786a53081a60603551d2304819e30819b8014c77d8cc2211756259a7fd382df6be398e4d786a5a178a4763074310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e205669657731143012060355040a130b476f6f676c6520496e632e3110300e060355040b1307416e64726f69643110300e06035504031307416e64726f6964820900c2e08746644a308d300c0603551d13040530030101ff300d06092a864886f70d010104050003820101006dd252ceef85302c360aaace939bcff2cca904bb5d7a1661f8ae46b2994204d0ff4a68c7ed1a531ec4595a623ce60763b167297a7ae35712c407f208f0cb109429124d7b106219c084ca3eb3f9ad5fb871ef92269a8be28bf16d44c8d9a08e6cb2f005bb3fe2cb96447e868e731076ad45b33f6009ea19c161e62641aa99271dfd5228c5c587875ddb7f452758d661f6cc0cccb7352e424cc4365c523532f7325137593c4ae341f4db41edda0d0b1071a7c440f0fe9ea01cb627ca674369d084bd2fd911ff06cdbf2cfa10dc0f893ae35762919048c7efc64c7144178342f70581c9de573af55b390dd7fdb9418631895d5f759f30112687ff621410c069308a"};
                            // take the first non-empty certificate
                            String signature;
                            // The bound of 2 matches the length of the candidate array.
                            int index = 0;
                            while (true) {
                                if (index >= 2) {
                                    signature = "";
                                    break;
                                }
                                signature = signatures[index];
                                if (!TextUtils.isEmpty(signature)) {
                                    break;
                                }
                                index++;
                            }
                            // Decodes the lowercase hex into raw bytes, which the X.509 factory
                            // then parses as a certificate.
                            byte[] certBytes = HexEncoding.BASE16.lowerCase().decode(signature);
                            ArrayList certificates = new ArrayList<>();
                            certificates.add(certFactory.generateCertificate(new ByteArrayInputStream(certBytes)));
                            // Builds whose Build.TYPE is anything other than "user" also trust a
                            // second certificate, picked the same way from config.t() or its
                            // hard-coded fallback.
                            if (!Build.TYPE.equals("user")) {
                                String[] otherSignatures = {config.t(), "308204a830820390a003020102020900d585b86c7dd34ef5300d06092a864886f70d0101040500308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d301e170d3038303431353233333635365a170d3335303930313233333635365a308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d30820120300d06092a864886f70d01010105000382010d00308201080282010100d6ce2e080abfe2314dd18db3cfd3185cb43d33fa0c74e1bdb6d1db8913f62c5c39df56f846813d65bec0f3ca426b07c5a8ed5a3990c167e76bc999b927894b8f0b22001994a92915e572c56d2a301ba36fc5fc113ad6cb9e7435a16d23ab7dfaeee165e4df1f0a8dbda70a869d516c4e9d051196ca7c0c557f175bc375f948c56aae86089ba44f8aa6a4dd9a7dbf2c0a352282ad06b8cc185eb15579eef86d080b1d6189c0f9af98b1c2ebd107ea45abdb68a3c7838a5e5488c76c53d40b121de7bbd30e620c188ae1aa61dbbc87dd3c645f2f55f3d4c375ec4070a93f7151d83670c16a971abe5ef2d11890e1b8aef3298cf066bf9e6ce144ac9ae86d1c1b0f020103a381fc3081f9301d0603551d0e041604148d1cc5be954c433c61863a15b04cbc03f24fe0b23081c90603551d230481c13081be80148d1cc5be954c433c61863a15b04cbc03f24fe0b2a1819aa48197308194310b3009060355040613025553311330110603550408130a43616c69666f726e6961311630140603550407130d4d6f756e7461696e20566965773110300e060355040a1307416e64726f69643110300e060355040b1307416e64726f69643110300e06035504031307416e64726f69643122302006092a864886f70d0109011613616e64726f696440616e64726f69642e636f6d820900d585b86c7dd34ef5300c0603551d13040530030101ff300d06092a864886f70d0101040500038201010019d30cf105fb78923f4c0d7dd223233d40967acfce00081d5bd7c6e9d6ed206b0e11209506416ca244939913d26b4aa0e0f524cad2bb5c6e4ca1016a15916ea1ec5dc95a5e3a010036f49248d5109bbf2e1e618186673a3be56daf0b77b1c229e3c255e3e84c905d2387efba09cbf13b202b4e5a22c93263484a23d2fc29fa9f1939759733afd8aa160f4296c2d0163e8182859c6643e9c1962fa0c18333335bc090ff9a6b22ded1ad444229a539a94eefadabd065ced24b3e51e5dd7b66787bef12fe97fba484c423fb4ff8cc494c02f0f5051612ff6529393e8e46eac5bb21f277c151aa5f2aa627d1e89da70ab6033569de3b9897bfff7ca9da3e1243f60b" };
                                String otherSignature;
                                int otherIndex = 0;
                                while (true) {
                                    if (otherIndex >= 2) {
                                        otherSignature = "";
                                        break;
                                    }
                                    otherSignature = otherSignatures[otherIndex];
                                    if (!TextUtils.isEmpty(otherSignature)) {
                                        break;
                                    }
                                    otherIndex++;
                                }
                                byte[] otherCertBytes = HexEncoding.BASE16.lowerCase().decode(otherSignature);
                                certificates.add(certFactory.generateCertificate(new ByteArrayInputStream(otherCertBytes)));
                            }
                            // The completer goes to ChecksumResultListener, so the future resolves
                            // when the checksum result arrives, not when this method returns.
                            ApiHelper.requestChecksums(context.getPackageManager(), packageName, certificates, new ChecksumResultListener(completer));
                            return "";
                        } catch (PackageManager.NameNotFoundException | CertificateException | NoClassDefFoundError e) {
                            completer.set("");
                        }
                    }
                    return "";
                }
        }
    }

    /**
     * Type 6 passes an Iterable to Uploader.e. Every other type passes a HashMap to Uploader.h.
     * Both are static helpers that take the uploader as their first argument.
     */
    @Override
    public Object execute() {
        int type = this.type;
        Object second = this.second;
        Uploader uploader = (Uploader) this.first;
        switch (type) {
            case 6:
                return Uploader.e(uploader, (Iterable) second);
            default:
                return Uploader.h(uploader, (HashMap) second);
        }
    }

    /**
     * Ignores type and forwards the token provider, scheduler, refresh flag and callback to
     * Context.a.
     */
    @Override // com.google.firebase.database.connection.ConnectionTokenProvider
    public void getToken(boolean forceRefresh, ConnectionTokenProvider.GetTokenCallback callback) {
        com.google.firebase.database.core.Context.a((TokenProvider) this.first, (ScheduledExecutorService) this.second, forceRefresh, callback);
    }

    /**
     * Type 3 passes the finished task to EnhancedIntentService.b. Other types remove this
     * completion source from owner.e while holding owner.f, so the removal is serialized with
     * other code that locks the same object.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        switch (this.type) {
            case 3:
                EnhancedIntentService.b((EnhancedIntentService) this.first, (Intent) this.second, task);
                return;
            default:
                {
                    u13 owner = (u13) this.first;
                    TaskCompletionSource completionSource = (TaskCompletionSource) this.second;
                    synchronized (owner.f) {
                        owner.e.remove(completionSource);
                    }
                }
        }
    }

    /**
     * Type 0 opens a connection to the URL through the client's engine. Other types wrap the
     * response info and report onResponseStarted, then return null. Any throwable, checked or not,
     * is rethrown unchanged.
     */
    @Override
    public Object call() throws IOException {
        try {
            int type = this.type;
            Object second = this.second;
            Object first = this.first;
            switch (type) {
                case 0:
                    {
                        EngineConnectionFactory client = (EngineConnectionFactory) first;
                        URL url = (URL) second;
                        return client.engine.openConnection(url);
                    }
                default:
                    {
                        ResponseCallbackForwarder listener = (ResponseCallbackForwarder) first;
                        ResponseInfoWrapper info = ResponseInfoWrapper.wrap((UrlResponseInfo) second);
                        listener.callback.onResponseStarted(listener.request, info);
                        return null;
                    }
            }
        } catch (Throwable error) {
            throw sneakyRethrow(error);
        }
    }

    /**
     * Reads one chunk into the buffer. A null channel counts as end of stream.
     */
    @Override
    public void run() throws IOException {
        ChannelResponseReader reader = (ChannelResponseReader) this.first;
        ByteBuffer buffer = (ByteBuffer) this.second;
        ReadableByteChannel channel = reader.channel;
        int read;
        if (channel != null) {
            // readCount goes up only when a real read is attempted.
            reader.readCount++;
            read = channel.read(buffer);
        } else {
            read = -1;
        }
        CallbackDispatcher dispatcher = reader.dispatcher;
        // Any result other than -1, including 0 bytes read, posts onReadCompleted with the same
        // buffer so the next read can be requested.
        if (read != -1) {
            UrlRequestHandle request = reader.request;
            dispatcher.post(new DispatchTask(dispatcher, request, buffer, 6), "onReadCompleted");
            return;
        }
        // At end of stream the channel is closed first, before any success callback is posted.
        Channel channelToClose = reader.channel;
        if (channelToClose != null) {
            channelToClose.close();
        }
        // The compare-and-set from state 5 to 7 makes disconnect and onSucceeded fire at most
        // once. If the state is not 5, the channel is still closed but nothing is posted.
        if (reader.state.compareAndSet(5, 7)) {
            reader.runTagged("fireDisconnect", new ReaderTask(reader, 2));
            UrlRequestHandle request = reader.request;
            dispatcher.postTagged("onSucceeded", new CallbackRunnable(dispatcher, request, 1));
        }
    }


    /**
     * Erasure turns the cast to T into a no-op, so the original throwable leaves without a
     * checked-exception declaration. The RuntimeException return type only lets callers write
     * throw sneakyRethrow(e); the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
