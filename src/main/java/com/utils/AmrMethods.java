package com.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Small helpers shared by the screens: stored defaults, tap throttling, locale, dates and
 * amounts. Dates from the server come as "yyyy-MM-dd HH:mm:ss".
 */
public class AmrMethods {

	/** Late-payment surcharge added to a bill paid after its due date (5 %). */
	public static final BigDecimal LATE_PAYMENT_SURCHARGE_RATE = new BigDecimal("0.05");

	/** A tap within this many milliseconds of the last accepted one is ignored. */
	private static final long DOUBLE_CLICK_INTERVAL = 1000;
	private static long lastClickTime = -DOUBLE_CLICK_INTERVAL;

	public static String getDefaults(String key, Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}

	public static void setDefaults(String key, String value, Context context) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(key, value);
		editor.commit();
	}

	/** True for an accepted tap, false for a second tap that comes too soon after it. */
	public static boolean doubleClick() {
		long now = SystemClock.elapsedRealtime();
		if (now - lastClickTime < DOUBLE_CLICK_INTERVAL) {
			return false;
		}
		lastClickTime = now;
		return true;
	}

	@SuppressWarnings("deprecation")
	public static void setLocale(String lang, Context context) {
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = context.getResources().getConfiguration();
		config.locale = locale;
		context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
	}

	/** "2020-03-05 10:00:00" becomes "05-Mar-2020"; text that is not such a date is returned as it is. */
	public static String dateConverter(String date) {
		try {
			return new SimpleDateFormat("dd-MMM-yyyy").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date));
		} catch (ParseException e) {
			return date;
		}
	}

	/** The bill month of a "dd-MMM-yyyy" date, for example "05-Mar-2020" gives "Mar-2020". */
	public String billDateMaker(String date) throws ParseException {
		return new SimpleDateFormat("MMM-yyyy").format(new SimpleDateFormat("dd-MMM-yyyy").parse(date));
	}

	/** Epoch milliseconds of a "yyyy-MM-dd HH:mm:ss" date. */
	public long dateFormater(String date) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
	}

	/** An amount shown in rupees with two decimals, for example "1050" gives "₹ 1050.00". */
	public String currencyConverter(String amount) {
		return "\u20B9 " + new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** The amount due after the due date: the amount plus the late-payment surcharge. */
	public String fineCalculator(String amount) {
		BigDecimal due = new BigDecimal(amount.trim());
		return due.add(due.multiply(LATE_PAYMENT_SURCHARGE_RATE)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
