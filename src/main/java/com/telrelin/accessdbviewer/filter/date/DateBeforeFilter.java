/*
 * Matches Date column values strictly earlier than the given limit; the limit itself, later values
 * and null values all fail.
 */
package com.telrelin.accessdbviewer.filter.date;

import android.util.Log;

import com.healthmarketscience.jackcess.Table;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateBeforeFilter implements com.healthmarketscience.jackcess.util.ColumnMatcher {
    Date limit;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();

    public DateBeforeFilter(Date date) {
        // The limit is kept exactly as given, with no millisecond shift, so a row equal to it
        // fails the strict before test.
        this.limit = date;
    }

    @Override
    public boolean matches(Table table, String columnName, Object pattern, Object row) {
        if (row == null) {
            return false;
        }

        boolean status=false;

        try {

            // A value that is not a Date throws ClassCastException, which is caught and logged, so
            // the row fails.
            status=((Date) row).before(limit);
        } catch (Exception e) {
            Log.d("Date36",e.getMessage());
        }

        return status;

    }
}
