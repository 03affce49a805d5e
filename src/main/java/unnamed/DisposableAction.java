package unnamed;

import androidx.datastore.core.MulticastFileObserver;

// ============================================================
//  DisposableAction  –  dispose handle with two behaviours selected by kind:
//    0 – removes a posted Runnable from the dispatcher's handler
//    other – unregisters a file observer from MulticastFileObserver
// ============================================================
public final class DisposableAction implements ScheduledTask {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DisposableAction(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void dispose() {
        switch (kind) {
            case 0:
                HandlerDispatcher dispatcher = (HandlerDispatcher) target;
                dispatcher.handler.removeCallbacks((Runnable) payload);
                break;
            default:
                MulticastFileObserver.Companion.a((String) target, (UnaryFunction) payload);
                break;
        }
    }
}
