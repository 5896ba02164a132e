/*
 * Formats a Date with a new SimpleDateFormat on each call, using the device's default locale.
 */
package net.talvivo.showfa.share;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 功能描述：通用格式化工具 */
public final class ShowfaUtils {

    /** 按pattern格式化日期，例如"yyyy-MM-dd" */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
