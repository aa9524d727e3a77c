/*
 * Turns a weather service's JSON reply into a record for today plus a list of forecast days. It
 * also moves that data to and from storage through a ContentResolver. parseJsonWeatherInfo checks
 * the reply's status and fills a TodayWeather with parseTodayWeatherInfo. It then passes today's
 * date to WeatherUtils.getDateMilllion to get the forecast start, and hands the forecast object to
 * parseFiveWeatherInfo, which appends four days after today. A missing, empty or unparsable field
 * gets a marker value instead of failing: -1000 for temperatures, -1 for icons, "na" for text, and
 * mostly an empty date. readFromDatabase keeps a stored record only while its today date is zero
 * to four days back from the device clock, and saveToDatabase writes whichever of the two parts is
 * present.
 */
package com.tallalix.weatherdata;

import android.content.ContentResolver;
import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * Holds one city's weather as two parts, each of which may be null, plus a flag saying whether the
 * stored today record belongs to the current day.
 */
public class WeatherInfo {
    private static final String TAG = "weatherupdate";

    /**
     * When built by parseJsonWeatherInfo, its list starts with today's record and is followed by
     * the four forecast days. It stays null when the reply has no usable forecastWeather object.
     */
    private FiveDaysParent fiveDaysParent;
    /**
     * Only readFromDatabase sets this, and only when the stored today date is the current day;
     * parsing leaves it false.
     */
    private boolean haveTodayDetail = false;
    /**
     * Holds the status text, result 0 and the TodayWeather from a successful parse, or the record
     * read back from storage.
     */
    private TodayParent todayParent;

    /**
     * Counts the whole days from midnight of the given month and day in the current year up to
     * now. Division truncates toward zero. At 14:00 on the 5th of a month, day 3 of that month is
     * about 2 days 14 hours back and gives 2. The current day is less than a day back and gives 0.
     * Month is 1-based.
     */
    public static int deltaDay(int month, int day) {
        long diffInMillis = 0;

        // cal2 is copied from the current instant so that its year and time zone match cal1 before
        // its month and day are replaced.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(System.currentTimeMillis());

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(System.currentTimeMillis());
        // Calendar months start at 0, so month 3 becomes index 2. Under Calendar's default lenient
        // mode, a day past the month's end rolls into the next month: day 31 of a 30-day month
        // becomes the 1st of the following one.
        cal2.set(Calendar.MONTH, month - 1);
        cal2.set(Calendar.DAY_OF_MONTH, day);

        // Hour, minute and second are zeroed so that the count starts at midnight. The
        // milliseconds keep the value they had at the time of the call.
        cal2.set(Calendar.HOUR_OF_DAY, 0);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);

        // Positive when the given date has passed and negative when it lies ahead, because the
        // current instant comes first in the subtraction.
        diffInMillis = cal1.getTimeInMillis() - cal2.getTimeInMillis();

        // Milliseconds become days through 1000 ms, 3600 s and 24 h. Both dates fall in the same
        // year, so the result stays within a few hundred and the int cast cannot overflow.
        return (int) (diffInMillis / 1000L / 3600L / 24L);
    }

    /**
     * Reads a slash-separated date string such as the year/month/day form written by the parsers
     * below and returns deltaDay for its month and day. The year field is ignored, so the count is
     * always taken against the current year. With a string ending in /3/3, read on the 5th of
     * March, it returns 2. Null or empty input returns -1 without parsing.
     */
    public static int diffNowDate(String other) {
        int delta = -1;
        if (!TextUtils.isEmpty(other)) {
            // The last two slash-separated fields are passed as month and day. Fewer than two
            // fields, or a non-number, throws; the exception is caught and -1 is returned.
            String month_day[] = other.split("/");
            try {
                delta = deltaDay(Integer.parseInt(month_day[month_day.length - 2]),
                        Integer.parseInt(month_day[month_day.length - 1]));
            } catch (Exception e) {
                // The failure is only printed. delta keeps -1, which readFromDatabase treats as
                // out of range.
                e.printStackTrace();
            }
        }
        return delta;
    }

    /**
     * Fills four forecast days from the keys prefixed fir, sen, th and fou. Each field falls back
     * on its own: -1000 for both temperatures, -1 for an icon, "na" for wind and description, and
     * an empty date. The year in each date comes from start advanced by the day's position.
     */
    public static void parseFiveWeatherInfo(FiveDaysWeather fiveDaysWeather,
                                            JSONObject json, String city, int code, long start) {
        // cal1 starts at the given start and moves one day ahead before each day's date text is
        // read. If start is the last day of a year, the first move crosses into the next year, and
        // every forecast date then carries the new year.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(start);

        // One outer try guards the whole build. The four days are added to the list only at the
        // end, so an exception that escapes the inner catches leaves the list without any of them.
        try {
            // 第一天
            CommonDaysWeather some = new CommonDaysWeather();
            // Every day carries the caller's code. City is left unset when it is null.
            some.setCode(code);
            if (city != null) {
                some.setCity(city);
            }
            // A present, non-null firTem such as "4℃/9℃" is split on the slash and stripped of the
            // ℃ sign, giving low 4 and high 9. "-3℃/2℃" gives -3 and 2 because parseInt accepts
            // the leading minus.
            if (json.has("firTem")
                    && !json.isNull("firTem")) {
                String temp = json.getString("firTem");
                if (TextUtils.isEmpty(temp)) {
                    // error code
                    some.setTempLow(-1000);
                    some.setTempHign(-1000);
                } else {// 4℃/9℃
                    try {
                        // A value without a slash is rejected before parsing. A value with a slash
                        // but nothing after it, such as "4℃/", first sets low to 4, then fails on
                        // index 1, and the catch resets both values to -1000.
                        if (temp.indexOf("/") == -1) {
                            some.setTempLow(-1000);
                            some.setTempHign(-1000);
                        } else {
                            String[] low_hight = temp.split("/");
                            some.setTempLow(Integer.parseInt(
                                    low_hight[0].replace("℃", "")));
                            some.setTempHign(Integer.parseInt(
                                    low_hight[1].replace("℃", "")));
                        }
                    } catch (Exception e) {
                        some.setTempLow(-1000);
                        some.setTempHign(-1000);
                    }
                }
            } else {
                // error code
                some.setTempLow(-1000);
                some.setTempHign(-1000);
            }
            // 明天加一天
            cal1.add(Calendar.DATE, 1);
            // firWea must hold a date and a description separated by a space. Only then is the
            // diff set to 1, this day's position after today. An empty value, or one without a
            // space, gives an empty date, diff 0 and "na".
            if (json.has("firWea")
                    && !json.isNull("firWea")) {
                String date_describe = json.getString("firWea");
                if (TextUtils.isEmpty(date_describe)) {
                    some.setWeatherDate("");// error code
                    some.setWeatherDiff(0);
                    some.setWeatherDescription("na");
                } else {
                    try {
                        // A trailing space alone, as in "3月6日 ", does not get past the split:
                        // split drops the trailing empty string and leaves one part, so index 1
                        // throws and the catch applies the markers.
                        if (date_describe.indexOf(" ") == -1) {
                            some.setWeatherDate("");// error code
                            some.setWeatherDiff(0);
                            some.setWeatherDescription("na");
                        } else {
                            // Only the first two space-separated parts are used, so text after a
                            // second space is dropped. "M月D日 desc" becomes year/M/D. A date
                            // without 月 throws on index 1 and takes the fallback values.
                            String[] date_days = date_describe.split("\\ ");
                            String date = date_days[0];
                            String month = date.split("月")[0];
                            String day = date.split("月")[1].replace("日", "");
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(System.currentTimeMillis());
                            // The year comes from cal1 and not from the clock, so this day uses
                            // start plus one day.
                            int year = cal1.get(Calendar.YEAR);
                            some.setWeatherDate(year + "/" + month + "/" + day);
                            some.setWeatherDiff(1);
                            some.setWeatherDescription(date_days[1]);
                        }
                    } catch (Exception e) {
                        some.setWeatherDate("");// error code
                        some.setWeatherDiff(0);
                        some.setWeatherDescription("na");
                    }
                }
            } else {
                some.setWeatherDate("");// error code
                some.setWeatherDescription("na");
            }
            // An icon value is a number followed by .gif: "07.gif" becomes 7 and "00.gif" becomes
            // 0. A missing key, an empty value, a value without .gif, or a non-number such as
            // "a.gif" gives -1.
            if (json.has("firIcon1") && !json.isNull("firIcon1")) {
                String iconString1 = json.getString("firIcon1");
                if (TextUtils.isEmpty(iconString1)) {
                    some
                            .setIcon1(-1);
                } else {
                    try {// 天气预告：00.gif
                        if (iconString1.indexOf(".gif") == -1) {
                            some
                                    .setIcon1(-1);
                        } else {
                            some.setIcon1(Integer.parseInt(iconString1
                                    .replace(".gif", "")));
                        }
                    } catch (Exception e) {
                        some.setIcon1(-1);
                    }
                }
            } else {
                some.setIcon1(-1);
            }
            // The second icon follows the same rules as the first and is stored separately, so one
            // can be -1 while the other parses.
            if (json.has("firIcon2") && !json.isNull("firIcon2")) {
                String iconString2 = json.getString("firIcon2");
                if (TextUtils.isEmpty(iconString2)) {
                    some
                            .setIcon2(-1);
                } else {
                    try {// 天气预告：00.gif
                        if (iconString2.indexOf(".gif") == -1) {
                            some
                                    .setIcon2(-1);
                        } else {
                            some.setIcon2(Integer.parseInt(iconString2
                                    .replace(".gif", "")));
                        }
                    } catch (Exception e) {
                        some.setIcon2(-1);
                    }
                }
            } else {
                some.setIcon2(-1);
            }
            // Wind text is stored as given, with no parsing. Only an empty or missing value
            // becomes "na".
            if (json.has("firWind") && !json.isNull("firWind")) {
                String wind = json.getString("firWind");
                if (TextUtils.isEmpty(wind)) {
                    some.setWind("na");
                } else {
                    some.setWind(wind);
                }
            } else {
                some.setWind("na");
            }
            // 第二天
            CommonDaysWeather someTwo = new CommonDaysWeather();
            // The second day repeats the first day's rules with the sen keys. Its date is read
            // after cal1's second move, and a parsed date gets diff 2.
            someTwo.setCode(code);
            if (city != null) {
                someTwo.setCity(city);
            }
            if (json.has("senTem")
                    && !json.isNull("senTem")) {
                // Same temperature rules as the first day: "4℃/9℃" gives 4 and 9, and any form
                // that does not parse gives -1000 for both values.
                String temp = json.getString("senTem");
                if (TextUtils.isEmpty(temp)) {
                    // error code
                    someTwo.setTempLow(-1000);
                    someTwo.setTempHign(-1000);
                } else {// 4℃/9℃
                    try {
                        if (temp.indexOf("/") == -1) {
                            someTwo.setTempLow(-1000);
                            someTwo.setTempHign(-1000);
                        } else {
                            String[] low_hight = temp.split("/");
                            someTwo.setTempLow(Integer.parseInt(
                                    low_hight[0].replace("℃", "")));
                            someTwo.setTempHign(Integer.parseInt(
                                    low_hight[1].replace("℃", "")));
                        }
                    } catch (Exception e) {
                        someTwo.setTempLow(-1000);
                        someTwo.setTempHign(-1000);
                    }
                }
            } else {
                // error code
                someTwo.setTempLow(-1000);
                someTwo.setTempHign(-1000);
            }
            // 明天加一天
            cal1.add(Calendar.DATE, 1);
            // By now cal1 is start plus two days, so a year change between days one and two shows
            // up here.
            if (json.has("senWea")
                    && !json.isNull("senWea")) {
                String date_describe = json.getString("senWea");
                if (TextUtils.isEmpty(date_describe)) {
                    someTwo.setWeatherDate("");// error code
                    someTwo.setWeatherDiff(0);
                    someTwo.setWeatherDescription("na");
                } else {
                    try {
                        if (date_describe.indexOf(" ") == -1) {
                            someTwo.setWeatherDate("");// error code
                            someTwo.setWeatherDiff(0);
                            someTwo.setWeatherDescription("na");
                        } else {
                            String[] date_days = date_describe.split("\\ ");
                            String date = date_days[0];
                            String month = date.split("月")[0];
                            String day = date.split("月")[1].replace("日", "");
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(System.currentTimeMillis());
                            // This year is taken two days past start, and it can differ from the
                            // first day's year when the start falls near a year's end.
                            int year = cal1.get(Calendar.YEAR);
                            someTwo.setWeatherDate(year + "/" + month + "/"
                                    + day);
                            someTwo.setWeatherDiff(2);
                            someTwo.setWeatherDescription(date_days[1]);
                        }
                    } catch (Exception e) {
                        someTwo.setWeatherDate("");// error code
                        someTwo.setWeatherDiff(0);
                        someTwo.setWeatherDescription("na");
                    }
                }
            } else {
                someTwo.setWeatherDate("");// error code
                someTwo.setWeatherDescription("na");
            }
            if (json.has("senIcon1")
                    && !json.isNull("senIcon1")) {
                // A leading zero is harmless here: parseInt reads "05" as 5.
                String iconString1 = json.getString("senIcon1");
                if (TextUtils.isEmpty(iconString1)) {
                    someTwo
                            .setIcon1(-1);
                } else {
                    try {// 天气预告：00.gif
                        if (iconString1.indexOf(".gif") == -1) {
                            someTwo
                                    .setIcon1(-1);
                        } else {
                            someTwo.setIcon1(Integer.parseInt(iconString1
                                    .replace(".gif", "")));
                        }
                    } catch (Exception e) {
                        someTwo.setIcon1(-1);
                    }
                }
            } else {
                someTwo.setIcon1(-1);
            }
            if (json.has("senIcon2")
                    && !json.isNull("senIcon2")) {
                String iconString2 = json.getString("senIcon2");
                if (TextUtils.isEmpty(iconString2)) {
                    someTwo
                            .setIcon2(-1);
                } else {
                    try {// 天气预告：00.gif
                        if (iconString2.indexOf(".gif") == -1) {
                            someTwo
                                    .setIcon2(-1);
                        } else {
                            someTwo.setIcon2(Integer.parseInt(iconString2
                                    .replace(".gif", "")));
                        }
                    } catch (Exception e) {
                        someTwo.setIcon2(-1);
                    }
                }
            } else {
                someTwo.setIcon2(-1);
            }
            if (json.has("senWind")
                    && !json.isNull("senWind")) {
                String wind = json.getString("senWind");
                if (TextUtils.isEmpty(wind)) {
                    someTwo.setWind("na");
                } else {
                    someTwo.setWind(wind);
                }
            } else {
                someTwo.setWind("na");
            }
            // 第三天
            CommonDaysWeather someThree = new CommonDaysWeather();
            // The third day uses the th keys. cal1 moves a third time before its date is read, and
            // a parsed date gets diff 3.
            someThree.setCode(code);
            if (city != null) {
                someThree.setCity(city);
            }
            if (json.has("thTem")
                    && !json.isNull("thTem")) {
                String temp = json.getString("thTem");
                if (TextUtils.isEmpty(temp)) {
                    // error code
                    someThree.setTempLow(-1000);
                    someThree.setTempHign(-1000);
                } else {// 4℃/9℃
                    try {
                        if (temp.indexOf("/") == -1) {
                            someThree.setTempLow(-1000);
                            someThree.setTempHign(-1000);
                        } else {
                            String[] low_hight = temp.split("/");
                            someThree.setTempLow(Integer.parseInt(
                                    low_hight[0].replace("℃", "")));
                            someThree.setTempHign(Integer.parseInt(
                                    low_hight[1].replace("℃", "")));
                        }
                    } catch (Exception e) {
                        someThree.setTempLow(-1000);
                        someThree.setTempHign(-1000);
                    }
                }
            } else {
                // error code
                someThree.setTempLow(-1000);
                someThree.setTempHign(-1000);
            }
            // 明天加一天
            cal1.add(Calendar.DATE, 1);
            // The date text needs the same "M月D日 description" form. Only the first two
            // space-separated parts are read, and the year is taken from start plus three days.
            if (json.has("thWea")
                    && !json.isNull("thWea")) {
                String date_describe = json.getString("thWea");
                if (TextUtils.isEmpty(date_describe)) {
                    someThree.setWeatherDate("");// error code
                    someThree.setWeatherDiff(0);
                    someThree.setWeatherDescription("na");
                } else {
                    try {
                        if (date_describe.indexOf(" ") == -1) {
                            someThree.setWeatherDate("");// error code
                            someThree.setWeatherDiff(0);
                            someThree.setWeatherDescription("na");
                        } else {
                            String[] date_days = date_describe.split("\\ ");
                            String date = date_days[0];
                            String month = date.split("月")[0];
                            String day = date.split("月")[1].replace("日", "");
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(System.currentTimeMillis());
                            int year = cal1.get(Calendar.YEAR);
                            someThree.setWeatherDate(year + "/" + month + "/"
                                    + day);
                            someThree.setWeatherDiff(3);
                            someThree.setWeatherDescription(date_days[1]);
                        }
                    } catch (Exception e) {
                        someThree.setWeatherDate("");// error code
                        someThree.setWeatherDiff(0);
                        someThree.setWeatherDescription("na");
                    }
                }
            } else {
                someThree.setWeatherDate("");// error code
                someThree.setWeatherDescription("na");
            }
            if (json.has("thIcon1")
                    && !json.isNull("thIcon1")) {
                String iconString1 = json.getString("thIcon1");
                if (TextUtils.isEmpty(iconString1)) {
                    someThree
                            .setIcon1(-1);
                } else {
                    try {// 天气预告：00.gif
                        if (iconString1.indexOf(".gif") == -1) {
                            someThree
                                    .setIcon1(-1);
                        } else {
                            someThree.setIcon1(Integer.parseInt(iconString1
                                    .replace(".gif", "")));
                        }
                    } catch (Exception e) {
                        someThree.setIcon1(-1);
                    }
                }
            } else {
                someThree.setIcon1(-1);
            }
            if (json.has("thIcon2")
                    && !json.isNull("thIcon2")) {
                String iconString2 = json.getString("thIcon2");
                if (TextUtils.isEmpty(iconString2)) {
                    someThree
                            .setIcon2(-1);
                } else {
                    try {// 天气预告：00.gif
                        if (iconString2.indexOf(".gif") == -1) {
                            someThree
                                    .setIcon2(-1);
                        } else {
                            someThree.setIcon2(Integer.parseInt(iconString2
                                    .replace(".gif", "")));
                        }
                    } catch (Exception e) {
                        someThree.setIcon2(-1);
                    }
                }
            } else {
                someThree.setIcon2(-1);
            }
            if (json.has("thWind") && !json.isNull("thWind")) {
                String wind = json.getString("thWind");
                if (TextUtils.isEmpty(wind)) {
                    someThree.setWind("na");
                } else {
                    someThree.setWind(wind);
                }
            } else {
                someThree.setWind("na");
            }
            // 第四天
            CommonDaysWeather someFour = new CommonDaysWeather();
            // The fourth day uses the fou keys. cal1 moves a fourth time before its date text is
            // read, and a parsed date gets diff 4.
            someFour.setCode(code);
            if (city != null) {
                someFour.setCity(city);
            }
            if (json.has("fouTem")
                    && !json.isNull("fouTem")) {
                String temp = json.getString("fouTem");
                if (TextUtils.isEmpty(temp)) {
                    // error code
                    someFour.setTempLow(-1000);
                    someFour.setTempHign(-1000);
                } else {// 4℃/9℃
                    try {
                        if (temp.indexOf("/") == -1) {
                            someFour.setTempLow(-1000);
                            someFour.setTempHign(-1000);
                        } else {
                            String[] low_hight = temp.split("/");
                            someFour.setTempLow(Integer.parseInt(
                                    low_hight[0].replace("℃", "")));
                            someFour.setTempHign(Integer.parseInt(
                                    low_hight[1].replace("℃", "")));
                        }
                    } catch (Exception e) {
                        someFour.setTempLow(-1000);
                        someFour.setTempHign(-1000);
                    }
                }
            } else {
                // error code
                someFour.setTempLow(-1000);
                someFour.setTempHign(-1000);
            }
            // 明天加一天
            cal1.add(Calendar.DATE, 1);
            if (json.has("fouWea")
                    && !json.isNull("fouWea")) {
                String date_describe = json.getString("fouWea");
                if (TextUtils.isEmpty(date_describe)) {
                    someFour.setWeatherDate("");// error code
                    someFour.setWeatherDiff(0);
                    someFour.setWeatherDescription("na");
                } else {
                    try {
                        if (date_describe.indexOf(" ") == -1) {
                            someFour.setWeatherDate("");// error code
                            someFour.setWeatherDiff(0);
                            someFour.setWeatherDescription("na");
                        } else {
                            String[] date_days = date_describe.split("\\ ");
                            String date = date_days[0];
                            String month = date.split("月")[0];
                            String day = date.split("月")[1].replace("日", "");
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(System.currentTimeMillis());
                            // This year is taken from start plus four days, the last move made to
                            // cal1.
                            int year = cal1.get(Calendar.YEAR);
                            someFour.setWeatherDate(year + "/" + month + "/"
                                    + day);
                            someFour.setWeatherDiff(4);
                            someFour.setWeatherDescription(date_days[1]);
                        }
                    } catch (Exception e) {
                        someFour.setWeatherDate("");// error code
                        someFour.setWeatherDiff(0);
                        someFour.setWeatherDescription("na");
                    }
                }
            } else {
                someFour.setWeatherDate("");// error code
                someFour.setWeatherDiff(0);
                someFour.setWeatherDescription("na");
            }
            if (json.has("fouIcon1")
                    && !json.isNull("fouIcon1")) {
                String iconString1 = json.getString("fouIcon1");
                if (TextUtils.isEmpty(iconString1)) {
                    someFour
                            .setIcon1(-1);
                } else {
                    try {// 天气预告：00.gif
                        if (iconString1.indexOf(".gif") == -1) {
                            someFour
                                    .setIcon1(-1);
                        } else {
                            someFour.setIcon1(Integer.parseInt(iconString1
                                    .replace(".gif", "")));
                        }
                    } catch (Exception e) {
                        someFour.setIcon1(-1);
                    }
                }
            } else {
                someFour.setIcon1(-1);
            }
            if (json.has("fouIcon2")
                    && !json.isNull("fouIcon2")) {
                String iconString2 = json.getString("fouIcon2");
                if (TextUtils.isEmpty(iconString2)) {
                    someFour
                            .setIcon2(-1);
                } else {
                    try {// 天气预告：00.gif
                        if (iconString2.indexOf(".gif") == -1) {
                            someFour
                                    .setIcon2(-1);
                        } else {
                            someFour.setIcon2(Integer.parseInt(iconString2
                                    .replace(".gif", "")));
                        }
                    } catch (Exception e) {
                        someFour.setIcon2(-1);
                    }
                }
            } else {
                someFour.setIcon2(-1);
            }
            if (json.has("fouWind") && !json.isNull("fouWind")) {
                String wind = json.getString("fouWind");
                if (TextUtils.isEmpty(wind)) {
                    someFour.setWind("na");
                } else {
                    someFour.setWind(wind);
                }
            } else {
                someFour.setWind("na");
            }
            // The list order is fixed: whatever the caller put first, then days one to four.
            // parseJsonWeatherInfo puts today's record first, so on success the list ends with
            // five entries.
            fiveDaysWeather.weathers.add(some);
            fiveDaysWeather.weathers.add(someTwo);
            fiveDaysWeather.weathers.add(someThree);
            fiveDaysWeather.weathers.add(someFour);
        } catch (Exception e) {
            // The exception is only printed. Days built so far are dropped, and the caller still
            // stores the list, holding only what it had before, as its five-day data.
            e.printStackTrace();

        }
    }

    /**
     * Returns a WeatherInfo only when all of these hold: desc is exactly 成功, result is 0,
     * todayWeather is a non-empty object, cityname is present, and the today date parses. Every
     * other case returns null, including any exception. The five-day part is set only when
     * forecastWeather is a non-empty object; otherwise the result holds just the today part.
     */
    public static WeatherInfo parseJsonWeatherInfo(String jsonStr, int code) {
        WeatherInfo weatherInfo = new WeatherInfo();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
            String cityname = null;
            String desc = "";
            // Stays -1 when result is missing or null, which fails the status check below.
            int successCode = -1;
            if (jsonObject.has("desc") && !jsonObject.isNull("desc")) {
                desc = jsonObject.getString("desc");
            }
            if (jsonObject.has("result")
                    && !jsonObject.isNull("result")) {
                successCode = jsonObject.getInt("result");
            }
            Log.i(TAG, "parseJsonWeatherInfo desc = " + desc
                    + ",successCode = " + successCode);
            // Both tests must pass. A desc of 成功 with result 1 is rejected, and so is result 0
            // with any other desc.
            if (!"成功".equals(desc) || successCode != 0) {
                return null;
            }
            if (jsonObject.has("cityname") && !jsonObject.isNull("cityname")) {
                cityname = jsonObject.getString("cityname");
            }
            JSONObject todayObj;
            TodayParent todayParent = new TodayParent();
            long updateTime = System.currentTimeMillis();
            TodayWeather todayWeather;
            if (jsonObject.has("todayWeather")
                    && !jsonObject.isNull("todayWeather")) {
                if (jsonObject.length() != 0) {
                    todayObj = jsonObject.getJSONObject("todayWeather");
                    todayWeather = new TodayWeather();
                    // An empty todayWeather object goes to the else branch and returns null.
                    if (todayObj.length() != 0) {
                        todayWeather.setCode(code);
                        // cityname is checked only here, after the today object is known to be
                        // non-empty. A reply without cityname yields null even though its status
                        // passed.
                        if (cityname == null)
                            return null;
                        todayWeather.setCity(cityname);
                        // parseTodayWeatherInfo catches its own errors and returns normally with
                        // marker values. The empty-date check below is what rejects a today record
                        // whose date failed to parse.
                        parseTodayWeatherInfo(todayObj, todayWeather);
                        todayParent.setDesc(desc);
                        // Result 0 matches successCode, which must be 0 to reach this point.
                        todayParent.setResult(0);
                        todayParent.setTodayWeather(todayWeather);
                        weatherInfo.setTodayParent(todayParent);
                        // five days
                        FiveDaysParent fiveDaysParent = new FiveDaysParent();
                        FiveDaysWeather fiveDaysWeather = new FiveDaysWeather();
                        if (todayWeather != null) {
                            // Today's record goes in first, so forecast entries follow it at
                            // positions 1 to 4.
                            fiveDaysWeather.weathers.add(todayWeather);
                            // The date stays unset when the weather text was empty, because that
                            // branch sets only the description. It is empty when the text lacked a
                            // space or failed to parse. Either way the reply is rejected, even
                            // though todayParent was already attached above.
                            if (todayWeather.getWeatherDate() == null
                                    || TextUtils.isEmpty(todayWeather
                                    .getWeatherDate())) {
                                return null;
                            }
                            // Today's year/month/day string becomes milliseconds here.
                            // parseFiveWeatherInfo advances one day from this value for each
                            // forecast day.
                            long startCalendar = WeatherUtils
                                    .getDateMilllion(todayWeather
                                            .getWeatherDate());
                            if (jsonObject.has("forecastWeather")
                                    && !jsonObject.isNull("forecastWeather")) {
                                if (jsonObject.length() != 0) {
                                    JSONObject fiveDay = jsonObject
                                            .getJSONObject("forecastWeather");
                                    if (fiveDay.length() != 0) {
                                        // The forecast days are appended to the same list that
                                        // already holds today.
                                        parseFiveWeatherInfo(fiveDaysWeather,
                                                fiveDay, cityname, code, startCalendar);
                                        fiveDaysParent.setDesc(desc);
                                        fiveDaysParent.setResult(successCode);
                                        fiveDaysParent
                                                .setFiveDaysWeather(fiveDaysWeather);
                                        // The five-day part is attached only here. A missing or
                                        // empty forecastWeather leaves it null while the today
                                        // part stays set.
                                        weatherInfo
                                                .setFiveDaysParent(fiveDaysParent);
                                    }
                                }
                            }

                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any exception, such as a body that is not JSON, discards the partly built object,
            // and the method returns null.
            weatherInfo = null;
            e.printStackTrace();
        }

        return weatherInfo;
    }

    /**
     * Fills todayWeather from the weather, wind, temperature, icon1, icon2 and detail fields, each
     * falling back to its own marker value. The weather field gives the date and description, and
     * detail gives the current temperature and current wind. All errors are caught here, so the
     * caller has to check the resulting date itself.
     */
    public static void parseTodayWeatherInfo(JSONObject todayObj,
                                             TodayWeather todayWeather) {
        try {
            String date = null;
            String wind = null;
            int tempLower = 0;
            int tempHigher = 0;
            int iconNum1 = -1;
            int iconNum2 = -1;
            int currentTemp = 0;
            String currentWind = null;
            if (todayObj.has("weather")
                    && !todayObj.isNull("weather")) {
                String temp = todayObj.getString("weather");
                // An empty weather text sets only the description. The date and diff are left
                // untouched.
                if (TextUtils.isEmpty(temp)) {
                    // error code
                    Log.i(TAG,
                            "parseTodayWeatherInfo TextUtils.isEmpty(temp)");
                    todayWeather.setWeatherDescription("na");
                } else {
                    try {
                        if (temp.indexOf(" ") == -1) {
                            Log.i(TAG,
                                    "parseTodayWeatherInfo temp.indexOf == -1");
                            // error code
                            todayWeather.setWeatherDate("");
                            todayWeather.setWeatherDiff(0);
                            todayWeather.setWeatherDescription("na");
                        } else {
                            // The weather text is "M月D日 description". The first space-separated
                            // part gives month and day, the second gives the description, and
                            // anything after a second space is dropped. A first part without 月
                            // throws on index 1, and the catch applies the markers.
                            String[] date_describes = temp.split("\\ ");
                            String date_describe = date_describes[0];
                            String month = date_describe.split("月")[0];
                            String date_temp = date_describe.split("月")[1];
                            String day = date_temp.replace("日", "");
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(System.currentTimeMillis());
                            int currentTempYear = calendar.get(Calendar.YEAR);
                            // Calendar months start at 0, so one is added to compare with the
                            // 1-based month in the text.
                            int currentTempMonth = calendar.get(Calendar.MONTH) + 1;
                            int currentTempDay = calendar.get(Calendar.DAY_OF_MONTH);
                            // on Dec 31 a date from another day is taken as the next day
                            if (currentTempMonth == 12 && currentTempDay == 31
                                    && currentTempMonth != Integer.parseInt(month) && currentTempDay != Integer.parseInt(day)) {
                                // Adding 24 hours to the clock on Dec 31 lands on January 1 of the
                                // next year, and the date is built from that instead of from the
                                // parsed fields. A text of 1月1日 read on Dec 31 therefore gets the
                                // next year rather than the current one. 12月30日 keeps the current
                                // year because its month equals 12.
                                long longDate = calendar.getTimeInMillis() + 24 * 60 * 60 * 1000;
                                calendar.setTimeInMillis(longDate);
                                date = calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH);
                            } else {
                                // Otherwise the clock's year is joined to the month and day
                                // exactly as written, so a text month of "03" stays "03" in the
                                // date.
                                date = currentTempYear + "/" + month + "/" + day;
                            }

                            todayWeather.setWeatherDate(date);
                            // Today holds position 0 in the forecast list, hence diff 0.
                            todayWeather.setWeatherDiff(0);
                            todayWeather.setWeatherDescription(date_describes[1]);
                        }
                    } catch (Exception e) {
                        // temp is illegal
                        Log.i(TAG, "parseTodayWeatherInfo exception");
                        e.printStackTrace();
                        // error code
                        todayWeather.setWeatherDate("");
                        todayWeather.setWeatherDiff(0);
                        todayWeather.setWeatherDescription("na");
                    }
                }
            } else {
                // error code
                todayWeather.setWeatherDate("");
                todayWeather.setWeatherDiff(0);
                todayWeather.setWeatherDescription("na");
            }
            if (todayObj.has("wind")
                    && !todayObj.isNull("wind")) {
                // The current wind and the general wind both start from this value. The current
                // wind is replaced at the end by whatever detail yields.
                currentWind = todayObj.getString("wind");
                if (TextUtils.isEmpty(currentWind)) {
                    currentWind = "na";
                    wind = "na";
                    todayWeather.setCurWind(currentWind);
                    todayWeather.setWind(wind);
                } else {
                    todayWeather.setCurWind(currentWind);
                    todayWeather.setWind(currentWind);
                }
            } else {
                currentWind = "na";
                wind = "na";
                todayWeather.setCurWind(currentWind);
                todayWeather.setWind(wind);
            }
            // Same rules as the forecast days: "4℃/9℃" gives low 4 and high 9, and an empty,
            // slashless or unparsable value gives -1000 for both.
            if (todayObj.has("temperature")
                    && !todayObj.isNull("temperature")) {
                String temp = todayObj.getString("temperature");
                if (TextUtils.isEmpty(temp)) {
                    // error code
                    tempLower = tempHigher = -1000;
                } else {// 4℃/9℃
                    try {
                        if (temp.indexOf("/") == -1) {
                            // error code
                            tempLower = tempHigher = -1000;
                        } else {
                            String[] low_hight = temp.split("/");
                            tempLower = Integer.parseInt(low_hight[0].replace(
                                    "℃", ""));
                            tempHigher = Integer.parseInt(low_hight[1].replace(
                                    "℃", ""));
                        }
                    } catch (Exception e) {
                        // temp is illegal
                        // error code
                        tempLower = tempHigher = -1000;
                    }
                }
            } else {
                // error code
                tempLower = tempHigher = -1000;
            }
            todayWeather.setTempLow(tempLower);
            todayWeather.setTempHign(tempHigher);
            // Same icon rules as the forecast days: "00.gif" gives 0, and anything empty, without
            // .gif, or not a number gives -1.
            if (todayObj.has("icon1")
                    && !todayObj.isNull("icon1")) {
                String iconString1 = todayObj.getString("icon1");// 天气预告：00.gif
                if (TextUtils.isEmpty(iconString1)) {
                    iconNum1 = -1;
                } else {
                    try {
                        if (iconString1.indexOf(".gif") == -1) {
                            iconNum1 = -1;
                        } else {
                            iconNum1 = Integer.parseInt(iconString1.replace(
                                    ".gif", ""));
                        }
                    } catch (Exception e) {
                        // temp is illegal
                        iconNum1 = -1;
                    }
                }
            } else {
                iconNum1 = -1;
            }
            todayWeather.setIcon1(iconNum1);
            if (todayObj.has("icon2")
                    && !todayObj.isNull("icon2")) {
                String iconString2 = todayObj.getString("icon2");// 天气预告：00.gif
                if (TextUtils.isEmpty(iconString2)) {
                    iconNum2 = -1;
                } else {
                    try {
                        if (iconString2.indexOf(".gif") == -1) {
                            iconNum2 = -1;
                        } else {
                            iconNum2 = Integer.parseInt(iconString2.replace(
                                    ".gif", ""));
                        }
                    } catch (Exception e) {
                        // temp is illegal
                        iconNum2 = -1;
                    }
                }
            } else {
                iconNum2 = -1;
            }
            todayWeather.setIcon2(iconNum2);
            // detail is split on the full-width semicolon. Splitting the first part on the
            // full-width colon gives the current temperature at index 2, and splitting the second
            // part gives the current wind at index 1. For "a：b：12℃；c：3", the temperature is 12 and
            // the wind is "3". Any missing part or non-number resets both to -1000 and "na".
            if (todayObj.has("detail")
                    && !todayObj.isNull("detail")) {
                String temp = todayObj.getString("detail");
                Log.i(TAG, "details = " + temp);
                if (TextUtils.isEmpty(temp)) {
                    currentTemp = -1000;
                    currentWind = "na";
                } else {
                    try {
                        if (temp.indexOf("；") == -1) {
                            currentTemp = -1000;
                            currentWind = "na";
                        } else {
                            String[] arr = temp.split("；");
                            String tempA = arr[0].split("：")[2];
                            currentTemp = Integer.parseInt(tempA.replace("℃", ""));
                            currentWind = arr[1].split("：")[1];
                        }
                    } catch (Exception e) {
                        // temp is illegal
                        currentTemp = -1000;
                        currentWind = "na";
                    }
                }
            } else {
                currentTemp = -1000;
                currentWind = "na";
            }
            // These run last, so the current wind taken from the wind field earlier is replaced
            // here by the detail value or "na", unless an exception escaped before this point.
            todayWeather.setCurTemp(currentTemp);
            todayWeather.setCurWind(currentWind);
        } catch (Exception e) {
            // An escaping exception is only printed. Fields already set keep their values, and the
            // later ones stay unset.
            e.printStackTrace();
        }
    }

    /**
     * Loads the today part for code and keeps it only when diffNowDate puts its stored date 0 to 4
     * days before now; only then is the five-day part loaded. A date two days back gives 2 and is
     * kept without the today-detail flag. Five days back gives 5 and returns null. An empty or
     * unparsable date gives -1 and returns null. A missing today part also returns null.
     */
    public static WeatherInfo readFromDatabase(ContentResolver cv, int code) {
        WeatherInfo weatherInfo = new WeatherInfo();
        weatherInfo.todayParent = TodayParent.readTodayParentFromDatabase(cv,
                code);
        if (weatherInfo.todayParent != null) {
            int diffInDays = diffNowDate(weatherInfo.todayParent
                    .getTodayWeather().getWeatherDate());
            if (diffInDays > -1 && diffInDays < 5) {
                if (diffInDays == 0) {
                    // Only a record dated on the current day marks today's detail as present.
                    weatherInfo.setHaveTodayDetail(true);
                }
            } else {
                return null;
            }
            weatherInfo.fiveDaysParent = FiveDaysParent
                    .readFiveDaysParentFromDatabase(cv, code);
        } else {
            return null;
        }

        return weatherInfo;
    }

    /**
     * Returns the stored today part for code exactly as read, null included, without the age check
     * that readFromDatabase applies.
     */
    public static TodayParent readTodayFromDatabase(ContentResolver cv, int code) {
        TodayParent todayParent = new TodayParent();
        todayParent = TodayParent.readTodayParentFromDatabase(cv, code);
        if (todayParent != null) {
            return todayParent;
        } else {
            return null;
        }
    }

    /**
     * Writes the today record, then its update time to the city index, then the five-day list,
     * skipping any part that is null. weather itself must not be null, since its fields are read
     * directly.
     */
    public static void saveToDatabase(ContentResolver cv, WeatherInfo weather) {
        if (weather.todayParent != null) {
            TodayWeather.saveTodayWeatherToDatabase(cv, weather.todayParent
                    .getTodayWeather());
            TodayWeather.saveUpdateTimeToCityIndex(cv, weather.todayParent.getTodayWeather());
        }
        if (weather.fiveDaysParent != null) {
            FiveDaysWeather.saveFiveDaysWeatherToDatabase(cv,
                    weather.fiveDaysParent.getFiveDaysWeather());
        }
    }

    /**
     * Gives the same result as parseJsonWeatherInfo: null for any rejected or unparsable reply.
     */
    public static WeatherInfo stringToWeatherInfo(String jsonStr, int code) {
        return parseJsonWeatherInfo(jsonStr, code);
    }


    /**
     * May be null: parsing leaves it unset when forecastWeather is missing or empty.
     */
    public FiveDaysParent getFiveDaysParent() {
        return fiveDaysParent;
    }

    public TodayParent getTodayParent() {
        return todayParent;
    }

    /**
     * True only for a record loaded by readFromDatabase whose today date is the current day.
     */
    public boolean isHaveTodayDetail() {
        return haveTodayDetail;
    }

    public void setFiveDaysParent(FiveDaysParent fiveDaysParent) {
        this.fiveDaysParent = fiveDaysParent;
    }

    public void setHaveTodayDetail(boolean haveTodayDetail) {
        this.haveTodayDetail = haveTodayDetail;
    }

    public void setTodayParent(TodayParent todayParent) {
        this.todayParent = todayParent;
    }

}
