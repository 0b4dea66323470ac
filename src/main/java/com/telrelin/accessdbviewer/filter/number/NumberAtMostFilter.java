/*
 * Jackcess column matcher that keeps a cell whose value, parsed from its text as a decimal, is at
 * most the bound; table, column name and pattern go unused.
 */
package com.telrelin.accessdbviewer.filter.number;

import com.healthmarketscience.jackcess.Table;

import java.math.BigDecimal;

public class NumberAtMostFilter implements com.healthmarketscience.jackcess.util.ColumnMatcher {
    BigDecimal value;

    public NumberAtMostFilter(BigDecimal value) {
        this.value = value;
    }

    @Override
    public boolean matches(Table table, String columnName, Object pattern, Object row) {
        if (row == null) {
            return false;
        }
        // compareTo ignores scale, so with bound 5 the cell 5.00 counts as equal and passes.
        BigDecimal rowData = new BigDecimal(row.toString());

        // Passes when rowData ≤ value. With value 5, rows 4 and 5 pass and 6 fails.
        return (value.compareTo(rowData) != -1);


    }
}
