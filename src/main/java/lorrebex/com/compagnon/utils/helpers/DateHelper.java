/*
 * Date helpers for the app. They convert a Date to a Calendar, expose shared French-locale
 * formatters, zero-pad times and dates for display, compute an age in years, and give French month
 * names. The two month-name methods use different numbering: getFullMonthFr is one-based, while
 * getMonthFr is zero-based like Calendar.MONTH, and both return "NC" out of range.
 */
package lorrebex.com.compagnon.utils.helpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

    public static Calendar toCalendar(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Each getter below returns this same static instance rather than a new formatter, so every
     * caller shares one object per pattern.
     */
    private static SimpleDateFormat simpleDateFormatWithSlash     = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
    private static SimpleDateFormat simpleDateFormatWithDash = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);
    /**
     * The date and time parts here and in the next pattern are separated by two spaces, so a
     * string parsed with these formats must have that same gap.
     */
    private static SimpleDateFormat simpleDateTimeFormat  = new SimpleDateFormat("dd/MM/yyyy  HH:mm", Locale.FRANCE);
    private static SimpleDateFormat simpleDateTimeSecFormat  = new SimpleDateFormat("dd/MM/yyyy  HH:mm:ss", Locale.FRANCE);
    /**
     * A compact pattern with no separators except the underscore, such as yyyyMMdd_HHmmss.
     */
    private static SimpleDateFormat simpleTimestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.FRANCE);

    public static SimpleDateFormat getSdfDateWithSlash() {
        return simpleDateFormatWithSlash;
    }

    public static SimpleDateFormat getSdfDateWithDash() {
        return simpleDateFormatWithDash;
    }

    public static SimpleDateFormat getSdfDateTime() {
        return simpleDateTimeFormat;
    }

    public static SimpleDateFormat getSdfDateTimeSec() {
        return simpleDateTimeSecFormat;
    }

    public static SimpleDateFormat getSdfTimestamp(){return simpleTimestampFormat;}

    /**
     * Pads only when a part is shorter than two characters: ("7", "5") gives "07:05", while longer
     * input passes through unchanged.
     */
    public static String formatTimeWithZero(String hour, String minute){
        String resultHour = (hour.length()<2?"0"+hour:hour);
        String resultMinute = (minute.length()<2?"0"+minute:minute);
        return resultHour+":"+resultMinute;
    }

    public static String formatDateWithZero(int dayOfMonth, int monthOfYear, int year){
        String resultDay = String.valueOf(dayOfMonth);
        // monthOfYear is zero-based, as it is for Calendar, so one is added before padding: (5, 2,
        // year) gives "05/03/" followed by the year.
        String resultMonth = String.valueOf(monthOfYear + 1);
        resultDay = (resultDay.length()<2?"0"+resultDay:resultDay);
        resultMonth = (resultMonth.length()<2?"0"+resultMonth:resultMonth);
        return resultDay+"/"+resultMonth+"/"+year;
    }

    public static String formatDateForActeInCause(String day, String month){
        String resultDay = day;
        resultDay = (resultDay.length()<2?"0"+resultDay:resultDay);
        // The month string is parsed and passed to the zero-based getMonthFr, so day "7" with
        // month "2" gives "07 Mar."; a month string that is not numeric throws
        // NumberFormatException.
        return resultDay + " " + getMonthFr(Integer.valueOf(month));
    }

    /**
     * month is zero-based, as passed to Calendar.set. Age is the year difference, minus one when
     * today's month and day are still before the birth month and day.
     */
    public static String getAge(int year, int month, int day){
        Calendar dateOfBirth = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        // set leaves the hour and minute at the current time, but only year, month and day are
        // compared below.
        dateOfBirth.set(year, month, day);
        int age = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);
        // Example: with birth month 5 and day 10, and today month 5 and day 9, the months are
        // equal and the day is earlier, so the age is lowered by one.
        if (today.get(Calendar.MONTH) < dateOfBirth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == dateOfBirth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dateOfBirth.get(Calendar.DAY_OF_MONTH))){
            age--;
        }
        Integer ageInt = new Integer(age);
        String ageS = ageInt.toString();
        return ageS;
    }

    /**
     * One-based: 1 gives "Janvier" and 12 gives "Décembre"; any other value gives "NC".
     */
    public static String getFullMonthFr(int numMonth){
        switch(numMonth){
            case 1: return "Janvier";
            case 2: return "Février";
            case 3: return "Mars";
            case 4: return "Avril";
            case 5: return "Mai";
            case 6: return "Juin";
            case 7: return "Juillet";
            case 8: return "Août";
            case 9: return "Septembre";
            case 10: return "Octobre";
            case 11: return "Novembre";
            case 12: return "Décembre";
            default: return "NC";
        }
    }

    /**
     * Zero-based to match Calendar.MONTH: 0 gives "Jan." and 11 gives "Déc.";
     * formatDateForActeInCause relies on this numbering.
     */
    public static String getMonthFr(int numMonth){
        switch(numMonth){
            case 0: return "Jan.";
            case 1: return "Fév.";
            case 2: return "Mar.";
            case 3: return "Avr.";
            case 4: return "Mai";
            case 5: return "Jun.";
            case 6: return "Jui.";
            case 7: return "Aoû.";
            case 8: return "Sep.";
            case 9: return "Oct.";
            case 10: return "Nov.";
            case 11: return "Déc.";
            default: return "NC";
        }
    }

}
