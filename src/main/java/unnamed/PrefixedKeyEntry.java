/*
 * An immutable key entry that pairs a type URL, and key data derived from it, with an output
 * prefix, parameters, a prefix type and an optional id requirement. create enforces the pairing of
 * prefix type and id requirement before building an entry.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class PrefixedKeyEntry implements KeyHandle {
  public final ByteKey keyData;
  public final String typeUrl;
  public final ByteString3 outputPrefix;
  public final KeyKind parameters;
  public final OutputPrefixType2 outputPrefixType;
  public final Integer idRequirement;

  public PrefixedKeyEntry(
      String typeUrl,
      ByteKey keyData,
      ByteString3 outputPrefix,
      KeyKind parameters,
      OutputPrefixType2 outputPrefixType,
      Integer idRequirement) {
    this.typeUrl = typeUrl;
    this.keyData = keyData;
    this.outputPrefix = outputPrefix;
    this.parameters = parameters;
    this.outputPrefixType = outputPrefixType;
    this.idRequirement = idRequirement;
  }

  public static PrefixedKeyEntry create(
      String typeUrl,
      ByteString3 outputPrefix,
      KeyKind parameters,
      OutputPrefixType2 outputPrefixType,
      Integer idRequirement)
      throws GeneralSecurityException {
    // RAW entries must have no id requirement, and every other prefix type must have one. A
    // mismatch goes to ErrorThrower.throwSecurityException, and null is returned if that call
    // comes back.
    if (outputPrefixType == OutputPrefixType2.RAW) {
      if (idRequirement != null) {
        ErrorThrower.throwSecurityException(
            "Keys with output prefix type raw should not have an id requirement.");
        return null;
      }
    } else {
      if (idRequirement == null) {
        ErrorThrower.throwSecurityException(
            "Keys with output prefix type different from raw should have an id requirement.");
        return null;
      }
    }
    // The key data is built from the type URL alone; the prefix and parameters are stored as
    // given.
    ByteKey keyValue = ByteKeys.fromString(typeUrl);

    return new PrefixedKeyEntry(
        typeUrl, keyValue, outputPrefix, parameters, outputPrefixType, idRequirement);
  }

  @Override
  public final ByteKey getKeyData() {
    return keyData;
  }
}
