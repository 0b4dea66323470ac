package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter { //this class formats a date to get a standard string format representation.

    public static String formatDate(Date date) {
        // A new formatter on each call, because SimpleDateFormat instances are not thread-safe to
        // share.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
