/*
 * Matches Date column values at or after a given instant, backing the bound off one millisecond so
 * the strict before test in matches also admits the instant itself.
 */
package com.telrelin.accessdbviewer.filter.date;

import android.util.Log;

import com.healthmarketscience.jackcess.Table;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateAfterFilter implements com.healthmarketscience.jackcess.util.ColumnMatcher {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    Date start;





    public DateAfterFilter( Date date) {
        calendar.setTime(date);
        // A bound at exactly midnight becomes 23:59:59.999 the evening before, so a row stamped at
        // midnight passes.
        calendar.add(Calendar.MILLISECOND, -1);
        this.start = calendar.getTime();




    }

    @Override
    public boolean matches(Table table, String columnName, Object pattern, Object row) {
        if (row == null) {
            return false;
        }
        boolean status=false;

        try {

            // A value that is not a Date throws ClassCastException, which is logged and leaves
            // status false.
            status=(start.before((Date) row));
        } catch (Exception e) {
            Log.d("Date36",e.getMessage());

        }



        return status;
    }
}
