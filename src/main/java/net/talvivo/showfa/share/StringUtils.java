/*
 * Adds two string helpers to DeviceUtils. Both split the input into one-character elements and
 * rebuild a result from them. removeTrailing drops a final character equal to the given one, and
 * abbreviate keeps only the first and last characters with ... between.
 */
package net.talvivo.showfa.share;

import app.prefs.DeviceUtils;

public final class StringUtils extends DeviceUtils {
    public static String removeTrailing(String context, String trailing) {

        // A match is possible only when trailing is a single character, since it is compared with
        // the last one-character element; for example a,b, with trailing comma gives a,b, while a
        // two-character trailing never matches and the input comes back unchanged.
        if (!isValidString(context) || !isValidString(trailing)) return context;

        String[] array = context.split("");
        String result = "";

        for (int i = 0; i < array.length; i++) {
            if (i == array.length - 1) {
                if (array[array.length - 1].equals(trailing)) {
                    continue;
                }
            }

            result = result + array[i];

        }

        return result;

    }

    public static String abbreviate(String context) {
        // Unlike removeTrailing, invalid input yields an empty string rather than the input
        // itself.
        if (!isValidString(context)) return "";

        String result = "";

        // Three or fewer characters return the input as is.
        String[] array = context.split("");
        // Four characters already abbreviate, so abcd becomes a...d, which is one character longer
        // than the input.
        if (array.length <= 3) {
            return context;
        } else {
            boolean containsDots = false;
            for (int i = 0; i < array.length; i++) {
                // For example, elements h, e, l, l, o give "h...o". The middle becomes a
                // single "...".
                if (i == 0 || i == array.length - 1) {
                    result = result + array[i];
                } else if (!containsDots) {
                    result = result + "...";
                    containsDots = true;
                }
            }
        }

        return result;

    }
}
