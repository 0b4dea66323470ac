/*
 * Host activities implement this; both fragments call refresh on each resume.
 */
package com.telrelin.accessdbviewer.newmvp.util;

public interface Reloadable {
    void refresh();
}
