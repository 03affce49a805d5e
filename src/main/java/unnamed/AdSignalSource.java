/*
 * Two continuation-passing calls that read or write signals for a long value.
 */
package unnamed;

public interface AdSignalSource {
   Object readSignals(long value, ads_mobile_sdk.f0 continuation);

   Object writeSignals(long value, ads_mobile_sdk.f0 continuation);
}
