/*
 * Sends an acknowledge-purchase request through the billing service held by client, reports the
 * outcome through the static ReminderList.notifyResult, and returns null on every path. Three
 * checks run in order before the service is touched: the client must be ready, the purchase token
 * must be non-empty, and API version 9 must be supported. Each failed check logs event type 3 with
 * its own error code and reports a matching result. Otherwise the service is called at API level 9
 * with the package name, the token and an extras bundle, and the reply bundle's code and message
 * become the reported result.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.zzar;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzjs;

import java.util.concurrent.Callable;

public final class AcknowledgePurchaseCall
    implements Callable
{
    public final BillingClientHolder client;
    public final Marker3 params;

    /**
     * Only the client and the token holder are kept; results are reported statically rather than
     * through the ReminderList argument.
     */
    public AcknowledgePurchaseCall(BillingClientHolder billingclient, ReminderList reminderlist, Marker3 marker3)
    {
        client = billingclient;
        params = marker3;
    }

    @Override
    public final Object call()
    {
        BillingClientHolder client = this.client;
        Marker3 params = this.params;
        Bundle bundle = null;
        try
        {
            if (!client.isReady(CollectionUtils.READY_CHECK)) {
                zzjs errorCode = zzjs.SERVICE_CONNECTION_NOT_READY;
                BillingOutcome result = BillingResults.SERVICE_DISCONNECTED;
                client.logBillingEvent(3, result, errorCode);
                ReminderList.notifyResult(result);
                return null;
            }
            if (TextUtils.isEmpty(params.purchaseToken)) {
                zzc.zzn("BillingClient", "Please provide a valid purchase token.");
                zzjs errorCode = zzjs.EMPTY_PURCHASE_TOKEN;
                BillingOutcome result = BillingResults.INVALID_PURCHASE_TOKEN;
                client.logBillingEvent(3, result, errorCode);
                ReminderList.notifyResult(result);
                return null;
            }
            if (!client.supportsV9) {
                zzjs errorCode = zzjs.API_VERSION_NOT_V9;
                BillingOutcome result = BillingResults.API_NOT_SUPPORTED;
                client.logBillingEvent(3, result, errorCode);
                ReminderList.notifyResult(result);
                return null;
            }
            zzar service;
            // The shared service field is read under client.lock, and only this local copy is used
            // afterwards, even if the field is reset during the call.
            synchronized (client.lock)
            {
                service = client.service;
            }
            // A null service counts as a reset connection, and reporting it is left to
            // handleServiceError.
            if (service == null)
            {
                client.handleServiceError(BillingResults.SERVICE_DISCONNECTED, zzjs.SERVICE_RESET_TO_NULL, null);
                return null;
            }
            String packageName = client.context.getPackageName();
            String purchaseToken = params.purchaseToken;
            String sourceId = client.sourceId;
            long timestamp = client.timestamp;
            Bundle extras = new Bundle();
            zzc.zzc(extras, "9.1.0", sourceId, timestamp);
            Bundle res1 = service.zzd(9, packageName, purchaseToken, extras);
            bundle = res1;
        }
        catch (DeadObjectException e)
        {
            // A DeadObjectException means the remote service process died, so it is reported as a
            // disconnect; any other exception is reported as CALL_FAILED.
            client.handleServiceError(BillingResults.SERVICE_DISCONNECTED, zzjs.ACKNOWLEDGE_PURCHASE_SERVICE_CALL_EXCEPTION, e);
            return null;
        }
        catch (Exception e)
        {
            client.handleServiceError(BillingResults.CALL_FAILED, zzjs.ACKNOWLEDGE_PURCHASE_SERVICE_CALL_EXCEPTION, e);
            return null;
        }
        // This is reached only when the service call returned, so the bundle holds the response
        // code and debug message that create combines into the outcome.
        int i = zzc.zzb(bundle, "BillingClient");
        String s = zzc.zzj(bundle, "BillingClient");
        BillingOutcome result = BillingResults.create(i, s);
        ReminderList.notifyResult(result);
        return null;
    }
}
