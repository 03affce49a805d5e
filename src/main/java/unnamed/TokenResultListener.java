/*
 * Bridges Play services task callbacks to a Firebase database token completion listener, routing
 * each result or failure by kind to either the App Check or the Auth token provider's handler.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.database.core.TokenProvider;

public final class TokenResultListener implements OnSuccessListener, OnFailureListener {
    public final int kind;
    public final TokenProvider.GetTokenCompletionListener listener;

    public TokenResultListener(TokenProvider.GetTokenCompletionListener getTokenCompletionListener, int i) {
        this.kind = i;
        this.listener = getTokenCompletionListener;
    }

    @Override
    public final void onFailure(Exception exc) {
        // A failure goes to the App Check handler only for kind 1; every other kind goes to the
        // Auth handler.
        switch (this.kind) {
            case 1:
                AndroidAppCheckTokenProvider.a(this.listener, exc);
                return;
            default:
                AndroidAuthTokenProvider.f(this.listener, exc);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // A success goes to App Check for kind 0, with the result cast to AppCheckTokenResult.
        // Every other kind goes to Auth, with the result cast to GetTokenResult, and a result of
        // another type fails that cast.
        switch (this.kind) {
            case 0:
                AndroidAppCheckTokenProvider.c(this.listener, (AppCheckTokenResult) obj);
                return;
            default:
                AndroidAuthTokenProvider.a(this.listener, (GetTokenResult) obj);
                return;
        }
    }
}
