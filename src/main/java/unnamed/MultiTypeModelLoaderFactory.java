/*
 * Model-loader factory whose kind, fixed at construction, picks both which models are accepted and
 * which fetcher create builds. The constructor takes the argument before the kind.
 */
package unnamed;

import java.io.File;

public final class MultiTypeModelLoaderFactory implements ItemFactory {

    public final int kind;
    public final Object argument;

    public MultiTypeModelLoaderFactory(Object argument, int id) {
        this.kind = id;
        this.argument = argument;
    }

    @Override
    public final boolean matches(Object mType) {
        switch(this.kind) {
            case 0:
                return true;
            case 1:
                // Only kind 1 filters: a model whose string form begins with data:image is
                // accepted, anything else is refused.
                return mType.toString().startsWith("data:image");
            default:
                return true;
        }
    }

    @Override
    public final ItemHolder2 create(Object item, int x, int y, ActionContext options) {
        int kind = this.kind;
        Object argument = this.argument;
        // Kind 0 expects a byte array with a ReminderList argument, kind 1 uses the model's string
        // form, and any other kind expects a File.
        switch(kind) {
            case 0:
                return new ItemHolder2(new ObjectKey((byte[]) item), new ByteFetcher(1, (byte[]) item, (ReminderList) argument));
            case 1:
                return new ItemHolder2(new ObjectKey(item), new ByteFetcher(item.toString(), (CalendarImageSource) argument));
            default:
                return new ItemHolder2(new ObjectKey((File) item), new FileFetcher(0, (File) item, (CalendarImageSource) argument));
        }
    }
}
