/*
 * Firebase ComponentFactory that picks one of three creation routines by an integer kind fixed at
 * construction. It passes the stored argument and the component container to the chosen routine.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

public final class ComponentFactoryImpl2 implements ComponentFactory
{
    public final int kind;
    public final Object argument;
    
    public ComponentFactoryImpl2(final Object argument, final int kind) {
        this.kind = kind;
        this.argument = argument;
    }
    
    @Override
    public final Object create(final ComponentContainer componentContainer) {
        // Kind 0 goes to the heartbeat controller and 1 to messaging, each with a Qualified
        // argument. Every other value goes to Crashlytics, so there the argument must be a
        // CrashlyticsRegistrar or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                return DefaultHeartBeatController.c((Qualified)this.argument, componentContainer);
            case 1:
                return FirebaseMessagingRegistrar.a((Qualified)this.argument, componentContainer);
            default:
                return CrashlyticsRegistrar.a((CrashlyticsRegistrar)this.argument, componentContainer);
        }
    }
}
