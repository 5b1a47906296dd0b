package com.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 日期（yyyy-MM-dd）是星期几，例如 "2024-06-12" 返回 "周三"；格式不对返回 ""
     */
    public static String getWeek(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 当前的小时（0-23）
     */
    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 从今天起的 7 天，每项为 "yyyy-MM-dd:显示文字"，冒号前是日期，冒号后是 "周三 06-12" 这样的显示文字
     */
    public static List<String> get7weekAndDay() {
        List<String> days = new ArrayList<>();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat showFormat = new SimpleDateFormat("MM-dd");
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            String day = dayFormat.format(calendar.getTime());
            days.add(day + ":" + getWeek(day) + " " + showFormat.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
