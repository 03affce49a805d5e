package unnamed;

/**
 * Ends a rule part: the value and its separator are appended, and the text is returned
 * (RepeatEveryDialog's "by_every#DAY=3;" rule).
 */
public final class BuilderTail {
    private BuilderTail() {
    }

    public static String appendAndBuild(StringBuilder builder, int value, String tail) {
        return builder.append(value).append(tail).toString();
    }
}
