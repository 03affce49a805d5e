/*
 * Abstract subscriber base that passes null to its superclass and exposes a constant flag of 0.
 */
package unnamed;

public abstract class BaseSubscriber extends SubscriberBase implements SubscriberType {
    public static final int DEFAULT_FLAG;

    protected BaseSubscriber() {
        super(null);
    }

    static {
        DEFAULT_FLAG = 0;
    }

}
