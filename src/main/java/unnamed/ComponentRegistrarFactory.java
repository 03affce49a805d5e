/*
 * Sends a Firebase component creation request to one of several static factory methods on Firebase
 * registrar classes, chosen by the integer mode stored at construction, so one class can serve as
 * many ComponentFactory instances. create passes the ComponentContainer through unchanged and
 * returns whatever the selected method builds.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.database.DatabaseRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class ComponentRegistrarFactory implements ComponentFactory {
    /**
     * Picks the registrar method; it is fixed for the life of the factory.
     */
    public final int mode;

    public ComponentRegistrarFactory(int i) {
        this.mode = i;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Modes 0 to 10 each map to their own method; any other value, including 11 and negatives,
        // falls to TransportRegistrar.a. For example, mode 3 calls ExecutorsRegistrar.e and mode
        // 12 calls TransportRegistrar.a.
        switch (this.mode) {
            case 0: {
                return DatabaseRegistrar.a(componentContainer);
            }
            case 1: {
                return DefaultUserAgentPublisher.a(componentContainer);
            }
            case 2: {
                return ExecutorsRegistrar.g(componentContainer);
            }
            case 3: {
                return ExecutorsRegistrar.e(componentContainer);
            }
            case 4: {
                return ExecutorsRegistrar.a(componentContainer);
            }
            case 5: {
                return ExecutorsRegistrar.d(componentContainer);
            }
            case 6: {
                return FirebaseInstallationsRegistrar.a(componentContainer);
            }
            case 7: {
                return FirebaseSessionsRegistrar.b(componentContainer);
            }
            case 8: {
                return FirebaseSessionsRegistrar.a(componentContainer);
            }
            case 9: {
                return TransportRegistrar.c(componentContainer);
            }
            case 10: {
                return TransportRegistrar.b(componentContainer);
            }
            default: {
                return TransportRegistrar.a(componentContainer);
            }
        }
    }
}
