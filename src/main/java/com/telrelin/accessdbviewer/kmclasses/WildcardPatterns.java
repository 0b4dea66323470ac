/*
 * Turns a wildcard string into a regex Pattern: toPattern splits it into literal runs and wildcard
 * tokens, and joinParts quotes the literals and joins all the parts. DOTALL lets the wildcards
 * also match line breaks.
 */
package com.telrelin.accessdbviewer.kmclasses;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class WildcardPatterns {
    /**
     * Literal runs gather in one StringBuilder, and wildcards become separate String parts.
     * Literals are quoted, so '.' or '(' match only themselves. For example, "a?b*"
     * becomes "\Qa\E.\Qb\E.*". An empty s gives an empty pattern.
     */
    public static Pattern toPattern(String s, char single, char multiple, boolean caseSensitive) {
        final List<CharSequence> parts = new ArrayList<>();
        for (char aChar : s.toCharArray()) {
            if (aChar == single) {
                parts.add(".");
            } else if (aChar == multiple) {
                parts.add(".*");
            } else if (parts.isEmpty()) {
                parts.add(new StringBuilder().append(aChar));
            } else {
                CharSequence last = parts.get(parts.size() - 1);
                if (last instanceof StringBuilder) {
                    StringBuilder lastSB = (StringBuilder) last;
                    lastSB.append(aChar);
                } else {
                    parts.add(new StringBuilder().append(aChar));
                }
            }
        }

        String pattern = joinParts(parts);
        if (caseSensitive) {
            return Pattern.compile(pattern, Pattern.DOTALL);
        } else {
            // CASE_INSENSITIVE without UNICODE_CASE folds only US-ASCII letters.
            return Pattern.compile(pattern, Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        }
    }

    public static String joinParts(List<CharSequence> parts) {
        StringBuilder sb = new StringBuilder();
        for (CharSequence part : parts) {
            // Only StringBuilder parts are literals; the wildcard tokens are Strings and go in
            // unquoted.
            sb.append(part instanceof StringBuilder ? Pattern.quote(part.toString()) : part);
        }
        return sb.toString();
    }
}
