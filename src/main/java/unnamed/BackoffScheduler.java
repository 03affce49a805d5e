/*
 * Maps any input to one fixed fetcher failure result, the HTTP runtime exception value. As a side
 * effect, when the wl3's f flag is set and attempt is below its g, it schedules a new RetryTask
 * whose delay grows exponentially with attempt.
 */
package unnamed;

import ads_mobile_sdk.vl3;
import ads_mobile_sdk.wl3;

public final class BackoffScheduler implements Mapper {

    public final wl3 retryTask;
    public final int attempt;

    public BackoffScheduler(wl3 retryTask, int i) {
        this.retryTask = retryTask;
        this.attempt = i;
    }

    @Override
    public final Object apply(Object obj) {
        wl3 retryConfig = retryTask;
        if (retryConfig.f) {
            int i = attempt;
            // The delay is h times 2 to the power attempt; with h = 100 and attempt 3 that is 100
            // * 8 = 800.
            if (i < retryConfig.g) {
                TaskScheduler scheduler = retryConfig.e;
                RetryTask task = new RetryTask(retryConfig, i, 5);
                // Exponential backoff: base delay doubled per attempt
                scheduler.schedule(retryConfig.h * ((long) Math.pow(2.0d, i)), task);
            }
        }
        // The input is ignored, and the same constant is returned whether or not a retry was
        // scheduled.
        return vl3.RESULT_FAILURE_FETCHER_HTTP_RUNTIME_EXCEPTION;
    }
}
