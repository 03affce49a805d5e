/*
 * Holds what an HMAC-based primitive needs: a MAC transform, a tag size, a nonce and an output
 * prefix. It is built from an HmacKey, from the primary key of a primitive set, or from HMAC key
 * parameters.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

public final class HmacAeadCipher implements AeadPrimitive {
  public final CryptoTransform mac;
  public final int tagSize;
  public final byte[] nonce;

  public static final byte[] ZERO_PAD = new byte[] {0};
  public final byte[] prefix;

  public HmacAeadCipher(HmacKey key, int tagSize) throws InvalidAlgorithmParameterException {
    this.mac = key;
    this.tagSize = tagSize;
    this.nonce = new byte[0];
    this.prefix = new byte[0];

    // Tags under 10 bytes are rejected before key.init runs.
    if (tagSize < 10) {
      throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
    }
    key.init(tagSize, new byte[0]);
  }

  public HmacAeadCipher(ResultHolder primitiveSet) {
    AeadConfig primary = primitiveSet.key;
    String primaryTypeUrl =
        AeadKeyTemplates.extractKey(primary.keyName);
    this.mac =
        Checks.toCryptoTransform(
            MacFactory.create(
                primaryTypeUrl,
                primitiveSet.payload));
    this.tagSize = primary.tagSize;

    this.nonce = primitiveSet.extras.toBytes();

    // The TINK variant gets a one-byte zero prefix, and copyOf gives each instance its own array
    // rather than sharing the static ZERO_PAD. Other variants use an empty prefix.
    if (primary.variant.equals(Marker3.TINK)) {
      this.prefix = Arrays.copyOf(ZERO_PAD, 1);
    } else {
      this.prefix = new byte[0];
    }
  }

  public HmacAeadCipher(KeyParams key) {
    // The MAC algorithm name is HMAC followed by the string form of params.hashType, keyed with
    // the raw key bytes.
    this.mac =
            new HmacKey(
                "HMAC" + key.params.hashType,
                new SecretKeySpec(
                    ((ByteKey) key.key.keyValue).getKeyBytes(),
                    "HMAC"));
    HmacParameters params = key.params;
    this.tagSize = params.tagSize;

    this.nonce = key.idRequirement.toBytes();

    if (params.variant.equals(Variants.TINK)) {
      this.prefix = Arrays.copyOf(ZERO_PAD, 1);
    } else {
      this.prefix = new byte[0];
    }

  }
}
