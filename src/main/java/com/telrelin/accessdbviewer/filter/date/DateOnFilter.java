/*
 * Matches Date values within one day from the given instant and logs each tested value with both
 * bounds. end is derived on the same calendar from the already shifted start, not from the
 * original date.
 */
package com.telrelin.accessdbviewer.filter.date;

import android.util.Log;

import com.healthmarketscience.jackcess.Table;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateOnFilter implements com.healthmarketscience.jackcess.util.ColumnMatcher {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    Date start;
    Date end;


    public DateOnFilter(Date date) {
        calendar.setTime(date);
        calendar.add(Calendar.MILLISECOND, -1);
        this.start = calendar.getTime();

        // Counting from start (date minus 1 ms), end becomes date plus one day minus 2 ms; for a
        // midnight date, rows from midnight through 23:59:59.997 pass.
        calendar.add(Calendar.DAY_OF_WEEK, 1);
        calendar.add(Calendar.MILLISECOND, -1);


        end = calendar.getTime();


    }

    @Override
    public boolean matches(Table table, String columnName, Object pattern, Object row) {
        if (row == null) {
            return false;
        }
        boolean status=false;

        try {
            Log.d("Date34",row.toString()+":"+start+":"+end);
            status=(end.after((Date) row) && start.before((Date) row));
        } catch (Exception e) {
            Log.d("Date36",e.getMessage());

        }



        return status;
    }
}
