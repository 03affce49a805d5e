/*
 * Holds a single mutable zzca query reference.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzca;

  public final class BillingQueryHolder {
    public zzca query;
  }
