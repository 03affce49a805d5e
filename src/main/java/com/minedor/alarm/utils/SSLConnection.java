/*
 * Holds two static helpers. allowAllSSL installs a newly initialised SSLContext's socket factory
 * as the process-wide HttpsURLConnection default. isSignatureValid compares the SHA-1 digest of
 * the app's signing certificate with two fingerprints from Nklib. When neither matches, it writes
 * disable_ad as false and trial_time as 1 into the app preferences and returns false.
 */
package com.minedor.alarm.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.minedor.alarm.MainApplication;
import com.minedor.nativefunc.Nklib;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class SSLConnection {

    public static void allowAllSSL() {
        SSLContext context;
        try {
            context = SSLContext.getInstance("SSL");
            // Null key and trust managers make the context use the platform's default ones. Later
            // connections without their own factory use it, and if any step throws, the existing
            // default is kept.
            context.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {e.printStackTrace();}
    }

    public static class checkSSl {
        /**
         * Returns true only when the first 20 digest bytes match Nklib.sha(0) or, failing that,
         * Nklib.sha(1). A missing context or any exception yields false.
         */
        public static boolean isSignatureValid() {
            boolean isValid = false;
            try {
                if(MainApplication.getAppContext()==null) return false;
                PackageInfo packageInfo = MainApplication.getAppContext().getPackageManager()
                        .getPackageInfo(MainApplication.getAppContext().getPackageName(),PackageManager.GET_SIGNATURES);
                // Only the first signature in the array is checked.
                byte[] cert = packageInfo.signatures[0].toByteArray();
                InputStream input = new ByteArrayInputStream(cert);
                CertificateFactory factory = CertificateFactory.getInstance("X509");
                X509Certificate x509cert = (X509Certificate) factory.generateCertificate(input);
                byte[] fingerprint = MessageDigest.getInstance("SHA1").digest(x509cert.getEncoded());
                boolean isDiff = false;
                byte[] sha = Nklib.sha(0);
                // 20 is the SHA-1 digest length in bytes.
                int cntSize = 20;
                for(int i=0;i<cntSize;i++){
                    // A byte matches when sha[i] equals it read either as unsigned (0..255) or as
                    // signed; it is a mismatch only if both readings differ.
                    if((fingerprint[i] & 0xFF)!= sha[i] &&  fingerprint[i]!= sha[i]) {
                        isDiff = true;
                        break;
                    }
                }
                if(isDiff){
                    isDiff = false;
                    sha = Nklib.sha(1);
                    for(int i=0;i<cntSize;i++){
                        if((fingerprint[i] & 0xFF)!= sha[i] &&  fingerprint[i]!= sha[i]) {
                            isDiff = true;
                            break;
                        }
                    }
                }
                // Reached only when both fingerprints fail; the two values are written through
                // separate editors.
                if(isDiff && MainApplication.getAppPreferences()!=null){
                    MainApplication.getAppPreferences().edit().putBoolean("disable_ad",false).apply();
                    MainApplication.getAppPreferences().edit().putLong("trial_time",1).apply();
                }
                isValid = !isDiff;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isValid;
        }
    }

    private SSLConnection() {}

}
