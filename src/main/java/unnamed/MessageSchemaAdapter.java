/*
 * Adapts a message schema so that equality, hashing and copying act on a DelegateHost's extras and
 * unknown fields. Equality and hash codes compare and hash only the extras, merging goes to
 * SchemaMerging, and newInstance builds from the default instance. Many methods call getClass on a
 * collaborator just to force a null check.
 */
package unnamed;

public final class MessageSchemaAdapter implements SchemaHandler {
    public final UnknownFieldOps descriptor;
    public final ExtensionOps schemaInfo;
    public final DelegateHost defaultInstance;

    public MessageSchemaAdapter(UnknownFieldOps descriptor, ExtensionOps schemaInfo, DelegateHost defaultInstance) {
        this.descriptor = descriptor;
        // getClass makes a null schemaInfo fail here with NullPointerException, not at a later
        // use.
        schemaInfo.getClass();
        this.schemaInfo = schemaInfo;
        this.defaultInstance = defaultInstance;
    }

    @Override
    public final void mergeFromReader(Object message, FieldReader reader, ExtensionRegistryRef registry) {
        this.descriptor.getClass();
        UnknownFieldOps.prepareMessage(message);
        this.schemaInfo.getClass();
        message.getClass();
        throw new ClassCastException();
    }

    @Override
    public final boolean messagesEqual(DelegateHost first, DelegateHost second) {
        this.descriptor.getClass();
        // Only extras take part in equality, so two messages with equal extras count as equal
        // whatever else they hold.
        if (!first.extras.equals(second.extras)) {
            return false;
        }
        return true;
    }

    @Override
    public final int messageHashCode(DelegateHost message) {
        this.descriptor.getClass();
        // Hashes the extras alone, matching messagesEqual, so equal messages get equal hash codes.
        return message.extras.hashCode();
    }

    @Override
    public final boolean isInitialized(Object message) {
        this.schemaInfo.getClass();
        TypeChecks.requireMessage(message);
        throw null;
    }

    @Override
    public final void makeImmutable(Object message) {
        this.descriptor.getClass();
        ((DelegateHost) message).extras.mutable = false;
        this.schemaInfo.getClass();
        TypeChecks.requireMessage(message);
        throw null;
    }

    @Override
    public final void mergeFrom(Object message, Object other) {
        // Merges other into message through the unknown-field operations held in descriptor.
        SchemaMerging.mergeUnknownFields(this.descriptor, message, other);
    }

    @Override
    public final DelegateHost newInstance() {
        DelegateHost instance = this.defaultInstance;
        if (instance instanceof DelegateHost) {
            // A non-null default instance yields a fresh mutable copy, so the shared default is
            // never handed out.
            return instance.newMutableCopy();
        }
        return ((BaseDelegate) instance.dispatch(5)).create();
    }
}
