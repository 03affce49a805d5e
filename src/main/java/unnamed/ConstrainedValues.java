/*
 * Message type holding a list of ConstrainedValue entries, which starts as the shared empty
 * MessageList. The single DEFAULT_INSTANCE is built and registered in
 * DelegateHost.defaultInstances when the class loads. dynamicMethod maps each ordinal from
 * TextJoiner.toOrdinal to a result: the default instance, a fresh instance, field info, a
 * DelegatingSource or the parser. Any other ordinal goes to ThrowHelper.throwUnsupported.
 */
package unnamed;

public final class ConstrainedValues extends DelegateHost {
  public static final ConstrainedValues DEFAULT_INSTANCE;
  public static volatile MessageParser parser;
  public final MessageList constrainedValues_ = MessageList.EMPTY;

  static {
    ConstrainedValues constrainedValues = new ConstrainedValues();
    DEFAULT_INSTANCE = constrainedValues;
    // Clears only the top bit of memoizedState and keeps the other bits.
    constrainedValues.memoizedState = constrainedValues.memoizedState & 2147483647;
    DelegateHost.defaultInstances.put(ConstrainedValues.class, constrainedValues);
  }

  public final Object dynamicMethod(int methodToInvoke) {
    MessageParser parser;
    Object[] objArr;
    switch (TextJoiner.toOrdinal(methodToInvoke)) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        objArr = new Object[]{"constrainedValues_", ConstrainedValue.class};
        return new MessageInfo(DEFAULT_INSTANCE, "", objArr);
      case 3:
        return new ConstrainedValues();
      case 4:
        return new DelegatingSource(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        parser = ConstrainedValues.parser;
        // Double-checked locking on the volatile field, so all callers get the one parser created
        // under the class lock.
        if (parser == null) {
          synchronized (ConstrainedValues.class) {
            parser = ConstrainedValues.parser;
            if (parser == null) {
              parser = new MessageParser();
              ConstrainedValues.parser = parser;
            }
          }
        }
        return parser;
      default:
        break;
    }
    ThrowHelper.throwUnsupported();
    return null;
  }
}
