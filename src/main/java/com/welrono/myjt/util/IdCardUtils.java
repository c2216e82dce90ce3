/*
 * Validates 18-character resident ID numbers by format, embedded birth date and weighted check
 * character.
 */
package com.welrono.myjt.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 居民身份证号码校验（18 位，GB 11643 校验码）
 */
public class IdCardUtils {

    private static final Pattern FORMAT = Pattern.compile("^[1-9]\\d{16}[0-9Xx]$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IdCardUtils() {
    }

    /**
     * Accepts 18 characters: a 6-digit area code, a real birth date (yyyyMMdd, not in the
     * future), a 3-digit sequence and the check character (0-9 or X, either case).
     */
    public static boolean isValid(String idCard) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.trim();
        if (!FORMAT.matcher(id).matches()) {
            return false;
        }
        // Characters 6 to 13 hold the birth date, for example 19900101.
        if (!isValidDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Each of the first 17 digits is multiplied by its weight and the check character is the
        // code at sum mod 11, so a sum of 189 gives 189 % 11 = 2 and requires 'X' or 'x'.
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES[sum % 11];
    }

    private static boolean isValidDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing rejects dates such as 19900230 instead of rolling them into March.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // Dates before 1800 or later than today fail; the string compare works because both
            // strings are eight digits.
            return date != null && !date.after(new Date()) && yyyyMMdd.compareTo("18000101") >= 0;
        } catch (ParseException e) {
            return false;
        }
    }
}
