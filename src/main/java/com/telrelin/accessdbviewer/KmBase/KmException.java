/*
 * Checked exception that carries only a message string.
 */
package com.telrelin.accessdbviewer.KmBase;

public class KmException extends Exception {

    public KmException(String str) {
        super(str);
    }

}
