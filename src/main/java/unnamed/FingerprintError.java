/*
 * Lists eight fingerprint error kinds, ending with an UNKNOWN value.
 */
package unnamed;

public enum FingerprintError {
  NO_HARDWARE,
  HARDWARE_UNAVAILABLE,
  NO_FINGERPRINTS_REGISTERED,
  SENSOR_FAILED,
  LOCKED_OUT,
  TIMEOUT,
  AUTHENTICATION_FAILED,
  UNKNOWN
}
