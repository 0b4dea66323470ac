/*
 * Matches column text against a wildcard pattern that WildcardPatterns compiles once per filter;
 * the whole value must match, not just part of it.
 */
package com.telrelin.accessdbviewer.filter.text;

import com.healthmarketscience.jackcess.Table;
import com.telrelin.accessdbviewer.kmclasses.WildcardPatterns;

import java.util.regex.Pattern;

public class TextLikeFilter implements com.healthmarketscience.jackcess.util.ColumnMatcher {

    private Pattern pattern;

    /**
     * '?' matches one character and '*' any run. Other characters match only themselves.
     */
    public TextLikeFilter(String pattern, boolean caseSensitive) {

        this.pattern = WildcardPatterns.toPattern(pattern, '?', '*', caseSensitive);
    }

    @Override
    public boolean matches(Table table, String columnName, Object pattern, Object row) {


        if (row == null) {
            return false;
        }

        // The value is cast, not converted, so a value that is not text throws ClassCastException;
        // this.pattern is needed because the parameter of the same name shadows the field.
        return this.pattern.matcher((CharSequence) row).matches();
    }
}
