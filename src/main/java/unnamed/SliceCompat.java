/*
 * Static one-line wrappers around platform classes: a looping switch for Ringtone, hint checks on
 * SliceItem, and factories for TypefaceSpan, Person.Builder and Notification.MessagingStyle.
 * prepareRingtone, newPersonBuilder and newMessagingStyle only delegate to enableLooping,
 * createPersonBuilder and createMessagingStyle. noOp and noOpSecondary have empty bodies. The
 * wrapped calls need Android API level 28 or higher.
 */
package unnamed;

import android.app.Notification;
import android.app.Person;
import android.app.slice.SliceItem;
import android.graphics.Typeface;
import android.media.Ringtone;
import android.text.style.TypefaceSpan;

/**
 * Small static wrappers around platform APIs.
 */
public abstract class SliceCompat {

    public static void noOpSecondary() {
    }

    public static void enableLooping(final Ringtone ringtone) {
        ringtone.setLooping(true);
    }

    /**
     * Each hint check is true only when the slice item carries that exact hint string, so subtext,
     * title and pending-intent hints are told apart.
     */
    public static boolean hasActionSubtext(final SliceItem actionSlice) {
        return actionSlice.hasHint("androidx.credentials.provider.action.HINT_ACTION_SUBTEXT");
    }

    public static boolean hasActionTitle(final SliceItem actionSlice) {
        return actionSlice.hasHint("androidx.credentials.provider.action.HINT_ACTION_TITLE");
    }

    public static TypefaceSpan createTypefaceSpan(final Typeface typeface) {
        return new TypefaceSpan(typeface);
    }

    public static boolean hasPendingIntentHint(final SliceItem primaryActionSlice) {
        return primaryActionSlice.hasHint(
                "androidx.credentials.provider.action.SLICE_HINT_PENDING_INTENT");
    }

    public static Person.Builder createPersonBuilder() {
        return new Person.Builder();
    }

    public static Notification.MessagingStyle createMessagingStyle(final Person userPerson) {
            return new Notification.MessagingStyle(userPerson);
    }

    public static void noOp() {
    }

    /** As enableLooping, createPersonBuilder and createMessagingStyle (AlarmClockBroadcast's ring). */
    public static void prepareRingtone(final Ringtone ringtone) {
        enableLooping(ringtone);
    }

    public static Person.Builder newPersonBuilder() {
        return createPersonBuilder();
    }

    public static Notification.MessagingStyle newMessagingStyle(final Person userPerson) {
        return createMessagingStyle(userPerson);
    }
}
