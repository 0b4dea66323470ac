/*
 * Subclasses the result screen's inner SearchTask with a constructor bound to a given screen,
 * which is also kept in a field.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import com.telrelin.accessdbviewer.testfixgrid.grid.TableMap;

class SearchResultTask extends ActSearchResult.SearchTask {
    final ActSearchResult activity;

    SearchResultTask(ActSearchResult actSearchResult, KmBaseAct kmBaseAct, TableMap tableMap) {
        // The qualified super call supplies the enclosing ActSearchResult instance that the inner
        // class needs.
        actSearchResult.super(kmBaseAct, tableMap);
        activity = actSearchResult;
    }
}
