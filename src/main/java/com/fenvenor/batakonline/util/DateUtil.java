/*
 * Turns a server date into the whole days left. parse tries epoch digits, then an ISO date-time
 * with offset, then a local date-time or date in the device's zone. getDiffDate catches any
 * failure and rounds the remaining milliseconds up to whole days.
 */
package com.fenvenor.batakonline.util;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;

/**
 * Date helpers for server dates.
 */
public class DateUtil {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /**
     * Whole days left until the given date, rounded up; 0 once it has passed or when it cannot be
     * read. The date is ISO-8601 (with or without offset, or a plain yyyy-MM-dd) or epoch
     * milliseconds.
     */
    public static long getDiffDate(String date) {
        if (date == null) {
            return 0;
        }
        long end;
        try {
            end = parse(date.trim());
        } catch (RuntimeException e) {
            return 0;
        }
        long left = end - System.currentTimeMillis();
        // Example: 25 hours left gives (25 h + 24 h - 1 ms) / 24 h = 2, and exactly 24 hours gives
        // 1.
        return left <= 0 ? 0 : (left + DAY_MS - 1) / DAY_MS;
    }

    private static long parse(String date) {
        // A digits-only string is read as epoch milliseconds. A number too long for a long throws
        // NumberFormatException, which getDiffDate turns into 0.
        if (date.matches("\\d+")) {
            return Long.parseLong(date);
        }
        Instant instant;
        try {
            instant = OffsetDateTime.parse(date).toInstant();
        } catch (DateTimeParseException e) {
            ZoneId zone = ZoneId.systemDefault();
            // A 'T' after the first character marks a date-time without offset; anything else is
            // read as a plain date at the start of its day in the zone.
            instant = date.indexOf('T') > 0
                    ? LocalDateTime.parse(date).atZone(zone).toInstant()
                    : LocalDate.parse(date).atStartOfDay(zone).toInstant();
        }
        return instant.toEpochMilli();
    }
}
