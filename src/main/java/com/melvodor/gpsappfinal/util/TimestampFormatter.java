/*
 * Formats the current time in the fixed GMT+5:30 zone as year-month-day, then %20, then
 * hour:minute:second.
 */
package com.melvodor.gpsappfinal.util;

import java.util.Calendar;
import java.util.TimeZone;

public class TimestampFormatter {

    public static String formatTimestamp() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
        int month = calendar.get(Calendar.MONTH) + 1;
        String dateText = "";
        // Pads day and month to two digits but not the time parts: day 5 of month 3 at 9:05:04
        // gives "-03-05%209:5:4" after the year.
        int date = calendar.get(Calendar.DATE);
        if (date < 10) {
            dateText = "0" + date;
        } else {
            dateText = date + "";
        }
        String timestampText = "";
        if (month < 10) {
            timestampText = calendar.get(Calendar.YEAR) + "-0" + month + "-" + dateText + "%20" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
        } else {
            timestampText = calendar.get(Calendar.YEAR) + "-" + month + "-" + dateText + "%20" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);

        }
        return timestampText;
    }

}
