/*
 * Exception type that only passes a message string to its superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.s6;

public final class MessageException extends s6 {
    public MessageException(String str) {
        super(str);
    }
}
