/*
 * Schedules work under a string id with an initial delay, repeat interval, threshold and retry
 * cap, all times in the given unit; the two methods differ in taking a long or an int retry count.
 */
package app.util2;

import java.util.concurrent.TimeUnit;

public interface TimedScheduler {
    void schedule(String id, long initialDelay, long repeatInterval, long threshold, TimeUnit unit, long maxRetries);
    void scheduleRepeating(String id, long initialDelay, long repeatInterval, long threshold, TimeUnit unit, int maxRetries);
}
