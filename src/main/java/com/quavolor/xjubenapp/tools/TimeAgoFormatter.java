/*
 * Turns a past Date into a coarse Chinese "time ago" label in months, days, hours or minutes, or a
 * just-now label under a minute; null gives null.
 */
package com.quavolor.xjubenapp.tools;

import java.util.Date;

public class TimeAgoFormatter {
    public static String formatTimeAgo(Date date) {
        if (date == null) {
            return null;
        }
        Date now = new Date();
        long differenceMillis = now.getTime() - date.getTime();
        String timeAgo = "";
        // A month is counted as 31 days, and 31L keeps the product a long because as an int
        // 2,678,400,000 would overflow. For example, 40 days gives 40/31 = 1 month. Thresholds are
        // strict, so exactly 60,000 ms, or a future date, yields just-now.
        long differenceDays = 31L * 24 * 60 * 60 * 1000;
        if (differenceMillis > differenceDays) {
            long months = differenceMillis / differenceDays;
            timeAgo= months + "个月前";

        } else if (differenceMillis > 24 * 60 * 60 * 1000) {
            long days = differenceMillis / (24 * 60 * 60 * 1000);
            timeAgo = days + "天前";

        } else if (differenceMillis > 60 * 60 * 1000) {
            long hours = differenceMillis / (60 * 60 * 1000);
            timeAgo = hours + "个小时前";
        } else if (differenceMillis > 60 * 1000) {
            long minutes = differenceMillis / (60 * 1000);
            timeAgo = minutes + "分钟前";

        } else{
            timeAgo="刚刚";
        }

        return timeAgo;
    }
}
