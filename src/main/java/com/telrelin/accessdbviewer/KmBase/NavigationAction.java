/*
 * Enum of four navigation steps: Firest, Next, Previous and Last.
 */
package com.telrelin.accessdbviewer.KmBase;

public enum NavigationAction {Firest, Next, Previous, Last}
