/*
 * Converts server timestamp strings into display text. Four methods read the form
 * yyyy-MM-dd'T'HH:mm:ss and reprint it as a long date-time, a date only or a time only. parseDate
 * reads yyyy-MM-dd HH:mm:ss and turns its distance from now into a relative label. Each call
 * builds its own formatters, and all of them use the device's default time zone and locale.
 */
package com.belnodex.buysmart.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ConvertData {

    public static String changeDateFormat(String dt) {
        // The input carries no zone, so it is read as local time. The output gives the full
        // weekday name, a comma with no space, and a 12-hour clock with an AM or PM marker.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat spf2 = new SimpleDateFormat("EEEE,dd MMM yyyy hh:mm aaa");
        Date date2 = null;
        try {
            date2 = spf.parse(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String newDateString = spf2.format(date2);
        return newDateString;
    }

    public static String getDate(String dt) {
        if (dt == null) {
            return "";
        }
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Keeps only the day, the short month name and the year, dropping the clock part of the
        // input.
        SimpleDateFormat spf2 = new SimpleDateFormat("dd MMM yyyy");
        Date date2 = null;
        try {
            date2 = spf.parse(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String newDateString = spf2.format(date2);
        return newDateString;
    }

    public static String getTime(String dt) {
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Prints a 12-hour clock with seconds and AM or PM, dropping the date part.
        SimpleDateFormat spf2 = new SimpleDateFormat("hh:mm:ss a");
        Date date2 = null;
        try {
            date2 = spf.parse(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String newDateString = spf2.format(date2);
        return newDateString;
    }

    public static String changeDateFormatWallet(String dt) {
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Uses the same input and output patterns as changeDateFormat, so both return the same
        // text for the same input.
        SimpleDateFormat spf2 = new SimpleDateFormat("EEEE,dd MMM yyyy hh:mm aaa");
        Date date2 = null;
        try {
            date2 = spf.parse(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String newDateString = spf2.format(date2);
        return newDateString;
    }

    public static String parseDate(String dt) {
        // Only the empty string is caught here. Other input must match yyyy-MM-dd HH:mm:ss, which
        // has a space where the other methods expect T.
        if (dt.equalsIgnoreCase("")) {
            return "";
        }

        String currentTime = "now";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Printing the current time and parsing it back below drops its milliseconds, so both
        // times compared are whole seconds.
        String currentDate = sdf.format(new Date());

        Calendar calendar = Calendar.getInstance();
        Date date = null;
        try {
            date = sdf.parse(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timeInMilliseconds = date.getTime();
        calendar.setTimeInMillis(timeInMilliseconds);

        String responseCreateAt = sdf.format(calendar.getTime());

        Date d1 = null;
        Date d2 = null;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            d1 = format.parse(currentDate);
            d2 = format.parse(responseCreateAt);

            //in milliseconds
            long diff = Math.abs(d1.getTime() - d2.getTime());

            long diffSeconds = diff / 1000 % 60;
            long diffMinutes = diff / (60 * 1000) % 60;
            long diffHours = diff / (60 * 60 * 1000) % 24;
            // For example, a gap of 3,725,000 ms gives 5 seconds, 2 minutes, 1 hour and 0 days, so
            // the label is 1 hour ago.
            long diffDays = diff / (24 * 60 * 60 * 1000);


            // Within one day, hours take precedence over minutes. A gap under one minute matches
            // none of the inner branches and ends at the final return as now.
            if (diffDays == 0) {   //second minute hour
                if (diffHours != 0) {
                    return "" + String.valueOf(diffHours) + " hour ago";
                } else if (diffMinutes != 0) {
                    return String.valueOf(diffMinutes) + " minute ago";

                } else if (diffSeconds < 0) {
                    return "0 s";

                } else if (diffDays > 0 && diffSeconds < 59) {
                    return "now";
                }
            } else if (diffDays > 0 && diffDays <= 29) {
                return String.valueOf(diffDays) + " day ago";
            } else if (diffDays > 29 && diffDays <= 58) {
                return "1 Month ago";
            } else if (diffDays > 58 && diffDays <= 87) {
                return "2 Month ago";
            } else if (diffDays > 87 && diffDays <= 116) {
                return "3 Month ago";
            } else if (diffDays > 116 && diffDays <= 145) {
                return "4 Month ago";
            } else if (diffDays > 145 && diffDays <= 174) {
                return "5 Month ago";
            } else if (diffDays > 174 && diffDays <= 203) {
                return "6 Month ago";
            } else if (diffDays > 203 && diffDays <= 232) {
                return "7 Month ago";
            } else if (diffDays > 232 && diffDays <= 261) {
                return "8 Month ago";
            } else if (diffDays > 261 && diffDays <= 290) {
                return "9 Month ago";
            } else if (diffDays > 290 && diffDays <= 319) {
                return "10 Month ago";
            } else if (diffDays > 319 && diffDays <= 348) {
                return "11 Month ago";
            } else if (diffDays > 348 && diffDays <= 360) {
                return "12 Month ago";
            } else if (diffDays > 360 && diffDays <= 720) {
                // Gaps of 361 to 720 days all read 1 year ago. Longer gaps print the original date
                // itself, with the month name in full.
                return "1 year ago";
            } else if (diffDays > 720) {
                SimpleDateFormat sdformat = new SimpleDateFormat("MMMM d, yyyy");
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(timeInMilliseconds);
                return "" + sdformat.format(cal.getTime());
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return currentTime;
    }

}
