/*
 * Immutable pair of a flag for sampling to the local span store and an end status, compared by
 * value: equals accepts only another EndSpanOptions, and a null status equals only a null status.
 */
package unnamed;

public final class EndSpanOptions extends SpanOptions {
    public final boolean sampleToLocalSpanStore;
    public final SpanStatus status;

    public EndSpanOptions(boolean sampleToLocalSpanStore, SpanStatus status) {
        this.sampleToLocalSpanStore = sampleToLocalSpanStore;
        this.status = status;
    }

    @Override
    public final String toString() {
        return "EndSpanOptions{sampleToLocalSpanStore=" + this.sampleToLocalSpanStore + ", status=" + this.status + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        SpanStatus ownStatus;
        if (obj == this) {
            return true;
        }
        if (obj instanceof EndSpanOptions) {
            EndSpanOptions spanOptions = (EndSpanOptions) obj;
            if (this.sampleToLocalSpanStore == spanOptions.sampleToLocalSpanStore && ((ownStatus = this.status) != null ? ownStatus.equals(spanOptions.status) : spanOptions.status == null)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are Boolean.hashCode of true and false; the flag is mixed with 1000003
        // before the status hash is XORed in, and a null status counts as 0.
        int hashCode = ((!this.sampleToLocalSpanStore ? 1237 : 1231) ^ 1000003) * 1000003;
        SpanStatus ownStatus = this.status;
        return hashCode ^ (ownStatus == null ? 0 : ownStatus.hashCode());
    }
}
