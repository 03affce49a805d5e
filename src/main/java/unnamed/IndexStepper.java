package unnamed;

public final class IndexStepper extends IndexFinder {
    @Override
    public final int startIndex(int tuple) {
        return tuple;
    }

    // Steps forward in chunks of 4000 characters; -1 once past the end of the text
    @Override
    public final int nextIndex(int tuple) {
        int next = tuple + 4000;
        // An index equal to the length is already past the end, so it also yields -1.
        if (next < this.text.length()) {
            return next;
        }
        return -1;
    }

    public IndexStepper(AuthState authState, CharSequence charSequence) {
        super(authState, charSequence);
    }
}
