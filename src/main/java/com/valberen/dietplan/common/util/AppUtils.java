/*
 * AppUtils gathers static helpers for the app. They cover BigDecimal arithmetic rounded to five
 * places, turning a Date into a yyyyMMdd long key and back, and display strings for dates and
 * meals. Settings live in the "CC_SETTING" preferences, including plan-day check flags and unlock
 * flags. Every date helper shares one SimpleDateFormat and calls applyPattern before each use,
 * because the previous call may have left a different pattern. Most helpers catch failures and
 * return a fallback such as 0, null, "--", the default value or the input unchanged.
 */
package com.valberen.dietplan.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.valberen.dietplan.pro.b00mv7pv40.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {

  /**
   * A single format shared by every date method. Each method sets its own pattern before
   * formatting or parsing.
   */
  private static SimpleDateFormat dateFormat = new SimpleDateFormat();

  private static DecimalFormat oneDecimalFormat = new DecimalFormat("#.#");
  private static DecimalFormat twoDecimalFormat = new DecimalFormat("#.##");

  /**
   * new BigDecimal(double) takes the exact binary value, and the product is rounded half-up to
   * five places. For example, multiply2(0.1, 3) gives 0.3.
   */
  public static double multiply2(double v1, double v2) {
    BigDecimal b1 = new BigDecimal(v1);
    BigDecimal b2 = new BigDecimal(v2);
    BigDecimal result = b1.multiply(b2).setScale(5, BigDecimal.ROUND_HALF_UP);
    return result.doubleValue();
  }

  public static double add2(double v1, double v2) {
    BigDecimal b1 = new BigDecimal(v1);
    BigDecimal b2 = new BigDecimal(v2);
    BigDecimal result = b1.add(b2).setScale(5, BigDecimal.ROUND_HALF_UP);
    return result.doubleValue();
  }

  /**
   * Returns 0 when either argument is 0, so a zero divisor never reaches divide. For example,
   * divide2(1, 3) gives 0.33333.
   */
  public static double divide2(double v1, double v2) {
    BigDecimal result = new BigDecimal(0);
    if (v1 != 0 && v2 != 0) {
      BigDecimal b1 = new BigDecimal(v1);
      BigDecimal b2 = new BigDecimal(v2);
      result = b1.divide(b2, 5, RoundingMode.HALF_UP).setScale(5,
              BigDecimal.ROUND_HALF_UP);
    }
    return result.doubleValue();
  }

  /**
   * The key reads as year * 10000 + month * 100 + day for the current local date.
   */
  public static long getCurrentDateKey() {
    dateFormat.applyPattern("yyyyMMdd");
    return Long.valueOf(dateFormat.format(new Date()));
  }

  /**
   * A null date, or any failure, gives 0, which callers receive as the key.
   */
  public static long toDateKey(Date date) {
    long key = 0;
    try {
      if (date != null) {
        dateFormat.applyPattern("yyyyMMdd");
        key = Long.valueOf(dateFormat.format(date));
      }
    } catch (Exception e) {
    }
    return key;
  }

  /**
   * Parses the key's decimal digits with the yyyyMMdd pattern. On failure it prints the stack
   * trace and returns null.
   */
  public static Date parseDateKey(long dateKey) {
    Date date = null;
    try {
      dateFormat.applyPattern("yyyyMMdd");
      date = dateFormat.parse(String.valueOf(dateKey));
    } catch (Exception e) {
      e.printStackTrace();
    }

    return date;
  }

  /**
   * Any exception during formatting leaves the result as "--".
   */
  public static String formatWithWeekday(Date date) {
    String result = "--";
    try {
      dateFormat.applyPattern("EEE MMM d, yyyy");
      result = dateFormat.format(date);
    } catch (Exception e) {
    }

    return result;
  }


  public static String formatDate(Date date) {
    String result = "--";
    try {
      dateFormat.applyPattern("MMM d, yyyy");
      result = dateFormat.format(date);
    } catch (Exception e) {
    }

    return result;
  }

  /**
   * Plan days above 30 are date keys; this shows one with its weekday, e.g. "Mon Jan 1, 2024".
   */
  public static String getDayName(int day) {
    // The int day is read as a yyyyMMdd key. A failed parse passes a null Date on to
    // formatWithWeekday.
    return formatWithWeekday(parseDateKey(day));
  }

  /**
   * Keys of zero or less give "--". Otherwise it parses with yyyyMMdd and then switches the same
   * format to MMM d, yyyy for output.
   */
  public static String formatDateKey(long key) {
    String result = "--";
    try {
      if (key > 0) {
        dateFormat.applyPattern("yyyyMMdd");
        Date date = dateFormat.parse(String.valueOf(key));
        dateFormat.applyPattern("MMM d, yyyy");
        result = dateFormat.format(date);
      }
    } catch (Exception e) {
    }
    return result;
  }

  /**
   * Covers five meal types; any other type gives an empty string.
   */
  public static String getMealLabel(int type, Context context) {
    String val = "";
    switch (type) {
      case MealType.BREAKFAST:
        val = context.getString(R.string.label_breakfast);
        break;
      case MealType.SNACK_MORNING:
        val = context.getString(R.string.label_snack_morning);
        break;
      case MealType.LUNCH:
        val = context.getString(R.string.label_lunch);
        break;
      case MealType.SNACK_AFTERNOON:
        val = context.getString(R.string.label_snack_afternoon);
        break;
      case MealType.DINNER:
        val = context.getString(R.string.label_dinner);
        break;
    }
    return val;
  }

  public static int getFirstDayOfWeek(Context context) {
    int firstDayWeek = 1;
    try {
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
      // The preference is stored as a string, so a value that is not a number is caught and the
      // default of 1 is kept.
      firstDayWeek = Integer.valueOf(preferences.getString("first_day_week", "1"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return firstDayWeek;
  }

  /**
   * Formats with at most one decimal, using DecimalFormat's default half-even rounding. For
   * example, 2.0 gives "2", 1.25 gives "1.2" and 1.26 gives "1.3".
   */
  public static String formatDecimal(double d) {
    return oneDecimalFormat.format(d);
  }

  public static void saveBoolean(Context context, String key, boolean value) {
    // Mode 0 is private mode. apply() writes to disk in the background, but the value can be read
    // back at once.
    SharedPreferences preferences = context.getSharedPreferences("CC_SETTING", 0);
    preferences.edit().putBoolean(key, value).apply();
  }

  public static void saveInt(Context context, String key, int value) {
    SharedPreferences preferences = context.getSharedPreferences("CC_SETTING", 0);
    preferences.edit().putInt(key, value).apply();
  }

  public static int loadInt(Context context, String key, int defaultValue) {
    int value = defaultValue;
    try {
      SharedPreferences preferences = context.getSharedPreferences("CC_SETTING", 0);
      // getInt throws if the key holds another type. The catch then overwrites the stored value
      // with the default and returns the default.
      value = preferences.getInt(key, defaultValue);
    } catch (Exception e) {
      e.printStackTrace();
      saveInt(context, key, defaultValue);
    }
    return value;
  }

  public static boolean loadBoolean(Context context, String key, boolean defaultValue) {
    SharedPreferences preferences = context.getSharedPreferences("CC_SETTING", 0);
    // Unlike loadInt, a mismatched stored type is not caught here.
    return preferences.getBoolean(key, defaultValue);
  }

  public static boolean isFoodChecked(Context context, long planId, int day) {
    // This must use the same "planId_day" format that saveFlag writes.
    String key = planId + "_" + day;
    return loadBoolean(context, key, false);
  }

  public static boolean isRecipeUnlocked(Context context) {
    return loadBoolean(context, "recipe", false);
  }

  public static boolean isPremiumUnlocked(Context context, String productID) {
    // if have recipe, also have all others
    if (isRecipeUnlocked(context)) {
      return true;
    }
    boolean result = false;
    // A null or empty product id gives false; otherwise it reads the flag at "premium_" plus the
    // id.
    if (!TextUtils.isEmpty(productID)) {
      result = loadBoolean(context, "premium_" + productID, false);
    }
    return result;
  }

  public static void saveFlag(Context context, long planId, long day, boolean value) {
    // For example, plan 7 and day 3 give the key "7_3", which isFoodChecked reads back.
    String key = planId + "_" + day;
    saveBoolean(context, key, value);
  }

  public static double roundToTwoPlaces(double value) {
    try {
      // If DecimalRounder throws RoundingException, the stack trace is printed and the input is
      // returned unchanged. The same holds for the other rounding helpers below.
      DecimalRounder decimalRounder = new DecimalRounder(value, 0);
      decimalRounder.convertTo(2);
      value = decimalRounder.value;
    } catch (RoundingException e) {
      e.printStackTrace();
    }
    return value;
  }

  public static double roundToWhole(double value) {
    try {
      DecimalRounder decimalRounder = new DecimalRounder(value, 2);
      decimalRounder.convertTo(0);
      value = decimalRounder.value;
    } catch (RoundingException e) {
      e.printStackTrace();
    }
    return value;
  }

  public static double convertFromFactor(double value) {
    try {
      // Dividing by the constant undoes convertToFactor, up to the five-place rounding. divide2
      // gives 0 for an input of 0.
      value = divide2(value, 0.157473);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return value;
  }

  public static double convertToFactor(double value) {
    try {
      // For example, an input of 10 gives 1.57473 after rounding to five places.
      value = multiply2(value, 0.157473);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return value;
  }

  public static double roundToFourPlaces(double value) {
    try {

      DecimalRounder decimalRounder = new DecimalRounder(value, 6);
      decimalRounder.convertTo(4);
      value = decimalRounder.value;
    } catch (RoundingException e) {
      e.printStackTrace();
    }
    return value;
  }

  public static double roundToSixPlaces(double value) {
    try {
      DecimalRounder decimalRounder = new DecimalRounder(value, 4);
      decimalRounder.convertTo(6);
      value = decimalRounder.value;
    } catch (RoundingException e) {
      e.printStackTrace();
    }
    return value;
  }

  public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
    try {
      // Any failure, such as the package not being found, is caught and turns into false.
      packageManager.getPackageInfo(packagename, 0);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

}
