/*
 * Matches numeric column values at least as large as the given BigDecimal by parsing each value's
 * text.
 */
package com.telrelin.accessdbviewer.filter.number;

import com.healthmarketscience.jackcess.Table;

import java.math.BigDecimal;

public class NumberAtLeastFilter implements com.healthmarketscience.jackcess.util.ColumnMatcher {
    BigDecimal value;

    public NumberAtLeastFilter(BigDecimal value) {
        this.value = value;
    }

    @Override
    public boolean matches(Table table, String columnName, Object pattern, Object row) {
        if (row == null) {
            return false;
        }
        // Parsing the toString text keeps the comparison exact; text that is not numeric throws
        // NumberFormatException to the caller.
        BigDecimal rowData = new BigDecimal(row.toString());

        // Passes when rowData ≥ value. With value 5, rows 5 and 7 pass and 3 fails.
        return (value.compareTo(rowData) != 1);


    }
}
