package unnamed;

public enum SignatureEncoding
        implements ProtoEnum {
  UNKNOWN_ENCODING(0),

  /** The signature is expected to be encoded as the raw {@code r,s} integers. */
  IEEE_P1363(1),

  /** The signature is expected to be encoded as a DER-format ASN.1 sequence of {@code r,s}. */
  DER(2),
  UNRECOGNIZED(-1),
  ;

  public final int value;

  private SignatureEncoding(int value) {
    this.value = value;
  }

  public final int getNumber() {
    // UNRECOGNIZED has no number of its own, so its stored -1 is never returned from here.
    if (this != UNRECOGNIZED) {
      return value;
    } else {
      ExceptionAndCodecHelper.throwIllegalArgument("Can't get the number of an unknown enum value.");
      return 0;
    }
  }
}
