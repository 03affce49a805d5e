/*
 * An async mapping whose behavior depends on mode. Mode 0 turns a Boolean into an update result,
 * and any other mode turns an fm0 spec into a secret computation through owner.c.
 */
package unnamed;

import ads_mobile_sdk.vl3;
import ads_mobile_sdk.wl3;

public final class ResultMapper
    implements AsyncResultFunction
{

    public final int mode;
    public final wl3 owner;

    public ResultMapper(wl3 updater, int i)
    {

        mode = i;
        owner = updater;

    }

    @Override
    public final AsyncResult apply(Object obj)
    {
        AsyncResult result;
        switch (mode) {
        case 0:
            Boolean boolean1 = (Boolean)obj;
            // True delegates to owner.c(0). False records the no-op event on owner.d and returns
            // an already completed future holding RESULT_NOOP_LOCAL_PROGRAM_STILL_VALID.
            if (boolean1.booleanValue())
            {
                result = owner.c(0);
            } else
            {
                owner.d.b(ads_mobile_sdk.fl0.EVENT_ID_PRIMARY_UPDATE_PROGRAM_NOOP_LOCAL_PROGRAM_STILL_VALID);
                result = CollectionUtils.completedFuture(vl3.RESULT_NOOP_LOCAL_PROGRAM_STILL_VALID);
            }
            break;
        default:
            ads_mobile_sdk.fm0 spec = (ads_mobile_sdk.fm0)obj;
            KeyExchangeProvider keyexchangeprovider = owner.c;
            // q$1() selects the computation: 2 passes p() and o().c(), and 3 also passes r().c()
            // to computeSecretWithSalt. Any other value goes to throwAssertionError.
            if (spec.q$1() == 2)
                return keyexchangeprovider.computeSecret(spec.p(), spec.o().c());
            if (spec.q$1() == 3)
                return keyexchangeprovider.computeSecretWithSalt(spec.p(), spec.r().c(), spec.o().c());
            ExceptionAndCodecHelper.throwAssertionError("Unreachable");
            result = null;
            break;
        }
        return result;
    }

}
