package com.telrelin.accessdbviewer.filter.text;

import com.healthmarketscience.jackcess.Table;

public class TextEqualFilter implements com.healthmarketscience.jackcess.util.ColumnMatcher {
    String needle;
    boolean caseSensitive=false;

    /**
     * needle is lowercased once here, so matches() lowercases only the row. A null needle throws
     * NullPointerException when not case-sensitive.
     */
    public TextEqualFilter(String needle, boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
        this.needle = needle;

        if (!caseSensitive) {
            this.needle=needle.toLowerCase();
        }


    }

    @Override
    public boolean matches(Table table, String columnName, Object pattern, Object row) {
        if (row == null) {
            return false;
        }

        // The whole value must equal the needle. String.valueOf lets numbers and dates match on
        // their toString text.
        return (caseSensitive) ? String.valueOf(row).equals(this.needle) : String.valueOf(row).toLowerCase().equals(this.needle);
    }


}
