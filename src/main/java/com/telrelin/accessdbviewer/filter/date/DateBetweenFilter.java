/*
 * Matches Date values between two instants, moving start back one millisecond and end forward to
 * one millisecond short of a day later, then testing both bounds strictly.
 */
package com.telrelin.accessdbviewer.filter.date;

import com.healthmarketscience.jackcess.Table;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateBetweenFilter implements com.healthmarketscience.jackcess.util.ColumnMatcher {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    Date start;
    Date end;


    public DateBetweenFilter(Date start, Date end) {
        calendar.setTime(start);
        calendar.add(Calendar.MILLISECOND, -1);
        this.start = calendar.getTime();

        calendar.setTime(end);
        // Adding one day and subtracting 1 ms turns an end at midnight into 23:59:59.999 that same
        // day; after is strict, so 23:59:59.998 is the last passing instant.
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        calendar.add(Calendar.MILLISECOND, -1);

        this.end = calendar.getTime();
    }

    @Override
    public boolean matches(Table table, String columnName, Object pattern, Object row) {
        if (row == null) {
            return false;
        }
        // There is no try block here, so a value that is not a Date throws ClassCastException to
        // the caller.
        return (end.after((Date) row) && start.before((Date) row));
    }
}
