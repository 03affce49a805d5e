package unnamed;

/**
 * Creates a {@link JsonValueAdapter} for the given context and message.
 */
public interface GaugeFactory {
  /**
   * Single abstract method, so a lambda or method reference can implement it.
   */
  JsonValueAdapter create(
      final ProtoContext context,
      final ProtoMessage protoMessage);
}
