/*
 * Creates a Firebase component through one of two static helpers chosen by kind, passing on tag,
 * payload and the container.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.tracing.ComponentMonitor;

public final class ComponentFactoryImpl implements ComponentFactory {
    public final String tag;
    public final Object payload;
    public final int kind;

    public ComponentFactoryImpl(Object obj, String str, int i) {
        this.kind = i;
        this.tag = str;
        this.payload = obj;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Kind 0 casts payload to Component for ComponentMonitor.a. Every other kind casts it to
        // LibraryVersionComponent.VersionExtractor, so a payload of the wrong type for its kind
        // fails here with ClassCastException, not at construction.
        switch (kind) {
            case 0:
                return ComponentMonitor.a(tag, (Component) payload, componentContainer);
            default:
                return LibraryVersionComponent.a(tag, (LibraryVersionComponent.VersionExtractor) payload, componentContainer);
        }
    }
}
