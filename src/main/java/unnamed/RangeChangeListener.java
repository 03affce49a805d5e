package unnamed;

/**
 * Told the selected hour range of a RangeSeekBar whenever a thumb moves.
 */
public interface RangeChangeListener {
    void updateTimeRangeLabel(Integer start, Integer end);
}
