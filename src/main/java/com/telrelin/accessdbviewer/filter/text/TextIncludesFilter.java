/*
 * Matches column values whose text contains the given needle, with or without regard to case.
 */
package com.telrelin.accessdbviewer.filter.text;

import com.healthmarketscience.jackcess.Table;

public class TextIncludesFilter implements com.healthmarketscience.jackcess.util.ColumnMatcher {
    String needle;
    boolean caseSensitive=false;

    public TextIncludesFilter(String needle, boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
        this.needle = needle;

        if (!this.caseSensitive) {
            // The needle is lowercased once here, so matches lowercases only the row; a null
            // needle throws NullPointerException on this branch.
            this.needle=needle.toLowerCase();
        }


    }

    @Override
    public boolean matches(Table table, String columnName, Object pattern, Object row) {
        if (row == null) {
            return false;
        }

        // String.valueOf lets values that are not text match on their toString form; an empty
        // needle matches every value that is not null.
        return (caseSensitive) ? String.valueOf(row).contains(this.needle) : String.valueOf(row).toLowerCase().contains(this.needle);
    }


}
