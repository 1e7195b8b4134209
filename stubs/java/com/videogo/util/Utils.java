// Stand-in for the camera cloud SDK's url helper.
package com.videogo.util;

public class Utils {
    /** The text after {@code start} up to {@code end} (or the end of the url); null when start is absent. */
    public static String getUrlValue(String url, String start, String end) {
        int from = url == null ? -1 : url.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        int to = url.indexOf(end, from);
        return to < 0 ? url.substring(from) : url.substring(from, to);
    }
}
