/*
 * Matches column text that does not fully match a wildcard pattern, the inverse of TextLikeFilter.
 */
package com.telrelin.accessdbviewer.filter.text;

import com.healthmarketscience.jackcess.Table;
import com.telrelin.accessdbviewer.kmclasses.WildcardPatterns;

import java.util.regex.Pattern;

public class TextNotLikeFilter implements com.healthmarketscience.jackcess.util.ColumnMatcher {
    private Pattern pattern;

    public TextNotLikeFilter(String pattern, boolean caseSensitive) {

        this.pattern = WildcardPatterns.toPattern(pattern, '?', '*', caseSensitive);
    }

    @Override
    public boolean matches(Table table, String columnName, Object pattern, Object row) {


        // A null value passes here, unlike in the other filters.
        if (row == null) {
            return true;
        }

        // The cast means a value that is not text throws ClassCastException instead of passing.
        return !this.pattern.matcher((CharSequence) row).matches();
    }

}
