/*
 * Builds a fixed set of parameter templates once, in the static initializer, and exposes them as
 * static final fields. Each template is made in its own try block, in this order: two GCM, two EC,
 * two HMAC, then three from TemplateParams.create. Results collect in locals and are copied to the
 * fields at the end, so callers only ever read the finished templates.
 */
package unnamed;

public abstract class KeyTemplates4 {

  public static final GcmParams aesGcmTemplate128;
  public static final GcmParams aesGcmTemplate256;
  public static final EcParams ecTemplate128;
  public static final EcParams ecTemplate256;
  public static final HmacParams hmacTemplate128;
  public static final HmacParams hmacTemplate256;
  public static final TemplateParams hmacKeyTemplate;
  public static final TemplateParams aesSivTemplate;
  public static final TemplateParams aesCtrTemplate;
  /**
   * Holds the same reference as aesCtrTemplate, so it is null whenever that template is.
   */
  public static final TemplateParams rawTemplate;

  static {
    // Variants are read into locals once and reused by every builder that needs them.
    ParamVariant rawVariant = ParamVariant.RAW;
    ParamVariant hashVariant = ParamVariant.HMAC_HASH;
    ParamVariant hmacVariant = ParamVariant.HMAC;
    ParamVariant ecVariant = ParamVariant.EC;
    ParamVariant gcmVariant = ParamVariant.GCM;
    GcmParams gcm128 = null;
    GcmParams gcm256 = null;
    EcParams ec128 = null;
    EcParams ec256 = null;
    HmacParams hmac128 = null;
    HmacParams hmac256 = null;
    TemplateParams hmacKey = null;
    TemplateParams aesSiv = null;
    TemplateParams aesCtr = null;
    // A failing template leaves itself and every later template null.
    init: {
      // On failure, handleFailure receives the exception and break init jumps past all remaining
      // steps straight to the field assignments.
      try {
        ReferenceCleaner b = GcmParams.builder();
        b.setDefaultIvSize();
        // The two GCM templates differ only in this key size, 16 versus 32; IV and tag sizes come
        // from the builder defaults.
        b.setKeySize(16);
        b.setDefaultTagSize();
        b.variant = gcmVariant;
        gcm128 = b.buildGcm();
      } catch (Exception e) {
        KeyFactory2.handleFailure(e);
        break init;
      }
      try {
        ReferenceCleaner b2 = GcmParams.builder();
        b2.setDefaultIvSize();
        b2.setKeySize(32);
        b2.setDefaultTagSize();
        b2.variant = gcmVariant;
        gcm256 = b2.buildGcm();
      } catch (Exception e2) {
        KeyFactory2.handleFailure(e2);
        break init;
      }
      try {
        ReferenceCleaner b3 = EcParams.builder();
        // EC templates set the IV size explicitly to 16 rather than using the default, and take
        // the same 16 or 32 key sizes.
        b3.setIvSize(16);
        b3.setKeySize(16);
        b3.setDefaultTagSize();
        b3.variant = ecVariant;
        ec128 = b3.buildEc();
      } catch (Exception e3) {
        KeyFactory2.handleFailure(e3);
        break init;
      }
      try {
        ReferenceCleaner b4 = EcParams.builder();
        b4.setIvSize(16);
        b4.setKeySize(32);
        b4.setDefaultTagSize();
        b4.variant = ecVariant;
        ec256 = b4.buildEc();
      } catch (Exception e4) {
        KeyFactory2.handleFailure(e4);
        break init;
      }
      try {
        HmacParamsBuilder b5 = HmacParams.builder();
        // Both HMAC templates pair an AES key size of 16 or 32 with an HMAC key size of 32 and an
        // IV size of 16; the tag size follows the AES key size, 16 or 32.
        b5.setAesKeySize(16);
        b5.setHmacKeySize(32);
        b5.setTagSize(16);
        b5.setIvSize(16);
        b5.variant = hmacVariant;
        b5.hashVariant = hashVariant;
        hmac128 = b5.build();
      } catch (Exception e5) {
        KeyFactory2.handleFailure(e5);
        break init;
      }
      try {
        HmacParamsBuilder b6 = HmacParams.builder();
        b6.setAesKeySize(32);
        b6.setHmacKeySize(32);
        b6.setTagSize(32);
        b6.setIvSize(16);
        b6.variant = hmacVariant;
        b6.hashVariant = hashVariant;
        hmac256 = b6.build();
      } catch (Exception e6) {
        KeyFactory2.handleFailure(e6);
        break init;
      }
      try {
        // Only this TemplateParams template uses the TAGGED variant; the two after it use RAW.
        hmacKey = TemplateParams.create(12, ParamVariant.TAGGED);
      } catch (Exception e10) {
        KeyFactory2.handleFailure(e10);
        break init;
      }
      try {
        aesSiv = TemplateParams.create(12, rawVariant);
      } catch (Exception e12) {
        KeyFactory2.handleFailure(e12);
        break init;
      }
      try {
        aesCtr = TemplateParams.create(8, rawVariant);
      } catch (Exception e14) {
        KeyFactory2.handleFailure(e14);
        break init;
      }
    }
    // Assigning after the labeled block keeps each static final field assigned exactly once, even
    // when a break skipped later steps.
    aesGcmTemplate128 = gcm128;
    aesGcmTemplate256 = gcm256;
    ecTemplate128 = ec128;
    ecTemplate256 = ec256;
    hmacTemplate128 = hmac128;
    hmacTemplate256 = hmac256;
    hmacKeyTemplate = hmacKey;
    aesSivTemplate = aesSiv;
    aesCtrTemplate = aesCtr;
    rawTemplate = aesCtrTemplate;
  }
}
