/*
 * Wraps android.util.Log behind one static switch, isdebug, which defaults to false and is set
 * through setIsdebug. The i and w calls and the two-argument d call print only while the switch is
 * on. The one-argument d call, every e variant and Trace always print. The default tag is LOG_TAG.
 */
package com.umeng.log;

import android.util.Log;

public class WindLogUtil
{
	public static final String LOG_TAG = "nullLog";
	private static boolean isdebug = false;// for debug use

	public static boolean isIsdebug()
	{
		return isdebug;
	}

	public static void setIsdebug(boolean isdebug)
	{
		WindLogUtil.isdebug = isdebug;
	}

	public static void i(String tag, String msg)
	{
		if (isdebug)
			Log.i(tag, msg);
	}

	public static void i(String msg)
	{
		if (isdebug)
			Log.i(LOG_TAG, msg);
	}

	public static void w(String msg)
	{
		if (isdebug)
			Log.w(LOG_TAG, msg);
	}

	public static void d(String msg)
	{
		Log.d(LOG_TAG, msg);
	}

	public static void d(String tag, String msg)
	{
		if (isdebug)
			Log.d(tag, msg);
	}

	/**
	 * Prints msg, then one line per stack frame in the form class-method-line, all under LOG_TAG.
	 */
	public static void Trace(String msg, StackTraceElement[] st)
	{
		Log.e(LOG_TAG, msg);
		for (StackTraceElement se : st)
		{
			Log.e(LOG_TAG, se.getClassName() + "-" + se.getMethodName() + "-"
					+ se.getLineNumber());
		}
	}

	public static void Trace(Exception ex)
	{
		// String.valueOf turns a null exception message into the text "null".
		Log.e(LOG_TAG, String.valueOf(ex.getMessage()));
		StackTraceElement[] st = ex.getStackTrace();
		for (StackTraceElement s : st)
		{
			Log.e(LOG_TAG, s.getClassName() + " " + s.getMethodName() + ","
					+ s.getLineNumber());
		}
	}

	public static void e(String msg)
	{
		Log.e(LOG_TAG, msg);
	}

	public static void e(String tag, String msg)
	{
		Log.e(tag, msg);
	}

	public static void e(String msg, Throwable ex)
	{
		e(LOG_TAG, msg, ex);
	}

	/**
	 * Prints msg and then one line per frame of ex's stack. Every line goes to LOG_TAG, and ex's
	 * own message is not printed.
	 */
	public static void e(String tag, String msg, Throwable ex)
	{
		Log.e(LOG_TAG, msg);

		StackTraceElement[] st = ex.getStackTrace();
		for (StackTraceElement s : st)
		{
			Log.e(LOG_TAG, s.getClassName() + " " + s.getMethodName() + ","
					+ s.getLineNumber());
		}
	}
}
