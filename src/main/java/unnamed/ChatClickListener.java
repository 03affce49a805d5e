package unnamed;

import com.minedor.alarm.database.Tables;

/**
 * Told when the picture of a chat message is tapped.
 */
public interface ChatClickListener {
    void onImageClick(Tables.T_CHAT chat);
}
