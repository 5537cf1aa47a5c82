package com.alnoVo.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 字符串工具：URL 参数编码（UTF-8）。
 */
public class StringUtils2 {

    /**
     * text encoded for a URL query value; null gives "".
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
