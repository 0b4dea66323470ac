/*
 * Matches numeric column values strictly below the given BigDecimal by parsing each value's text.
 */
package com.telrelin.accessdbviewer.filter.number;

import com.healthmarketscience.jackcess.Table;

import java.math.BigDecimal;

public class NumberLessFilter implements com.healthmarketscience.jackcess.util.ColumnMatcher {
    BigDecimal value;

    public NumberLessFilter(BigDecimal value) {
        this.value = value;
    }

    @Override
    public boolean matches(Table table, String columnName, Object pattern, Object row) {
        if (row == null) {
            return false;
        }
        // BigDecimal.compareTo returns only -1, 0 or 1, so the test for 1 below is a strict
        // greater-than; text that is not numeric throws NumberFormatException.
        BigDecimal rowData = new BigDecimal(row.toString());

        // Passes when rowData < value. With value 5, row 4 passes and rows 5 and 6 fail.
        return (value.compareTo(rowData) == 1);


    }
}
