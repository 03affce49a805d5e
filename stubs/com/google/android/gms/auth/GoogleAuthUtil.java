package com.google.android.gms.auth;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for the token calls of Google Play services' sign-in (play-services-auth-base's
 * GoogleAuthUtil), which need Google's account service on the device. It signs in the account the
 * app chose: the access token names that account, and the Drive-like server of stubs/
 * (server.DriveServer) keeps each account's files apart by it. No password or key is involved.
 */
public final class GoogleAuthUtil {

    private static final String PREFIX = "signin.";

    private GoogleAuthUtil() {
    }

    /** The access token of an account for a scope; there is no token without an account. */
    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        if (accountName == null || accountName.isEmpty()) {
            throw new GoogleAuthException("No account chosen");
        }
        return PREFIX + Base64.getUrlEncoder().withoutPadding().encodeToString(accountName.getBytes(StandardCharsets.UTF_8));
    }

    /** Tokens are not cached here, so there is nothing to forget. */
    public static void clearToken(Context context, String token) {
    }

    /** The account that a token of getToken names, or null for any other string. */
    public static String accountOf(String token) {
        if (token == null || !token.startsWith(PREFIX)) {
            return null;
        }
        try {
            return new String(Base64.getUrlDecoder().decode(token.substring(PREFIX.length())), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
