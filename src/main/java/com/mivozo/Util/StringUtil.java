/*
 * Static string helpers: taking the last path segment of a URL, reading a stream into lines,
 * filling "%v" markers in a resource string, rounded decimal division, and regex pulls of digits
 * or bracketed text. The methods are independent of each other, except that replaceClone hands its
 * work to fillPlaceholders.
 */
package com.mivozo.Util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * Returns the text after the last '/', e.g. "a/b/c.mp4" gives "c.mp4"; returns null when str
	 * is null or has no '/'.
	 */
	public static String subString(String str) {
		String strReturn = null;
		if (str != null) {
			int index = str.lastIndexOf("/");
			if (index >= 0) {
				strReturn = str.substring(index + 1);
			}
		}
		return strReturn;
	}

	/**
	 * Reads lines until end of stream and always closes the stream in finally; on an IOException
	 * the lines read so far are returned. The reader uses the platform default charset.
	 */
	public static Vector<String> convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String line = null;
		Vector<String> ret = new Vector<String>();
		try {
			while ((line = reader.readLine()) != null) {
				ret.addElement(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public static String url2path(String url, String suffix) {
		String tmpPath = null;

		if (url == null) {
			return null;
		}

		if (suffix == null) {
			suffix = "";
		}

		tmpPath = url;
		int index = tmpPath.indexOf('?');
		if (index != -1) {
			tmpPath = tmpPath.substring(index + 1);
		}

		index = tmpPath.lastIndexOf('/');
		if (index != -1)
			tmpPath = tmpPath.substring(index + 1);

		int index2 = tmpPath.lastIndexOf(".");
		if (index2 >= 0) {
			String tmpUrl = tmpPath.substring(0, tmpPath.lastIndexOf("."));
			tmpUrl += suffix;
			tmpUrl += tmpPath.substring(tmpPath.lastIndexOf("."));
			tmpPath = tmpUrl;
		}

		return tmpPath;
	}

	/**
	 * Encodes with the platform default charset; a null str throws NullPointerException.
	 */
	public static InputStream String2InputStream(String str) {
		ByteArrayInputStream stringInputStream = new ByteArrayInputStream(
				str.getBytes());
		return stringInputStream;
	}

	/**
	 * Same trimming as url2path without a suffix, e.g. "a?b/c.txt" gives "c.txt"; null stays null.
	 */
	public static String convertFilurl2Filepath(String url) {
		String tmpPath = null;
		tmpPath = url;
		if (tmpPath != null) {
			int index = tmpPath.indexOf('?');
			if (index != -1) {
				tmpPath = tmpPath.substring(index + 1);
			}

			index = tmpPath.lastIndexOf('/');
			if (index != -1)
				tmpPath = tmpPath.substring(index + 1);
		}
		return tmpPath;
	}

	/**
	 * params[0] must be an Integer string resource id. It is overwritten in the caller's array
	 * with the resolved string, and any further params fill that string's "%v" markers. Returns
	 * null when the context or params are missing.
	 */
	public static String replaceClone(Context mCtx, Object... params) {
		String strVal = null;
		if (params != null && params.length != 0 && mCtx != null) {
			int tag = (Integer) params[0];
			params[0] = mCtx.getResources().getString(tag);
			if (params != null && params.length != 0
					&& (params[0] instanceof String)) {
				if (params.length == 1) {
					strVal = (String) params[0];
				} else if (params.length > 1) {
					strVal = fillPlaceholders(params);
				}
			}
			return strVal;
		}
		return null;
	}

	// Replaces each "%v" in params[0] with the following params in order.
	@SuppressWarnings("unchecked")
	private static <T> String fillPlaceholders(final T... params) {

		String str = (String) params[0];
		String[] currString = { "%v" };
		if (str == null) { return null; }

		StringBuffer sBuffer = new StringBuffer();
		int index = str.indexOf(currString[0], 0);
		int lastPos = 0;
		int i = 1;

		// Example: "%v of %v" with params {s, 3, 10} gives "3 of 10". A marker with a null param,
		// or with no param left, is dropped and leaves nothing in its place.
		while (index >= 0) {
			sBuffer.append(str.substring(lastPos, index));
			lastPos = index + currString[0].length();
			if (i < params.length) {
				if (params[i] != null) {
					try {
						sBuffer.append(String.valueOf(params[i]));
					} catch (ClassCastException e) {
					}
				}
				i++;
			}
			index = str.indexOf(currString[0], lastPos);
		}
		// Copies the text after the last marker, or the whole string when it has no marker.
		if (lastPos < str.length()) {
			sBuffer.append(str.substring(lastPos));
		}
		return sBuffer.toString();
	}
	/**
	 * Going through Double.toString gives BigDecimal the short decimal form rather than the exact
	 * binary value. The quotient is then rounded half up to scale places, e.g. div(10, 3, 2) =
	 * 3.33. A zero divisor makes BigDecimal throw ArithmeticException.
	 */
	public static double div(double v1, double v2, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	/**
	 * Returns the first run of digits, e.g. "ep12v3" gives "12", or str unchanged when it has no
	 * digit.
	 */
	public static String matcherString(String str){
		String regEx = "\\d+";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(str);
		boolean result = matcher.find();
		if (result) {
			return matcher.group();
		}
		return str;
	}
	public static String replaceBlank(String str) {
		String dest = "";
		// The \s* alternative matches every whitespace character, so all whitespace goes, e.g. "a
		// b\n" gives "ab".
		Pattern p = Pattern.compile("\\s*|\t|\r|\n");
		Matcher m = p.matcher(str);
		dest = m.replaceAll("");
		return dest;
	}
	
	/**
	 * Returns the text inside the first bracket pair that is not empty, e.g. "x[12]y[3]" gives
	 * "12". Returns null for empty input, and for "[]" alone, since the pattern needs at least one
	 * character.
	 */
	public static String getString(String str){
		String retString = null;
        if (!TextUtils.isEmpty(str)) {
            Pattern pattern = Pattern.compile("\\[([^\\]]+)\\]");
            Matcher matcher =pattern.matcher(str);
            if (matcher.find()) {
                retString = matcher.group().replace("[","").replace("]","");
            }
        }
        return retString;
	}
	
}
