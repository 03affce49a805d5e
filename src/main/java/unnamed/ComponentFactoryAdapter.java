/*
 * Lets one ComponentFactory class stand in for several factory functions: the int given to the
 * constructor picks which static Component method create calls, and the stored argument is passed
 * on with the container. Both fields are final, so a given instance always takes the same branch.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ComponentFactoryAdapter implements ComponentFactory {

    public final int type;
    public final Object argument;

    public ComponentFactoryAdapter(Object obj, int type) {
        this.type = type;
        this.argument = obj;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Types 0 to 3 each select a fixed method; any other value, negatives included, takes the
        // default branch.
        switch (this.type) {
            case 0:
                return Component.c(this.argument, componentContainer);
            case 1:
                return Component.e(this.argument, componentContainer);
            case 2:
                return Component.d(this.argument, componentContainer);
            case 3:
                return Component.b(this.argument, componentContainer);
            default:
                return Component.a(this.argument, componentContainer);
        }
    }

}
