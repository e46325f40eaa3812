/*
 * Small HTTP helpers over HttpURLConnection. open sets the timeouts, read and copy move a body,
 * and sendPost and sendGet log any IOException and turn it into "".
 */
package com.umeng.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.log.WindLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil
{
	// the reply's body, "" when the server can't be reached
	public static String sendPost(String url, String body)
	{
		try
		{
			HttpURLConnection conn = open(url);
			// setDoOutput makes this a POST carrying the body written below.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// getInputStream throws for an error status such as 404, so that also ends up as "".
			return read(conn);
		} catch (IOException e)
		{
			WindLogUtil.e("sendPost " + url, e);
			return "";
		}
	}

	public static String sendGet(String url)
	{
		try
		{
			return read(open(url));
		} catch (IOException e)
		{
			WindLogUtil.e("sendGet " + url, e);
			return "";
		}
	}

	/**
	 * Throws on network failure. BitmapFactory.decodeStream gives null for data it can't decode.
	 */
	public static Bitmap getImageBitmap(String url) throws IOException
	{
		InputStream in = open(url).getInputStream();
		try
		{
			return BitmapFactory.decodeStream(in);
		} finally
		{
			in.close();
		}
	}

	static HttpURLConnection open(String url) throws IOException
	{
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connecting and reading each wait at most 10000 ms.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(conn.getInputStream(), out);
		return out.toString("UTF-8");
	}

	// copies and closes both
	static void copy(InputStream in, OutputStream out) throws IOException
	{
		try
		{
			byte[] buf = new byte[8192];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
		} finally
		{
			in.close();
			out.close();
		}
	}
}
