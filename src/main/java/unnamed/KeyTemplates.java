/*
 * Builds a fixed set of parameter objects in static field initializers, which run in declaration
 * order when the class loads. There are seven CurveParameters, each a combination of hash type,
 * curve, encoding and variant. There are three RsaParameters that differ in hash type, modulus
 * size and variant, and two SaltedRsaParameters. Each builder method assigns every builder field
 * and then calls build. A failure goes to ErrorHandler.onError and the method returns null, so
 * code reading these fields must allow for null.
 */
package unnamed;

/** Parameter sets built once when the class is loaded. */
public abstract class KeyTemplates {
  public static final CurveParameters aes128GcmTemplate = aes128GcmTemplate();
  public static final CurveParameters aes256GcmTemplate = aes256GcmTemplate();

  public static final CurveParameters aes128CtrHmacTemplate = aes128CtrHmacTemplate();
  public static final CurveParameters aes256CtrHmacTemplate = aes256CtrHmacTemplate();

  public static final CurveParameters aes128EaxTemplate = aes128EaxTemplate();
  public static final CurveParameters aes256EaxTemplate = aes256EaxTemplate();

  public static final CurveParameters chaCha20Poly1305Template = chaCha20Poly1305Template();

  public static final RsaParameters eciesP256HkdfTemplate = eciesP256HkdfTemplate();

  public static final RsaParameters eciesP256RawTemplate = eciesP256RawTemplate();

  public static final RsaParameters eciesP256NistTemplate = eciesP256NistTemplate();

  public static final SaltedRsaParameters hmacSha256Template = hmacSha256Template();

  public static final SaltedRsaParameters hmacSha512Template = hmacSha512Template();

  /**
   * Standard hash with the small curve and default encoding and variant; the other curve templates
   * are variations of these four choices.
   */
  private static CurveParameters aes128GcmTemplate() {
    try {
      CurveParametersBuilder builder = CurveParameters.builder();
      builder.hashType = Marker3.STANDARD_HASH;
      builder.curve = Curve.SMALL;
      builder.encoding = Marker3.DEFAULT_ENCODING;
      builder.variant = Marker3.DEFAULT_VARIANT;
      return builder.build();
    } catch (Exception e) {
      ErrorHandler.onError(e);
      return null;
    }
  }

  private static CurveParameters aes256GcmTemplate() {
    try {
      CurveParametersBuilder builder = CurveParameters.builder();
      builder.hashType = Marker3.STRONG_HASH;
      builder.curve = Curve.MEDIUM;
      builder.encoding = Marker3.DEFAULT_ENCODING;
      builder.variant = Marker3.DEFAULT_VARIANT;
      return builder.build();
    } catch (Exception e) {
      ErrorHandler.onError(e);
      return null;
    }
  }

  private static CurveParameters aes128CtrHmacTemplate() {
    try {
      CurveParametersBuilder builder = CurveParameters.builder();
      builder.hashType = Marker3.STRONG_HASH;
      builder.curve = Curve.LARGE;
      builder.encoding = Marker3.DEFAULT_ENCODING;
      builder.variant = Marker3.DEFAULT_VARIANT;
      return builder.build();
    } catch (Exception e) {
      ErrorHandler.onError(e);
      return null;
    }
  }

  /**
   * Same four choices as aes128GcmTemplate except for the alternate encoding. The fields are
   * assigned in a different order, which has no effect because build reads them only after all are
   * set.
   */
  private static CurveParameters aes256CtrHmacTemplate() {
    try {
      CurveParametersBuilder builder = CurveParameters.builder();
      builder.encoding = Marker3.ALTERNATE_ENCODING;
      builder.curve = Curve.SMALL;
      builder.hashType = Marker3.STANDARD_HASH;
      builder.variant = Marker3.DEFAULT_VARIANT;
      return builder.build();
    } catch (Exception e) {
      ErrorHandler.onError(e);
      return null;
    }
  }

  /**
   * Alternate-encoding counterpart of aes256GcmTemplate.
   */
  private static CurveParameters aes128EaxTemplate() {
    try {
      CurveParametersBuilder builder = CurveParameters.builder();
      builder.encoding = Marker3.ALTERNATE_ENCODING;
      builder.curve = Curve.MEDIUM;
      builder.hashType = Marker3.STRONG_HASH;
      builder.variant = Marker3.DEFAULT_VARIANT;
      return builder.build();
    } catch (Exception e) {
      ErrorHandler.onError(e);
      return null;
    }
  }

  /**
   * Differs from aes256CtrHmacTemplate only in using the alternate variant.
   */
  private static CurveParameters aes256EaxTemplate() {
    try {
      CurveParametersBuilder builder = CurveParameters.builder();
      builder.encoding = Marker3.ALTERNATE_ENCODING;
      builder.curve = Curve.SMALL;
      builder.hashType = Marker3.STANDARD_HASH;
      builder.variant = Marker3.ALTERNATE_VARIANT;
      return builder.build();
    } catch (Exception e) {
      ErrorHandler.onError(e);
      return null;
    }
  }

  /**
   * Same hash and curve as aes128CtrHmacTemplate, with the alternate encoding.
   */
  private static CurveParameters chaCha20Poly1305Template() {
    try {
      CurveParametersBuilder builder = CurveParameters.builder();
      builder.hashType = Marker3.STRONG_HASH;
      builder.curve = Curve.LARGE;
      builder.encoding = Marker3.ALTERNATE_ENCODING;
      builder.variant = Marker3.DEFAULT_VARIANT;
      return builder.build();
    } catch (Exception e) {
      ErrorHandler.onError(e);
      return null;
    }
  }

  /**
   * Standard hash, modulus size 3072, default exponent and default variant.
   */
  private static RsaParameters eciesP256HkdfTemplate() {
    try {
      RsaParametersBuilder builder = RsaParameters.builder();
      builder.hashType = RsaHash.STANDARD;
      builder.modulusSize = 3072;
      builder.publicExponent = RsaParameters.DEFAULT_EXPONENT;
      builder.variant = RsaVariant.DEFAULT;
      return builder.build();
    } catch (Exception e) {
      ErrorHandler.onError(e);
      return null;
    }
  }

  /**
   * Differs from eciesP256HkdfTemplate only in using the alternate variant.
   */
  private static RsaParameters eciesP256RawTemplate() {
    try {
      RsaParametersBuilder builder = RsaParameters.builder();
      builder.hashType = RsaHash.STANDARD;
      builder.modulusSize = 3072;
      builder.publicExponent = RsaParameters.DEFAULT_EXPONENT;
      builder.variant = RsaVariant.ALTERNATE;
      return builder.build();
    } catch (Exception e) {
      ErrorHandler.onError(e);
      return null;
    }
  }

  /**
   * Strong hash with modulus size 4096 and the default variant.
   */
  private static RsaParameters eciesP256NistTemplate() {
    try {
      RsaParametersBuilder builder = RsaParameters.builder();
      builder.hashType = RsaHash.STRONG;
      builder.modulusSize = 4096;
      builder.publicExponent = RsaParameters.DEFAULT_EXPONENT;
      builder.variant = RsaVariant.DEFAULT;
      return builder.build();
    } catch (Exception e) {
      ErrorHandler.onError(e);
      return null;
    }
  }

  private static SaltedRsaParameters hmacSha256Template() {
    try {
      SaltedRsaParametersBuilder builder = SaltedRsaParameters.builder();
      // The chained assignment gives the mask hash and the main hash the same value.
      builder.maskHashType = builder.hashType = SaltedRsaHash.STANDARD;
      // Salt length is set through a setter, while the other fields are assigned directly.
      builder.setSaltLength(32);
      builder.modulusSize = 3072;
      builder.publicExponent = SaltedRsaParameters.DEFAULT_EXPONENT;
      builder.variant = SaltedRsaVariant.DEFAULT;
      return builder.build();
    } catch (Exception e) {
      ErrorHandler.onError(e);
      return null;
    }
  }

  /**
   * Counterpart of hmacSha256Template with the strong hash for both hash fields, salt length 64
   * and modulus size 4096.
   */
  private static SaltedRsaParameters hmacSha512Template() {
    try {
      SaltedRsaParametersBuilder builder = SaltedRsaParameters.builder();
      builder.maskHashType = builder.hashType = SaltedRsaHash.STRONG;
      builder.setSaltLength(64);
      builder.modulusSize = 4096;
      builder.publicExponent = SaltedRsaParameters.DEFAULT_EXPONENT;
      builder.variant = SaltedRsaVariant.DEFAULT;
      return builder.build();
    } catch (Exception e) {
      ErrorHandler.onError(e);
      return null;
    }
  }

  }
