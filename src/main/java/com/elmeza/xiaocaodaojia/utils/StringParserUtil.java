/*
 * Form-encodes text as UTF-8, so "a b&c" becomes "a+b%26c". If UTF-8 were ever unsupported, the
 * text is returned unencoded.
 */
package com.elmeza.xiaocaodaojia.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringParserUtil {

    //用户输入的文字放进请求地址前按UTF-8编码
    public static String getUTF8XMLString(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return text;
        }
    }
}
