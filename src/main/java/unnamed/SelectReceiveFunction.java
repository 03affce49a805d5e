/*
 * Function object for ChannelCore.processResultSelectReceive. Given the channel and a select
 * result, it returns the result unchanged, unless the result is the CLOSED marker, in which case
 * it throws the channel's receive exception.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class SelectReceiveFunction extends ReflectiveFunction implements TriFunction {
    public static final SelectReceiveFunction instance = new SelectReceiveFunction(3, ChannelCore.class, "processResultSelectReceive", "processResultSelectReceive(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);

    public SelectReceiveFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        ChannelCore channel = (ChannelCore) p0;
        AtomicLongFieldUpdater atomicLongFieldUpdater = ChannelCore.senderCounterUpdater;
        channel.getClass();
        if (p2 == ChannelSymbols.CLOSED) {
            // rethrow never returns, and writing throw here tells the compiler this branch ends.
            throw rethrow(channel.receiveException());
        }
        return p2;
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
