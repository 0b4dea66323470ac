/*
 * Checked exception with no fields or constructors of its own.
 */
package com.telrelin.accessdbviewer.kmclasses;

public class KmException extends Exception {
}
