/*
 * Exercises small helpers, one per test. JsonStrings reads strings and treats certain text as no
 * value. StringPredicate provides shared constant predicates. TimeoutScheduler.scheduleWithRetry
 * forwards to a TimedScheduler. AdServicesInfo reads the ad services extension version from a
 * system property.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.concurrent.TimeUnit;

import app.sdk.AdServicesInfo;
import app.util2.StringPredicate;
import app.util2.TimedScheduler;
import app.util2.TimeoutScheduler;

@RunWith(RobolectricTestRunner.class)
public class SmallHelpersTest {

    @Test
    public void jsonStringsTreatEmptyAndNullTextAsNoValue() throws Exception {
        // Key a holds an empty string, key b holds the text null, and key c holds a real value;
        // only c comes back as a string.
        JSONObject json = new JSONObject("{\"a\":\"\",\"b\":\"null\",\"c\":\"x\"}");
        assertNull(JsonStrings.getNullableString(json, "a"));
        assertNull(JsonStrings.getNullableString(json, "b"));
        assertEquals("x", JsonStrings.getNullableString(json, "c"));
        // The opt form gives null for a missing key while the get form throws JSONException, the
        // same split JSONObject itself keeps between opt and get.
        assertNull(JsonStrings.optNullableString(json, "missing"));
        assertThrows(JSONException.class, () -> JsonStrings.getNullableString(json, "missing"));
    }

    @Test
    public void constantPredicatesIgnoreInputAndAreShared() {
        StringPredicate.Predicates predicates = StringPredicate.instance;
        // The always-true predicate returns true even for null, so it never looks at its input.
        assertTrue(predicates.getAlwaysTrue().test(null));
        assertFalse(predicates.getAlwaysFalse().test("x"));
        // Repeated calls return the same predicate object rather than a new one each time.
        assertSame(predicates.getAlwaysTrue(), predicates.getAlwaysTrue());
    }

    @Test
    public void retryScheduleHandsEveryValueOn() {
        Object[] seen = new Object[6];
        // The anonymous scheduler records every argument passed to schedule, and it throws from
        // scheduleRepeating, so the test fails if scheduleWithRetry takes the repeating path.
        TimedScheduler scheduler = new TimedScheduler() {
            @Override
            public void schedule(String id, long initialDelay, long repeatInterval, long threshold, TimeUnit unit, long maxRetries) {
                seen[0] = id; seen[1] = initialDelay; seen[2] = repeatInterval; seen[3] = threshold; seen[4] = unit; seen[5] = maxRetries;
            }

            @Override
            public void scheduleRepeating(String id, long initialDelay, long repeatInterval, long threshold, TimeUnit unit, int maxRetries) {
                throw new AssertionError();
            }
        };
        // The int literals reach schedule as longs, so the recorded values are boxed Long and are
        // compared against 1L through 4L; maxRetries arrives as a long here, whereas
        // scheduleRepeating takes an int.
        TimeoutScheduler.scheduleWithRetry(scheduler, "job", 1, 2, 3, TimeUnit.SECONDS, 4);
        assertEquals("job", seen[0]);
        assertEquals(1L, seen[1]);
        assertEquals(2L, seen[2]);
        assertEquals(3L, seen[3]);
        assertEquals(TimeUnit.SECONDS, seen[4]);
        assertEquals(4L, seen[5]);
    }

    @Test
    public void adServicesExtensionVersionComesFromThePlatform() {
        // The platform reads it once, at first use; nothing else in the tests uses it.
        ShadowSystemProperties.override("build.version.extensions.ad_services", "11");
        // The overridden property text 11 comes back as the int 11.
        assertEquals(11, AdServicesInfo.instance.getExtensionVersion());
    }
}
