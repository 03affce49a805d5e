/*
 * Static helpers that build the platform credential-service Action from a Slice and a
 * BeginGetCredentialOption from an id, a type and a data bundle by direct constructor calls;
 * initialize and reset have empty bodies.
 */
package unnamed;

import android.app.slice.Slice;
import android.os.Bundle;
import android.service.credentials.Action;
import android.service.credentials.BeginGetCredentialOption;

public abstract class CredentialOptionFactory {
    public static void initialize() {
    }

    public static void reset() {
    }

    public static Action createAction(Slice slice)
    {
        return new Action(slice);
    }

    public static BeginGetCredentialOption createBeginGetCredentialOption(String str, String str2, Bundle bundle)
    {
        return new BeginGetCredentialOption(str, str2, bundle);
    }
}
