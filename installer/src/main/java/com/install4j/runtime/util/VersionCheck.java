package com.install4j.runtime.util;

/**
 * Compares dotted version strings part by part: numbers by value, other parts as text.
 */
public class VersionCheck {
    /**
     * Whether a new version may be installed over the installed one: it must not be older.
     */
    public static boolean checkCompatible(String installedVersion, String newVersion) {
        return compare(newVersion, installedVersion) >= 0;
    }

    /** Negative, zero or positive as version1 is older than, equal to or newer than version2. */
    public static int compare(String version1, String version2) {
        String[] parts1 = version1.trim().split("[.\\-_ ]");
        String[] parts2 = version2.trim().split("[.\\-_ ]");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            String part1 = i < parts1.length ? parts1[i] : "0";
            String part2 = i < parts2.length ? parts2[i] : "0";
            int result;
            if (part1.matches("\\d+") && part2.matches("\\d+")) {
                result = Long.compare(Long.parseLong(part1), Long.parseLong(part2));
            } else {
                result = part1.compareTo(part2);
            }
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
