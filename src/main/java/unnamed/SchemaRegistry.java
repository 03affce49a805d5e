/*
 * A process-wide cache that builds one MessageSchema per message class. A lookup checks the
 * concurrent map first. On a miss it rejects unsupported classes and fetches the class's
 * RawMessageInfo from the provider. It then builds either a message-set or a regular schema, wired
 * to lite helpers when the class extends MessageDefault and to full helpers otherwise. Concurrent
 * misses may each build a schema, but only the first one stored is ever returned.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {

  public static final SchemaRegistry instance = new SchemaRegistry();
  
  /**
   * A raw map from message class to its built schema; it is filled only through putIfAbsent below.
   */
  public final ConcurrentHashMap schemaCache = new ConcurrentHashMap();

  public final MultiCallbackHandler messageInfoFactory = new MultiCallbackHandler(1);

  /** Looks up schema for the given class. */
  public final MessageSchema schemaFor(Class messageType) {
    NullChecks.checkNotNull(messageType, "messageType");
    MessageSchema schema = (MessageSchema) schemaCache.get(messageType);
    if (schema != null) {
      return schema;
    }

    // Only lite messages or subclasses of the generated message class are accepted.
    if (!MessageDefault.class.isAssignableFrom(messageType)) {
      Class generatedMessageClass = SchemaUtilities.generatedMessageClass;
      // When no generated class is known, this check is skipped and a non-MessageDefault class is
      // accepted.
      if (generatedMessageClass != null && !generatedMessageClass.isAssignableFrom(messageType)) {
        Errors.invalidArgument("Message classes must extend GeneratedMessage or GeneratedMessageLite");
        return null;
      }
    }
    RawMessageInfo messageInfo =
        ((MessageInfoProvider) messageInfoFactory.delegate).messageInfoFor(messageType);
    // Flag 2 marks the message set wire format.
    if ((messageInfo.flags & 2) == 2) {
      if (MessageDefault.class.isAssignableFrom(messageType)) {
        schema = new MessageSetSchemaImpl(
            SchemaUtilities.liteUnknownFieldSchema,
            ExtensionSchemaHolder.liteSchema,
            messageInfo.defaultInstance);
      } else {
        ExtensionHandler extensionSchema = ExtensionSchemaHolder.fullSchema;
        // A non-lite message set needs the full extension schema; if it is null, the lookup fails
        // instead of building.
        if (extensionSchema == null) {
          Errors.invalidState("Protobuf runtime is not correctly loaded.");
          return null;
        }
        schema = new MessageSetSchemaImpl(
            SchemaUtilities.fullUnknownFieldSchema,
            extensionSchema,
            messageInfo.defaultInstance);
      }
    } else if (MessageDefault.class.isAssignableFrom(messageType)) {
      // Syntax code 1 gets no extension schema, and any other code gets the lite one. The full
      // branch below applies the same rule.
      schema = MessageSchemaImpl.newSchema(
          messageInfo,
          NewInstanceSchemaHolder.liteSchema,
          ListFieldSchemaHolder.liteSchema,
          SchemaUtilities.liteUnknownFieldSchema,
          SyntaxMapping.toCode(messageInfo.getSyntax()) != 1?ExtensionSchemaHolder.liteSchema:null,
          MapFieldSchemaHolder.liteSchema);
    } else {
      ExtensionHandler extensionSchema;
      if (SyntaxMapping.toCode(messageInfo.getSyntax()) != 1) {
        extensionSchema = ExtensionSchemaHolder.fullSchema;
        if (extensionSchema == null) {
          Errors.invalidState("Protobuf runtime is not correctly loaded.");
          return null;
        }
      } else {
        extensionSchema = null;
      }
      schema = MessageSchemaImpl.newSchema(
          messageInfo,
          NewInstanceSchemaHolder.fullSchema,
          ListFieldSchemaHolder.fullSchema,
          SchemaUtilities.fullUnknownFieldSchema,
          extensionSchema,
          MapFieldSchemaHolder.fullSchema);
    }
    // If another thread stored a schema first, that one is returned and this one is dropped, so
    // all callers share one instance.
    MessageSchema previous = (MessageSchema) schemaCache.putIfAbsent(messageType, schema);
    return previous != null ? previous : schema;
  }  
}
