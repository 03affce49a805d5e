/*
 * Builder-style setter that maps an incoming status value to an enum number and writes it into the
 * message held in this.b. b$1() runs first, before that field is read and cast.
 */
package unnamed;

import ads_mobile_sdk.iu0;
import ads_mobile_sdk.ku0;
import ads_mobile_sdk.w01;
import ads_mobile_sdk.yb1;

public final class EnumSetter extends iu0 {
    public EnumSetter(ku0 ku0) {
        super(ku0);
    }

    public final void setStatusCode(int i) {
        b$1();
        w01 message = (w01) this.b;
        message.getClass();
        int number = 0;
        // Values 1 to 5 map to numbers 0 to 4; for example, 3 becomes 2. A value of 6 goes to
        // ExceptionAndCodecHelper.throwIllegalArgument, and any other value reaches throw null,
        // which throws a NullPointerException.
        if (i != 6) {
            switch (i) {
                case 1:
                    break;
                case 2:
                    number = 1;
                    break;
                case 3:
                    number = 2;
                    break;
                case 4:
                    number = 3;
                    break;
                case 5:
                    number = 4;
                    break;
                case 6:
                    number = -1;
                    break;
                default:
                    throw null;
            }
        } else {
            byte[] emptyArray = yb1.a;
            ExceptionAndCodecHelper.throwIllegalArgument("Can't get the number of an unknown enum value.");
        }
        w01.c(message, number);
    }
}
