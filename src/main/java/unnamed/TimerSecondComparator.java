/*
 * Orders Tables.T_TIMER objects by ascending N_SECOND. Integer.compare avoids the overflow that
 * subtraction could hit. Non-timer arguments throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class TimerSecondComparator implements Comparator
{
    public int compare(Object obj, Object obj1)
    {
        obj = (com.minedor.alarm.database.Tables.T_TIMER)obj;
        obj1 = (com.minedor.alarm.database.Tables.T_TIMER)obj1;
        return Integer.compare(((com.minedor.alarm.database.Tables.T_TIMER) (obj)).N_SECOND, ((com.minedor.alarm.database.Tables.T_TIMER) (obj1)).N_SECOND);
    }
}
