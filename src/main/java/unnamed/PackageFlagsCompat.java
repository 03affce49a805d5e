/*
 * Static helpers that build typed PackageManager flag objects and read credential-service request
 * extras from an Intent under their framework extra keys.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;

public abstract class PackageFlagsCompat {
    /**
     * Flags asking for application info with its meta-data included.
     */
    public static PackageManager.ApplicationInfoFlags getApplicationInfoFlags() {
        return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
    }

    /**
     * Gives null when the intent lacks the extra; payloadType fixes the class the parcel is read
     * as. The other two request readers work the same way.
     */
    public static Object getBeginGetCredentialRequest(Intent intent, Class payloadType) {
        return intent.getParcelableExtra("android.service.credentials.extra.BEGIN_GET_CREDENTIAL_REQUEST", payloadType);
    }

    /**
     * Zero flags: package info with no optional data requested.
     */
    public static PackageManager.PackageInfoFlags getEmptyPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static Object getCreateCredentialRequest(Intent intent, Class payloadType) {
        return intent.getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_REQUEST", payloadType);
    }

    /**
     * Zero flags for resolving intents, with no filtering options.
     */
    public static PackageManager.ResolveInfoFlags getResolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(0L);
    }

    public static Object getGetCredentialRequest(Intent intent, Class payloadType) {
        return intent.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_REQUEST", payloadType);
    }

    public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA);
    }
}
