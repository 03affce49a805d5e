package unnamed;

/**
 * Sub-interface of ListenableSource that adds no members.
 */
public interface NamedSource extends ListenableSource {
}
