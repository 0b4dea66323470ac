/*
 * Declares a class with no fields and only an empty constructor.
 */
package com.telrelin.accessdbviewer.testfixgrid;

class EmptyHolder {

    EmptyHolder() {
    }
}
