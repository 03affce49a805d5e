package com.minedor.nativefunc;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the maker's native library, which cannot be had here. It answers as an unpaid,
 * unverified install is answered: ads on, not pro, no certificate digest that any certificate
 * matches. Only the database path is real work.
 */
public final class Nklib {

    private Nklib() {
    }

    /** Whether ads are shown: always, for an unpaid install. */
    public static boolean func3(Context context) {
        return true;
    }

    /** Whether the install is paid (no rewarded-ad gate): never, here. */
    public static boolean func2(Context context) {
        return false;
    }

    /** The database file that every caller opens. */
    public static String func7(Context context) {
        return context.getFilesDir() + "/database.db";
    }

    /** The expected signing-certificate SHA-1 digests; these match no certificate. */
    public static byte[] sha(int index) {
        return new byte[20];
    }

    /** Re-checks the entitlement after a database import; an unpaid install has none to restore. */
    public static void func4(Activity activity) {
    }
}
