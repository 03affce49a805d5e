package unnamed;

public interface ChatHostCallbacks extends ExtraCollectionOps {
}
