/*
 * Creates a new object on every get call, with kind choosing which one. Kinds 0 through 11 each
 * map to one type or value, and any other kind falls back to a DefaultCommandHandler.
 */
package unnamed;

import ads_mobile_sdk.n83;
import ads_mobile_sdk.ql2;
import ads_mobile_sdk.rn3;

import java.lang.ref.WeakReference;
import java.util.UUID;

public final class ObjectFactory implements InstanceProvider {
    public final int kind;

    public ObjectFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new ql2();
            case 1:
                String string = UUID.randomUUID().toString();
                // Kind 1 returns a new random UUID string, and the getClass call only acts as a
                // null check.
                string.getClass();
                return string;
            case 2:
                return new ads_mobile_sdk.rh0();
            case 3:
                return new rn3();
            case 4:
                // Kind 4 returns a holder whose four fields start as weak references to null, not
                // as null references.
                ads_mobile_sdk.s02 holder = new ads_mobile_sdk.s02();
                holder.a = new WeakReference<>(null);
                holder.b = new WeakReference<>(null);
                holder.c = new WeakReference<>(null);
                holder.d = new WeakReference<>(null);
                return holder;
            case 5:
                return new n83();
            case 6:
                return new CommandHandlerSix();
            case 7:
                return new CommandHandlerSeven();
            case 8:
                return new ads_mobile_sdk.w3();
            case 9:
                return new CommandHandlerNine();
            case 10:
                return new ads_mobile_sdk.xe2();
            case 11:
                return new CounterCommandHandler();
            default:
                return new DefaultCommandHandler();
        }
    }
}
