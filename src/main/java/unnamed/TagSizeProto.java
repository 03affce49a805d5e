/*
 * Message with one int field, tagSize_, which has field number 1. dynamicMethod answers requests
 * by method ordinal, and the static block registers the shared default instance under this class.
 */
package unnamed;

public final class TagSizeProto extends MessageDefault {
  public static final int TAG_SIZE_FIELD_NUMBER = 1;
  private int tagSize_;

  public final int getTagSize() {
    return tagSize_;
  }

  public final void setTagSize(int value) {
    tagSize_ = value;
  }

  public static TagSizeBuilder newBuilder() {
    return (TagSizeBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  public final Object dynamicMethod(int method) {
    // Ordinal 0 gives byte 1, 2 the schema built from the field-name list, 3 a new message, 4 a
    // new builder, 5 the default instance and 6 the parser. Ordinal 1 and any other end in throw
    // null, which raises NullPointerException.
    switch (TextJoiner.methodOrdinal(method)) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objects = new Object[] {
          "tagSize_",
        };
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new TagSizeProto();
      case 4:
        return new TagSizeBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        MessageParser parser = PARSER;
        // Double-checked locking on the volatile PARSER creates the parser only once, even with
        // concurrent callers.
        if (parser == null) {
          synchronized (TagSizeProto.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser = new DefaultInstanceBasedParser();
            }
          }
        }
        return parser;
      }
    }
    throw null;
  }

  /**
   * Declared before the static block, so the instance already exists when it is registered.
   */
  private static final TagSizeProto DEFAULT_INSTANCE = new TagSizeProto();
  static {
    MessageDefault.registerDefaultInstance(
        TagSizeProto.class, DEFAULT_INSTANCE);
  }

  public static TagSizeProto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile MessageParser PARSER;
}
