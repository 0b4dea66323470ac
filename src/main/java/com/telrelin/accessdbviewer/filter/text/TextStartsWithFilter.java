/*
 * Matches column values whose text begins with the given prefix, with or without regard to case.
 */
package com.telrelin.accessdbviewer.filter.text;

import com.healthmarketscience.jackcess.Table;

public class TextStartsWithFilter implements com.healthmarketscience.jackcess.util.ColumnMatcher {
    String prefix;
    boolean caseSensitive=false;

    public TextStartsWithFilter(String needle, boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
        this.prefix = needle;

        if (!caseSensitive) {
            // The prefix is lowercased once here, so matches lowercases only the row; toLowerCase
            // uses the default locale.
            this.prefix=needle.toLowerCase();
        }


    }


    @Override
    public boolean matches(Table table, String columnName, Object pattern, Object row) {
        if (row == null) {
            return false;
        }

        // String.valueOf lets values that are not text match on their toString form; an empty
        // prefix matches every value that is not null.
        return (caseSensitive) ? String.valueOf(row).startsWith(this.prefix) : String.valueOf(row).toLowerCase().startsWith(this.prefix);

    }
}
