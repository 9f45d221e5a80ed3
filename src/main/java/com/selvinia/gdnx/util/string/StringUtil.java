/*
 * Static text helpers: the patterns are compiled once and reused, and one pinyin transliterator is
 * built on first use and shared by all callers.
 */
package com.selvinia.gdnx.util.string;

import android.content.Context;
import android.icu.text.Transliterator;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具: 判空, 手机号/验证码/密码格式, 汉字转拼音, 版本号显示.
 */
public class StringUtil {

	/**
	 * Eleven digits, a leading 1, then 3-9: "13800000000" matches, "12800000000" does not; callers
	 * trim first.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern CODE = Pattern.compile("^\\d{4,6}$");
	/** 8-16 位, 同时含字母和数字 */
	private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7e]{8,16}$");

	private static Transliterator spell;

	/** null, 空串, 只有空白或文字 "null" 都算空 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	public static boolean isMobile(String mobile) {
		return mobile != null && MOBILE.matcher(mobile.trim()).matches();
	}

	/** 验证码格式不对 (不是 4-6 位数字) 时为 true */
	public static boolean isValidateCode(String code) {
		// The result is inverted: true means invalid, so null or "12a4" gives true and "1234"
		// gives false.
		return code == null || !CODE.matcher(code.trim()).matches();
	}

	public static boolean isMatchPassword(String password) {
		// The input is not trimmed, so a space fails, being outside the printable range.
		return password != null && PASSWORD.matcher(password).matches();
	}

	/**
	 * 汉字转成小写拼音 (不带声调, 字与字之间无空格), 其余字符原样; 用于按拼音排序.
	 */
	public static String converterToSpell(Context context, String chines) {
		if (chines == null) {
			return "";
		}
		try {
			synchronized (StringUtil.class) {
				if (spell == null) {
					// The lock covers both the lazy creation and every use of the shared instance.
					spell = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
				}
				return spell.transliterate(chines).replace(" ", "");
			}
		} catch (Throwable e) {
			// On any failure, such as a platform without android.icu, the lowercased input is
			// returned unchanged.
			return chines.toLowerCase(Locale.ROOT);
		}
	}

	/** 服务器的版本号 "103" 显示为 "1.0.3"; 已带点的原样返回 */
	public static String spraseVersion(String version) {
		// "103" becomes "1.0.3"; null, blank, "null" or dotted input comes back as given.
		if (isEmpty(version) || version.contains(".")) {
			return version;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < version.length(); i++) {
			if (i > 0) {
				sb.append('.');
			}
			sb.append(version.charAt(i));
		}
		return sb.toString();
	}
}
