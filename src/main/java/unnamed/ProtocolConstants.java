/*
 * Abstract two-input transform base that holds one shared default Codec, built with argument 3.
 */
package unnamed;

public abstract class ProtocolConstants implements TwoInputTransform {
  public static final Codec defaultCodec = new Codec(3);
}
