package com.alnoVo.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time text: an epoch-seconds time as a yyyy-MM-dd date.
 */
public class TimeUtils {

    public static String formatDate(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }
}
