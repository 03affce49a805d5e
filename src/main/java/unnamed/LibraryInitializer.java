package unnamed;

public final class LibraryInitializer implements ProtoComponent {
    // Loads the registry together with this class
    static {
        GeneratedExtensionRegistry.getGlobalRegistry();
    }
}
