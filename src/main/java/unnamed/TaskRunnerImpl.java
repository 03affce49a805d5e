/*
 * Looks up a crypto instance by name through CalendarImageSource.getCryptoInstance, and mode
 * chooses how providers are tried. Mode 0 tries a preferred list and then falls back to the call
 * with no provider, mode 1 makes only the no-provider call, and other modes try a longer list and
 * throw when nothing works.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;

public final class TaskRunnerImpl {
    public final CalendarImageSource factory;
    public final int mode;

    public TaskRunnerImpl(CalendarImageSource calendarImageSource, int mode) {
        this.mode = mode;
        this.factory = calendarImageSource;
    }

    public final Object lookup(String name) throws GeneralSecurityException {
        int mode = this.mode;
        CalendarImageSource calendarImageSource = this.factory;
        switch (mode) {
            case 0: {
                String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
                ArrayList providers = new ArrayList();
                // Only providers installed under these names are kept, since Security.getProvider
                // returns null for unknown names, and list order sets priority.
                for (int i = 0; i < 2; i++) {
                    String providerName = providerNames[i];
                    Provider provider = Security.getProvider(providerName);
                    if (provider != null) {
                        providers.add(provider);
                    }
                }
                int size = providers.size();
                Exception firstError = null;
                // The first provider whose call returns without throwing wins; later failures do
                // not replace the first recorded error.
                for (int i = 0; i < size; i++) {
                    Provider provider = (Provider) providers.get(i);
                    try {
                        return calendarImageSource.getCryptoInstance(name, provider);
                    } catch (Exception e) {
                        if (firstError == null) {
                            firstError = e;
                        }
                    }
                }
                // Reached when no listed provider is installed or all of them failed; with only
                // AndroidOpenSSL present and failing, for example, the call is retried with a null
                // provider.
                return calendarImageSource.getCryptoInstance(name, null);
            }
            case 1:
                return calendarImageSource.getCryptoInstance(name, null);
            default: {
                String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
                ArrayList providers = new ArrayList();
                for (int i = 0; i < 3; i++) {
                    String providerName = providerNames[i];
                    Provider provider = Security.getProvider(providerName);
                    if (provider != null) {
                        providers.add(provider);
                    }
                }
                int size = providers.size();
                Exception firstError = null;
                for (int i = 0; i < size; i++) {
                    Provider provider = (Provider) providers.get(i);
                    try {
                        return calendarImageSource.getCryptoInstance(name, provider);
                    } catch (Exception e) {
                        if (firstError == null) {
                            firstError = e;
                        }
                    }
                }
                // Unlike mode 0 there is no fallback: the first failure becomes the cause, and the
                // cause is null when none of the three providers is installed.
                ThrowHelper.throwSecurityWithCause("No good Provider found.", firstError);
                return null;
            }
        }
    }
}
