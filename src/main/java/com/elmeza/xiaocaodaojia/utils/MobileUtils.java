/*
 * Checks a phone string: null or empty gives false; otherwise it must be 1, then 3–9, then nine
 * digits.
 */
package com.elmeza.xiaocaodaojia.utils;

import android.text.TextUtils;

public class MobileUtils {

	/**
	 * 正则表达式：验证手机号
	 */
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1][3-9]\\d{9}";// "[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3～9其中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

}
