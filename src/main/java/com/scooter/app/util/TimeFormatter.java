package com.scooter.app.util;

import java.util.Locale;

/** Text for the scooter's run time and version fields. */
public class TimeFormatter {

    /** Run time in seconds as "HH:mm:ss", hours not wrapped: 3723 → "01:02:03", 360000 → "100:00:00". */
    public static String format(int seconds) {
        long total = Integer.toUnsignedLong(seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", total / 3600, total / 60 % 60, total % 60);
    }

    /**
     * The 4-character version field as "major.minor.patch": the first two characters are the major
     * number (leading zero dropped), the third the minor, the fourth the patch: "0102" → "1.0.2",
     * "1234" → "12.3.4". Anything else is returned trimmed as it is; null gives "".
     */
    public static String formatVersion(String version) {
        if (version == null) {
            return "";
        }
        String v = version.trim();
        if (v.length() != 4 || !v.chars().allMatch(Character::isDigit)) {
            return v;
        }
        return Integer.parseInt(v.substring(0, 2)) + "." + v.charAt(2) + "." + v.charAt(3);
    }

    /**
     * Whether the scooter's version, formatted as {@link #formatVersion} does (a formatted one stays
     * as it is), equals the server's, ignoring surrounding spaces and a leading "V"/"v" on either:
     * ("1.0.2", "V1.0.2") and ("0102", " 1.0.2 ") are the same. False if either is null.
     */
    public static boolean isSameVersion(String scooterVersion, String serverVersion) {
        if (scooterVersion == null || serverVersion == null) {
            return false;
        }
        return formatVersion(strip(scooterVersion)).equals(strip(serverVersion));
    }

    private static String strip(String version) {
        String v = version.trim();
        if (v.startsWith("V") || v.startsWith("v")) {
            v = v.substring(1).trim();
        }
        return v;
    }
}
