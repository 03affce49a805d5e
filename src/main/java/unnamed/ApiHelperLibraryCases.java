package unnamed;

import android.content.pm.PackageManager;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

/**
 * Library code (package checksum request, called from the library class DelegatingTask.java:149) that
 * R8 merged into ApiHelper; kept apart because its library internals are not in this tree; not built.
 */
public abstract class ApiHelperLibraryCases {

  public static void requestChecksums(PackageManager pManager, String packageName,
      ArrayList trustedInstallers, ChecksumsCallback callback)
      throws PackageManager.NameNotFoundException, CertificateEncodingException {
    // false leaves out split APKs; 8 is the required checksum types mask.
    pManager.requestChecksums(packageName, false, 8,
        trustedInstallers, callback);
  }
}
