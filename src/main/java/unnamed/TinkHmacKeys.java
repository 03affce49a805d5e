/*
 * Static tables for HMAC keys. One table maps output prefix types to HMAC variants, and another
 * maps proto hash types to HMAC hash types. Four serializer and parser objects, built on
 * SwitchingFunction cases 6 to 9, handle params and keys. All of them are built once, in the
 * static initializer.
 */
package unnamed;

public abstract class TinkHmacKeys {
  public static final TypeUtils prefixTemplates;
  public static final TypeUtils hashParams;
  public static final ProtoKeyParser hmacKeyParamsByType;
  public static final ParamsParser hmacKeyManagerEntry;
  public static final KeyToProtoSerializer keyParamsEntry;
  public static final ParamsSerializer hmacKeyManager;

  static {
    // The type URL is built once and shared by both parsers below, so they match the same key
    // type.
    ByteKey typeUrl = TinkUtil.asciiBytes("type.googleapis.com/google.crypto.tink.HmacKey");

    ConverterBuilder prefixBuilder = TypeUtils.builder();
    // Each of the four prefix types maps to the variant with the same name.
    prefixBuilder.add(OutputPrefixType2.RAW, HmacVariant.RAW);
    prefixBuilder.add(OutputPrefixType2.TINK, HmacVariant.TINK);
    prefixBuilder.add(OutputPrefixType2.LEGACY, HmacVariant.LEGACY);
    prefixBuilder.add(OutputPrefixType2.CRUNCHY, HmacVariant.CRUNCHY);
    prefixTemplates = prefixBuilder.build();

    ConverterBuilder hashBuilder = TypeUtils.builder();
    // The five SHA hash types map one to one onto their HMAC counterparts.
    hashBuilder.add(ProtoHashType.SHA1, HmacHashType.SHA1);
    hashBuilder.add(ProtoHashType.SHA224, HmacHashType.SHA224);
    hashBuilder.add(ProtoHashType.SHA256, HmacHashType.SHA256);
    hashBuilder.add(ProtoHashType.SHA384, HmacHashType.SHA384);
    hashBuilder.add(ProtoHashType.SHA512, HmacHashType.SHA512);
    hashParams = hashBuilder.build();

    hmacKeyManager =
        new ParamsSerializer(
            HmacParams.class,
            new SwitchingFunction(
                6));

    hmacKeyManagerEntry =
        new ParamsParser(
            typeUrl,
            new SwitchingFunction(
                7));

    keyParamsEntry = new KeyToProtoSerializer(HmacKeyData.class, new SwitchingFunction(8));

    hmacKeyParamsByType = new ProtoKeyParser(typeUrl, new SwitchingFunction(9));
  }
}
