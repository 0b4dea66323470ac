/*
 * Matches Date values outside one day from the given instant by building the same window as
 * DateOnFilter and negating the result.
 */
package com.telrelin.accessdbviewer.filter.date;

import android.util.Log;

import com.healthmarketscience.jackcess.Table;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateOutsideFilter implements com.healthmarketscience.jackcess.util.ColumnMatcher {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    Date start;
    Date end;


    public DateOutsideFilter( Date date) {
        calendar.setTime(date);
        calendar.add(Calendar.MILLISECOND, -1);
        this.start = calendar.getTime();

        // end is built from the shifted start, giving date plus one day minus 2 ms; for a midnight
        // date, 23:59:59.998 already counts as outside.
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
            return false;
        }



        return !status;

    }
}
