/*
 * Starts a Play Billing purchase flow on a background thread and returns a result Bundle in every
 * case. call() reads the billing service reference from the holder under its lock, then makes the
 * remote zzg call outside the lock, passing the app's package name. A missing service gives a
 * disconnected result. Thrown exceptions are turned into error Bundles built by zzc.zze, each
 * tagged LAUNCH_BILLING_FLOW_EXCEPTION.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.internal.play_billing.zzar;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzjs;

import java.util.concurrent.Callable;

public final class BillingFlowCallable implements Callable
{
    public final BillingClientHolder billingClient;
    public final int apiVersion;
    public final String sku;
    public final String type;
    public final Bundle extras;

    public BillingFlowCallable( BillingClientHolder billingClient, int apiVersion, String sku, String type, LaunchParams launchParams, Bundle extras )
    {
        this.billingClient = billingClient;
        this.apiVersion = apiVersion;
        this.sku = sku;
        this.type = type;
        this.extras = extras;
    }

    @Override
    public final Object call()
    {
        Bundle zze;
        zzar service;
        BillingClientHolder billingClient = this.billingClient;
        int apiVersion = this.apiVersion;
        String sku = this.sku;
        String type = this.type;
        Bundle extras = this.extras;
        try
        {
            // Only the read of the shared reference is synchronized, so the remote call does not
            // hold the holder's lock.
            synchronized ( billingClient.lock )
            {
                service = billingClient.service;
            }
            if ( service == null )
            {
                // A null service means the client is not connected, so it gets a disconnected
                // result rather than a call.
                return zzc.zzd( BillingResults.SERVICE_DISCONNECTED, zzjs.SERVICE_RESET_TO_NULL);
            }

            return service.zzg(apiVersion, billingClient.context.getPackageName(), sku, type, null, extras);
        } catch ( DeadObjectException exception) {
            zze = zzc.zze( BillingResults.SERVICE_DISCONNECTED, zzjs.LAUNCH_BILLING_FLOW_EXCEPTION, ThrowableMessageHelper.describe(exception) );
        } catch (Exception exception2) {
            // Any other failure is reported as LAUNCH_ERROR.
            zze = zzc.zze( BillingResults.LAUNCH_ERROR, zzjs.LAUNCH_BILLING_FLOW_EXCEPTION, ThrowableMessageHelper.describe(exception2) );
        }
        return zze;
    }
}
