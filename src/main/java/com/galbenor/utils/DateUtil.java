/*
 * Formats epoch milliseconds into several fixed text patterns and turns free-text dates into
 * "year-month" keys. Each instance holds its own SimpleDateFormat objects, built once at
 * construction with the default locale and time zone. The two string converters split the input
 * into tokens. The English month list is tried first and the French list only after it, and the
 * result is one or more "yyyy-MM" keys. The Calendar-based methods build a date from year, month
 * and day fields.
 */
package com.galbenor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DateUtil {
    /**
     * Index 0 is empty so that each month's position equals its calendar number, for example
     * "March" at index 3.
     */
    public final static String engMonths[] = {"", "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    public final static String frMonths[] = {"", "janvier", "fevrier", "mars", "avril", "mai", "juin", "juillet", "aout", "septembre", "octobre", "novembre", "decembre"};
    public final static String romeMonths[] = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI", "XII"};
    /**
     * For example, 3 February 2021 at 14:05:09 formats as "20210203140509", a string that sorts in
     * time order.
     */
    private final String FILE_FORMAT = "yyyyMMddHHmmss";
    private final String YEAR_MONTH_DATE_FORMAT = "yyyy-MM";
    private final String BASIC_DATE_FORMAT = "dd MMM\nyyyy";
    private final String DATE_WITH_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private final String DOUBLE_DOT_HEX = "%3A";
    private final String HOUR_FORMAT = "HH:mm";

    /**
     * The formatters are fields created once per DateUtil, so every call on the same instance
     * reuses them.
     */
    private SimpleDateFormat simpleFormat = new SimpleDateFormat(BASIC_DATE_FORMAT);
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat(DATE_WITH_TIME_FORMAT);
    private SimpleDateFormat yearMonthFormat = new SimpleDateFormat(YEAR_MONTH_DATE_FORMAT);
    private SimpleDateFormat fileFormat = new SimpleDateFormat(FILE_FORMAT);
    private SimpleDateFormat hourFormat = new SimpleDateFormat(HOUR_FORMAT);

    public String parseBasicDate(long milis) {
        Date date = new Date(milis);
        return simpleFormat.format(date);
    }

    public String parseDateWithTime(long milis) {
        Date date = new Date(milis);
        return dateTimeFormat.format(date);
    }

    public String parseFileDate(long milis) {
        Date date = new Date(milis);
        return fileFormat.format(date);
    }

    /**
     * Replaces every colon with its percent-encoded form, so "10:30:00" becomes "10%3A30%3A00".
     */
    public String parseKPDate(String ecpDate) {
        return ecpDate.replace(":", DOUBLE_DOT_HEX);
    }

    public String[] changeECHRDateToKPDate(String date) {
        date = date.replace("ECHR", "").replace(" ", "");
        // "ECHR 2020-05-12" becomes "2020-05-12", then ["2020","05","12"], and the result is
        // ["2020-","05-"]. With fewer than two parts, for example "2020", an empty array is
        // returned.
        String[] prompt = date.split("-");
        if (prompt != null && prompt.length >= 2)
            return new String[]{prompt[0] + "-", prompt[1] + "-"};
        return new String[]{};
    }

    public String[] changeStringDateToKPDate(String date) {
        // The last token is taken as the year and the one before it as the month name, so "12
        // March 2021" gives year "2021" and month "March". Any earlier tokens are ignored.
        String[] prompt = date.split(" ");
        if (prompt != null && prompt.length >= 3) {
            String[] englishDate = getMonthNumber(prompt[prompt.length - 1], prompt[prompt.length - 2], engMonths);
            // no English month matched, try French month names
            if (englishDate.length == 1 && englishDate[0].endsWith("%%")) {
                String[] frenchDate = getMonthNumber(prompt[prompt.length - 1], prompt[prompt.length - 2], frMonths);
                return frenchDate;
            }
            return englishDate;
        }
        return new String[]{};
    }

    /**
     * Returns "year-month" keys for the matched month and its neighbours,
     * or a single "year-%%" key when the month name is unknown.
     */
    private String[] getMonthNumber(String year, String month, String[] ranges) {
        List<String> strings = new ArrayList<>();
        // The match is exact and case-sensitive. March (index 3) gives
        // ["2021-02","2021-04","2021-03"], January (index 1) gives ["2021-02","2021-01"], and
        // December (index 12) gives ["2021-11","2021-12"].
        for (int i = 0; i < ranges.length; i++) {
            if (month != null && month.equals(ranges[i])) {
                if (i > 1)
                    strings.add(year + "-" + genMonthByNumber(i - 1));
                if (i < 12)
                    strings.add(year + "-" + genMonthByNumber(i + 1));
                strings.add(year + "-" + genMonthByNumber(i));
                break;
            }
        }
        // When no name matches, the caller gets ["2021-%%"]. changeStringDateToKPDate checks for
        // this marker to decide whether to retry with French names.
        if (strings.isEmpty()) {
            strings.add(year + "-%%");
        }
        return strings.toArray(new String[strings.size()]);
    }

    private String genMonthByNumber(int number) {
        // Pads single-digit numbers to two digits, so 7 becomes "07" and 11 stays "11".
        String prompt = number + "";
        return number < 10 ? "0" + prompt : prompt;
    }

    public String parseFromDateWitTime2BasicDate(String date) {
        Date targetDate = new Date();
        // If parsing fails, targetDate keeps the current time set just above, so the result is
        // today's date rather than an exception.
        try {
            targetDate = dateTimeFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return simpleFormat.format(targetDate);
    }

    public String parseBasicDate(int year, int month, int day) {
        Calendar calendar = new GregorianCalendar();
        // The month is zero-based as in Calendar, so month 0 is January. The time-of-day fields
        // are not reset and keep the current clock time.
        calendar.set(year, month, day);
        return simpleFormat.format(calendar.getTime());
    }

    public Long getTimeFromCalendar(int year, int month, int day) {
        Calendar calendar = new GregorianCalendar();
        calendar.set(year, month, day);
        // Returns epoch milliseconds. Because the time of day is the current one, two calls with
        // the same date can give different values.
        return calendar.getTime().getTime();
    }
}
