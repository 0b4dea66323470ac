/*
 * Jackcess column matcher that keeps a cell whose value, parsed from its text as a decimal, is
 * above the bound; table, column name and pattern go unused.
 */
package com.telrelin.accessdbviewer.filter.number;

import com.healthmarketscience.jackcess.Table;

import java.math.BigDecimal;

public class NumberGreaterFilter implements com.healthmarketscience.jackcess.util.ColumnMatcher {
    BigDecimal value;

    public NumberGreaterFilter(BigDecimal value) {
        this.value = value;
    }

    @Override
    public boolean matches(Table table, String columnName, Object pattern, Object row) {
        if (row == null) {
            return false;
        }
        // Text that is no number makes this constructor throw NumberFormatException; since
        // compareTo ignores scale, 5.00 against bound 5 fails.
        BigDecimal rowData = new BigDecimal(row.toString());

        // Passes when rowData > value. With value 5, row 6 passes and rows 4 and 5 fail.
        return (value.compareTo(rowData) == -1);


    }
}
