/*
 * Checks the time helpers. TimeAgoFormatter.formatTimeAgo turns a date into a relative label, and
 * DateUtils tests whether a "yyyyMMddHHmmss" string falls within the last two or five days. ago()
 * and day() build inputs relative to the current clock.
 */
package com.quavolor.xjubenapp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quavolor.xjubenapp.AppTestBase;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatTest extends AppTestBase {
    /**
     * Units in milliseconds; DAY works out to 86,400,000.
     */
    private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    /**
     * A negative millis gives a date in the future.
     */
    private static Date ago(long millis) {
        return new Date(System.currentTimeMillis() - millis);
    }

    private static String day(long millisAgo) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(ago(millisAgo));
    }

    @Test
    public void timeAgoPicksTheLargestUnit() {
        assertNull(TimeAgoFormatter.formatTimeAgo(null));
        assertEquals("刚刚", TimeAgoFormatter.formatTimeAgo(ago(30 * 1000L)));
        // A date one hour ahead still reads "刚刚", so future dates never turn into negative counts.
        assertEquals("刚刚", TimeAgoFormatter.formatTimeAgo(ago(-HOUR)));
        assertEquals("5分钟前", TimeAgoFormatter.formatTimeAgo(ago(5 * MINUTE + 1000)));
        assertEquals("3个小时前", TimeAgoFormatter.formatTimeAgo(ago(3 * HOUR + 1000)));
        // 47 hours is one whole day plus 23 hours and reads "1天前": the count is truncated, not
        // rounded, and days win over hours once a full day has passed.
        assertEquals("1天前", TimeAgoFormatter.formatTimeAgo(ago(47 * HOUR)));
        assertEquals("2个月前", TimeAgoFormatter.formatTimeAgo(ago(70 * DAY)));
    }

    @Test
    public void recentDaysCountFromTheStartOfTheGivenDay() {
        assertTrue(DateUtils.isWithinTwoDays(day(0)));
        assertFalse(DateUtils.isWithinTwoDays(day(3 * DAY)));
        assertTrue(DateUtils.isWithinFiveDays(day(3 * DAY)));
        assertFalse(DateUtils.isWithinFiveDays(day(6 * DAY)));
        // A string that does not fill the full pattern is answered false.
        assertFalse(DateUtils.isWithinFiveDays("2024"));
    }
}
