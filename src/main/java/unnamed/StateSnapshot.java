package unnamed;

/**
 * Immutable record of an owner listener, an active flag and a timer view holder, all fixed at
 * construction.
 */
public final class StateSnapshot
{
    public final boolean active;
    public final TimerViewHolder viewHolder;
    public final TimerCompleteListener owner;
    
    public StateSnapshot(final TimerCompleteListener owner, final boolean active, final TimerViewHolder viewHolder) {
        this.active = active;
        this.viewHolder = viewHolder;
        this.owner = owner;
    }
}
