/*
 * Checks whether a string whose first eight characters form a yyyyMMdd day lies less than two, or
 * less than five, days before now.
 */
package com.quavolor.xjubenapp.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {


    /**
     * Only the day is kept, so the input becomes local midnight. Today and yesterday give true;
     * the day before yesterday gives false. A future day gives a negative difference and also
     * true. Null text, text shorter than eight characters or unparsable text ends in the catch and
     * returns false.
     */
    public static boolean isWithinTwoDays(String timeString) {
        try {
            // 解析时间字符串为 Date 对象
            timeString=timeString.substring(0,8);
            String currenDate=WenziPrefs.getWenziString("day");

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date inputDate = sdf.parse(timeString);
            sdf.format(System.currentTimeMillis());

            // 获取当前时间
            Date currentDate = new Date();

            // 计算时间差
            long timeDiff = currentDate.getTime()-inputDate.getTime();

            // 判断时间差是否在两天内
            long twoDaysInMillis = 2 * 24 * 60 * 60 * 1000; // 两天的毫秒数
            if (timeDiff < twoDaysInMillis) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Same rule with a five-day window: true while now falls on the input day or any of the four
     * days after it.
     */
    public static boolean isWithinFiveDays(String timeString) {
        try {
            // 解析时间字符串为 Date 对象
            timeString=timeString.substring(0,8);


            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date inputDate = sdf.parse(timeString);

            // 获取当前时间
            Date currentDate = new Date();


            // 计算时间差
            long timeDiff = currentDate.getTime()-inputDate.getTime();

            // 判断时间差是否在五天内
            long fiveDaysInMillis = 5 * 24 * 60 * 60 * 1000; // 五天的毫秒数
            if (timeDiff < fiveDaysInMillis) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
