/*
 * Matches column values whose text ends with the given suffix, with or without regard to case.
 */
package com.telrelin.accessdbviewer.filter.text;

import com.healthmarketscience.jackcess.Table;

public class TextEndsWithFilter implements com.healthmarketscience.jackcess.util.ColumnMatcher {
    String suffix;
    boolean caseSensitive=false;

    public TextEndsWithFilter(String needle, boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
        this.suffix = needle;

        // The suffix is lowercased once here, so matches lowercases only the row; toLowerCase uses
        // the default locale.
        if (!this.caseSensitive) {
            this.suffix=needle.toLowerCase();
        }


    }

    @Override
    public boolean matches(Table table, String columnName, Object pattern, Object row) {
        if (row == null) {
            return false;
        }

        // String.valueOf lets values that are not text match on their toString form; an empty
        // suffix matches every value that is not null.
        return (caseSensitive) ?  String.valueOf(row).endsWith(this.suffix) : String.valueOf(row).toLowerCase().endsWith(this.suffix);
    }
}
