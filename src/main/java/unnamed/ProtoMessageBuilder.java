/*
 * Builder tied to a k70 default instance. clone returns c_3(), and the default instance comes from
 * the inherited field a.
 */
package unnamed;

public final class ProtoMessageBuilder extends g70 implements iu0 {
    @Override
    public final Object clone() {
        return c_3();
    }

    @Override
    public final k70 getDefaultInstanceForType() {
        return a;
    }

    public ProtoMessageBuilder(k70 defaultInstance) {
        super(defaultInstance);
    }
}
