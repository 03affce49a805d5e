/*
 * Background task that sets b.a to null and returns null.
 */
package unnamed;

public final class ResetTask extends ads_mobile_sdk.v52 {
    public ResetTask(ads_mobile_sdk.ji task) {
        super(task);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        b.a = null;
        return null;
    }
}
