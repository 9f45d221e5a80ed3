/*
 * Converts between epoch milliseconds and date strings in a range of fixed patterns, and
 * classifies times by calendar day relative to now or to configured daily windows. Every formatter
 * is created inside its call, so no SimpleDateFormat instance is shared between threads, and none
 * sets a time zone, so all use the default one. The parse helpers return 0 on any failure, and
 * several formatters return an empty string for values of 0 or below. As a result, chained calls
 * such as those in isInTjTipWindow yield epoch-based results instead of throwing.
 */
package com.selvinia.gdnx.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.selvinia.gdnx.R;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 日期格式化
     */
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    /**
     * 时间格式
     */
    public static final String FORMAT_TIME = "HH:mm:ss";
    /**
     * YYYYMMDD
     */
    public static final String FORMAT_DATE_COMPACT = "yyyyMMdd";
    /**
     * 中文格式：yyyy年MM月dd日
     */
    public static final String FORMAT_FULL_CN = "yyyy年MM月dd日 HH:mm:ss";
    /**
     * 中文格式：yyyy年MM月
     */
    public static final String FORMAT_YM_CN = "yyyy年MM月";
    /**
     * yyyyMM年份月份格式
     */
    public static final String FORMAT_YM = "yyyyMM";
    /**
     * YYYYMMddHHmmssSSS 精确毫秒格式
     */
    public static final String FORMAT_MILLIS_COMPACT = "yyyyMMddHHmmssSSS";
    /**
     * 显示到日期分钟的格式
     */
    public static final String FORMAT_YMD_HM_SLASH = "yyyy/MM/dd HH:mm";
    /**
     * These are long so that products such as 90 * MILLIS_PER_DAY (7,776,000,000) do not overflow
     * int.
     */
    private static final long MILLIS_PER_MINUTE = 60 * 1000;
    private static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
    private static final long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;
    private static final long MILLIS_PER_31_DAYS = 31 * MILLIS_PER_DAY;
    private static final long MILLIS_PER_372_DAYS = 372 * MILLIS_PER_DAY;

    @SuppressLint("SimpleDateFormat")
    public static String formatDateTime(long millis) {
        String lastTime = "";
        if (millis > 0) {
            SimpleDateFormat dateFormater = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            lastTime = dateFormater.format(new Date(millis));
        }
        return lastTime;
    }



    /**
     * @return Returns current time in "yyyyMMddHHmmss" format.
     */
    public static String currentTimeCompact() {
        // Fourteen digits from year down to second, so two results compare as strings in time
        // order.
        return new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date(System.currentTimeMillis()));
    }

    public static String formatDate(long millis) {
        String lastTime = "";
        if (millis > 0) {
            SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
            lastTime = dateFormater.format(new Date(millis));
        }
        return lastTime;
    }

    public static String formatShortDate(long millis) {
        String lastTime = "";
        if (millis > 0) {
            SimpleDateFormat dateFormater = new SimpleDateFormat("yy-MM-dd");
            lastTime = dateFormater.format(new Date(millis));
        }
        return lastTime;
    }

    public static String formatCompactDate(long millis) {
        String lastTime = "";
        if (millis > 0) {
            SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMdd");
            lastTime = dateFormater.format(new Date(millis));
        }
        return lastTime;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatRelativeTime(long time) {
        String lastTime = "";
        if (time > 0) {
            // 获取系统时间和消息接收时间
            Calendar c = Calendar.getInstance();
            long sysTime = c.getTimeInMillis();
            long recTime = time;
            // 格式化为 yyyy-MM-dd，去除时分秒，只取年月日
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            String sysStr = f.format(sysTime);
            String recStr = f.format(recTime);

            Date sysDate = null;
            Date recDate = null;
            try {
                sysDate = f.parse(sysStr);
                recDate = f.parse(recStr);
            } catch (ParseException e) {

                e.printStackTrace();
            }
            try {
                // 按相差天数选择显示格式
                switch ((int) daysBetween(sysDate, recDate)) {
                    case 0:// 今天
                        lastTime = new SimpleDateFormat("HH:mm")
                                .format(new Date(recTime));
                        break;
                    case 1:// 一天前
                        lastTime = "昨天" + " "
                                + new SimpleDateFormat("HH:mm")
                                .format(new Date(recTime));
                        break;
                    case 2:// 二天前
                    case 3:// 三天前
                    case 4:// 四天前
                    case 5:// 五天前
                    case 6:// 六天前
                        lastTime = new SimpleDateFormat("MM-dd HH:mm")
                                .format(new Date(recTime));
                        break;
                    default:
                        lastTime = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                                .format(new Date(recTime));

                        break;
                }
            } catch (Exception e) {
                lastTime = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(new Date(recTime));
            }

        }
        return lastTime;
    }

    public static long daysBetween(Date now, Date returnDate) {
        // The result is positive when now is later. The 1,000,000 ms is added before the
        // truncating division: for two midnights one day apart, (86,400,000 + 1,000,000) /
        // 86,400,000 = 1, and for the same day, 1,000,000 / 86,400,000 = 0. Null arguments throw
        // NullPointerException.
        long daysBetween = (now.getTime() - returnDate.getTime() + 1000000) / (24 * 3600 * 1000);
        return daysBetween;
    }





    /**
     * DateFormat.parse(String) stops after the pattern and ignores trailing text, so a yyyy-MM-dd
     * HH:mm:ss string yields local midnight of its day; isInTjTipWindow relies on this. Null or
     * unparsable input returns 0.
     */
    public static long parseDateToMillis(String strDate) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Date date = f.parse(strDate);
            return date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatChatTime(long time) {
        String lastTime = "";
        if (time > 0) {
            // 获取系统时间和消息接收时间
            Calendar c = Calendar.getInstance();
            long sysTime = c.getTimeInMillis();
            long recTime = time;
            // 格式化为 yyyy-MM-dd，去除时分秒，只取年月日
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            String sysStr = f.format(sysTime);
            String recStr = f.format(recTime);

            Date sysDate = null;
            Date recDate = null;
            try {
                sysDate = f.parse(sysStr);
                recDate = f.parse(recStr);
            } catch (ParseException e) {

                e.printStackTrace();
            }

            // Unlike formatRelativeTime there is no fallback: if reparsing failed, the null date
            // throws here.
            if (sysDate.getTime() - recDate.getTime() <= 0) {
                lastTime = "今天"
                        + new SimpleDateFormat("HH:mm").format(new Date(recTime));
            } else if (sysDate.getTime() - recDate.getTime() > 0
                    && sysDate.getTime() - recDate.getTime() <= 1000 * 60 * 60 * 24) {
                lastTime = "昨天"
                        + new SimpleDateFormat("HH:mm").format(new Date(recTime));
            } else if (sysDate.getTime() - recDate.getTime() <= 3162240000L) {
                lastTime = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(new Date(recTime));
            } else {
                lastTime = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(new Date(recTime));
            }

        }
        return lastTime;
    }



    /**
     * Formats every value, including 0 and negatives, as yyyy/MM/dd HH:mm in the default locale.
     */
    public static String formatMessageTime(long timestamp) throws ParseException {
        Date messageDate = new Date(timestamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_YMD_HM_SLASH,
                Locale.getDefault());
        return dateFormat.format(messageDate);
    }




    /**
     * Compares by calendar day only. The same day or an earlier one gives false, a later dateStr1
     * gives true, and a ParseException from either string also gives true.
     */
    public static boolean isDateAfter(String dateStr1, String dateStr2) {
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DATE,
                Locale.getDefault());
        try {
            Date date1 = formatter.parse(dateStr1);
            Date date2 = formatter.parse(dateStr2);
            if (!date1.after(date2)) {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    /**
     * 获取当前日期的string形式，格式为 "yyyy-MM-dd"
     *
     * @return
     */
    public static String currentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DATE,
                Locale.getDefault());
        Date date = new Date();
        return formatter.format(date);
    }

    public static String formatDayOf(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DATE,
                Locale.getDefault());
        Date date = new Date(time);
        return formatter.format(date);
    }

    /**
     * 将时间截取到分，"yyyy-MM-dd HH:mm" 格式
     *
     * @param time
     * @return
     */
    public static String formatDateMinute(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm", Locale.getDefault());
        Date date = new Date(time);
        return formatter.format(date);
    }

    public static String formatDateSecond(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date(time);
        return formatter.format(date);
    }

    /**
     * Reads six-digit yyyyMM text, then renders the first day of that month through
     * formatYearMonthCn as yyyy年MM月. Unparsable or null input gives an empty string.
     */
    public static String formatYearMonthString(String strDate) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(FORMAT_YM);
            Date date = f.parse(strDate);
            long time = date.getTime();
            return formatYearMonthCn(time);
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatYearMonthCn(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_YM_CN,
                Locale.getDefault());
        Date date = new Date(time);
        return formatter.format(date);
    }

    public static String formatFullCn(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_FULL_CN,
                Locale.getDefault());
        Date date = new Date(time);
        return formatter.format(date);
    }

    /**
     * Return current time in milliseconds string.
     *
     * @return
     */
    public static String currentMillisString() {
        return "" + new Date().getTime();
    }

    /**
     * Drops seconds and milliseconds by formatting at minute precision and parsing back. The
     * ParsePosition overload returns null rather than throwing if parsing fails.
     */
    public static Date truncateToMinute(long time) {
        ParsePosition pos = new ParsePosition(0);

        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm", Locale.getDefault());

        String sysStr = formatter.format(time);
        return formatter.parse(sysStr, pos);
    }

    /**
     * Splits whole seconds into minutes and zero-padded seconds: 125 gives 2:05 and 3600 gives
     * 60:00, so minutes are never wrapped into hours.
     */
    public static CharSequence formatDuration(int duration) {
        int minute = duration / 60;
        int second = duration % 60;
        String sec = second < 10 ? ("0" + second) : "" + second;
        return "" + minute + ":" + sec;
    }

    /**
     * 判断是否未来日期
     *
     */
    public static boolean isFutureDate(long maxDate) {
        // Compares calendar days, not instants: a later time today gives false, and only tomorrow
        // or beyond gives true. A maxDate of 0 or below makes formatDate return no date, so
        // parsing fails and the result is false.
        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = myFmt2.parse(formatDate(maxDate));
            Date date2 = myFmt2.parse(formatDate(System.currentTimeMillis()));
            if (date1.after(date2))
                return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Input must match yyyy-MM-dd HH:mm:ss; otherwise the 0 from parseDateTimeToMillis renders as
     * the epoch's local time of day.
     */
    public static String formatTimeOfDay(String strDate) {
        long time = parseDateTimeToMillis(strDate);
        SimpleDateFormat formatter = new SimpleDateFormat(
                FORMAT_TIME, Locale.getDefault());
        Date date = new Date(time);
        return formatter.format(date);
    }

    /**
     * 获取当前日期的string形式，格式为 "yyyy-MM-dd"
     *
     * @return
     */
    public static String currentDateIso() {

        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DATE, Locale.getDefault());
        Date date = new Date();
        return formatter.format(date);

    }

    /**
     * 获得YYYYMMddHHmmssSSS格式精确毫秒时间
     *
     * @return
     */
    public static String currentMillisCompact() {
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_MILLIS_COMPACT, Locale.getDefault());
        Date date = new Date();
        return formatter.format(date);
    }

    /**
     * 不带分割线的日期字符串
     *
     * @return
     */
    public static String currentDateNoSeparator() {
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DATE_COMPACT, Locale.getDefault());
        Date date = new Date();
        return formatter.format(date);
    }

    public static String tomorrowDate() {
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DATE, Locale.getDefault());
        Date date = new Date(System.currentTimeMillis() + MILLIS_PER_DAY);
        return formatter.format(date);
    }

    public static long parseDateTimeToMillis(String strDate) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = f.parse(strDate);
            return date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Parses HH:mm:ss on the epoch day in the default time zone, so the result is an offset from
     * the epoch instant, not from local midnight. In a UTC+8 zone, 08:00:00 gives 0 and 00:00:00
     * gives -28,800,000.
     */
    public static long parseTimeToMillis(String strTime) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(FORMAT_TIME);
            Date date = f.parse(strTime);
            return date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * 按 str_tj_xjf_tips 起止时间判断给定时间：
     * 不在开始到次日结束之间且不早于结束时间时返回 true
     */
    public static boolean isInTjTipWindow(Context context, String strNowTime) {
        // The date part of strNowTime is joined with the configured start and end strings, which
        // must parse as yyyy-MM-dd HH:mm:ss or else become 0. The result is false at any of the
        // three boundaries, strictly between start and the next day's end, or before end. With
        // valid same-day times this leaves true only when now is after end and before start. For
        // example, with a start of 22:00:00 and an end of 08:00:00, 12:00:00 gives true while
        // 23:00:00 and 07:00:00 give false.
        Date nowTime = new Date(DateUtil.parseDateTimeToMillis(strNowTime));
        String ymd = DateUtil.formatDayOf(DateUtil.parseDateToMillis(strNowTime));
        String str_start_date = ymd + " " + context.getString(R.string.str_tj_xjf_tips_start_time);
        String str_end_date = ymd + " " + context.getString(R.string.str_tj_xjf_tips_end_time);

        // 设置开始时间
        Date beginTime = new Date(DateUtil.parseDateTimeToMillis(str_start_date));

        // 设置结束时间
        Date endTime = new Date(DateUtil.parseDateTimeToMillis(str_end_date));

        // End plus 24 hours closes a window that opens at start and runs into the next day.
        long tomorrowTime = DateUtil.parseDateTimeToMillis(str_end_date) + MILLIS_PER_DAY;

        Date tomorrowDate = new Date(tomorrowTime);
        // 恰好等于边界时间
        if (nowTime.getTime() == beginTime.getTime()
                || nowTime.getTime() == endTime.getTime()
                || nowTime.getTime() == tomorrowDate.getTime()) {
            return false;
        }

        if (nowTime.after(beginTime) && nowTime.before(tomorrowDate)) {
            return false;
        } else if (nowTime.before(endTime)) {
            return false;
        }
        return true;
    }

    /**
     * 按 str_bj_xjf_tips 起止时间判断给定时间：
     * 不在开始到次日结束之间且不早于结束时间时返回 true
     */
    public static boolean isInBjTipWindow(Context context, String strNowTime) {
        // Same rule and trace as isInTjTipWindow, using the str_bj_xjf_tips start and end strings
        // instead.
        Date nowTime = new Date(DateUtil.parseDateTimeToMillis(strNowTime));
        String ymd = DateUtil.formatDayOf(DateUtil.parseDateToMillis(strNowTime));
        String str_start_date = ymd + " " + context.getString(R.string.str_bj_xjf_tips_start_time);
        String str_end_date = ymd + " " + context.getString(R.string.str_bj_xjf_tips_end_time);

        // 设置开始时间
        Date beginTime = new Date(DateUtil.parseDateTimeToMillis(str_start_date));

        // 设置结束时间
        Date endTime = new Date(DateUtil.parseDateTimeToMillis(str_end_date));

        long tomorrowTime = DateUtil.parseDateTimeToMillis(str_end_date) + MILLIS_PER_DAY;

        Date tomorrowDate = new Date(tomorrowTime);
        // 恰好等于边界时间
        if (nowTime.getTime() == beginTime.getTime()
                || nowTime.getTime() == endTime.getTime()
                || nowTime.getTime() == tomorrowDate.getTime()) {
            return false;
        }

        if (nowTime.after(beginTime) && nowTime.before(tomorrowDate)) {
            return false;
        } else if (nowTime.before(endTime)) {
            return false;
        }
        return true;
    }

    /**
     * Subtracts 90 fixed 24-hour days (7,776,000,000 ms) from now and formats the result as
     * yyyyMMdd.
     */
    public static String formatNinetyDaysAgo() {
        return formatCompactDate(System.currentTimeMillis() - 90 * MILLIS_PER_DAY);
    }


    public static String currentDateCompact() {
        long time = System.currentTimeMillis();
        return formatCompactDate(time);
    }

    /**
     * Rewrites yyyy-MM-dd text as yyyyMMdd. A parse failure gives an empty string, and so does a
     * day at or before the epoch instant, since formatCompactDate rejects values of 0 or below.
     */
    public static String formatCompactFromString(String strDate) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Date date = f.parse(strDate);
            return formatCompactDate(date.getTime());
        } catch (Exception e) {
            return "";
        }
    }

}
