/*
 * Builds a value from the stored context on each invoke. Type 0 calls
 * FirebaseSessionsComponent.MainModule.Companion.a, and any other type calls its b, each with the
 * context.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.sessions.FirebaseSessionsComponent;

public final class SessionsModuleProvider implements ContextFunction {
    public final int type;
    public final Context context;

    public SessionsModuleProvider(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        Context context = this.context;
        switch (i) {
            case 0:
                return FirebaseSessionsComponent.MainModule.Companion.a(context);
            default:
                return FirebaseSessionsComponent.MainModule.Companion.b(context);
        }
    }
}
