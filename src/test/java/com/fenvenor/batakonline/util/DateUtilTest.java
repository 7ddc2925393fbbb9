/*
 * Checks DateUtil.getDiffDate on ISO-8601 instants: future times round up to whole days, and past
 * or unparsable text give 0.
 */
package com.fenvenor.batakonline.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.Duration;
import java.time.Instant;

/** A blocked user's remaining days (BaseUserModel.remainingBlockDay) come from getDiffDate. */
public class DateUtilTest {
    @Test
    public void daysLeftAreRoundedUp() {
        // Instant.toString gives 47 hours ahead in ISO-8601 form, which rounding up turns into 2
        // days.
        String date = Instant.now().plus(Duration.ofDays(2).minusHours(1)).toString();
        assertEquals(2, DateUtil.getDiffDate(date));
    }

    @Test
    public void passedDateLeavesNoDays() {
        assertEquals(0, DateUtil.getDiffDate("2020-01-01T00:00:00Z"));
    }

    @Test
    public void unreadableDateLeavesNoDays() {
        assertEquals(0, DateUtil.getDiffDate("soon"));
    }
}
