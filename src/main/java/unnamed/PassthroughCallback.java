/*
 * Adds no behavior and only passes the delegate to the iu0 constructor.
 */
package unnamed;

public final class PassthroughCallback extends ads_mobile_sdk.iu0
{
    public PassthroughCallback(ads_mobile_sdk.ku0 delegate)
    {
        super(delegate);
    }
}
