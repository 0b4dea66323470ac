package com.telrelin.accessdbviewer.filter.number;

import com.healthmarketscience.jackcess.m;

import java.math.BigDecimal;

public class NumberAtLeastFilter implements com.healthmarketscience.jackcess.b.b_2 {
    BigDecimal value;

    public NumberAtLeastFilter(BigDecimal value) {
        this.value = value;
    }

    @Override
    public boolean a(m table, String columnName, Object pattern, Object row) {
        if (row == null) {
            return false;
        }
        // The row is parsed from its text. Non-numeric text throws NumberFormatException to the
        // caller.
        BigDecimal rowData = new BigDecimal(row.toString());

        // Passes when rowData ≤ value. With value 5, rows 3 and 5 pass and 7 fails.
        return (value.compareTo(rowData) != -1);


    }
}
