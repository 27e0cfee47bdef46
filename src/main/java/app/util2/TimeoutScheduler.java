/*
 * Static helper that forwards to TimedScheduler.schedule unchanged, with the int maxRetries
 * widening to the long that schedule takes; scheduleRepeating is never called here.
 */
package app.util2;

import java.util.concurrent.TimeUnit;

public abstract class TimeoutScheduler {

    public static void scheduleWithRetry(TimedScheduler scheduler, String id, long initialDelay, long repeatInterval, long threshold, TimeUnit unit, int maxRetries) {
        scheduler.schedule(id, initialDelay, repeatInterval, threshold, unit, maxRetries);
    }
}
