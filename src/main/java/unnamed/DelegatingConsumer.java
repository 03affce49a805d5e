/*
 * A Consumer that passes each accepted value to one of two static calls, chosen by the kind fixed
 * at construction, together with the stored target and argument.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;

import java.util.function.Consumer;

import org.apache.commons.codec.language.bm.PhoneticEngine;

public final class DelegatingConsumer implements Consumer
{
    public final int kind;
    public final Object target;
    public final Object argument;

    public DelegatingConsumer(int kind, Object target, Object argument) { this.kind = kind; this.target = target; this.argument = argument; }

    @Override
    public final void accept(Object arg)
    {
        final int k = kind;
        final Object a = argument;
        final Object t = target;
        // Kind 0 needs a PhoneticEngine target and a StringBuilder argument. Every other kind
        // needs a SessionReportingCoordinator target, a String argument and an Integer value, or
        // the casts throw ClassCastException.
        switch (k) {
            case 0: PhoneticEngine.b((PhoneticEngine) t, (StringBuilder) a, (String) arg); break;
            default: SessionReportingCoordinator.e((SessionReportingCoordinator) t, (String) a, (Integer) arg); break;
        }
    }
}
