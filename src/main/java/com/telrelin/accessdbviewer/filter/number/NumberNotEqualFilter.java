/*
 * Matches numeric column values that differ from the given BigDecimal.
 */
package com.telrelin.accessdbviewer.filter.number;

import com.healthmarketscience.jackcess.Table;

import java.math.BigDecimal;

public class NumberNotEqualFilter implements com.healthmarketscience.jackcess.util.ColumnMatcher {
    BigDecimal value;

    public NumberNotEqualFilter(BigDecimal value) {
        this.value = value;
    }

    @Override
    public boolean matches(Table table, String columnName, Object pattern, Object row) {
        if (row == null) {
            return false;
        }
        BigDecimal rowData = new BigDecimal(row.toString());

        // Scale is ignored, so 2.50 and 2.5 count as equal and fail; null values also fail instead
        // of counting as unequal.
        return (value.compareTo(rowData) != 0);


    }
}
