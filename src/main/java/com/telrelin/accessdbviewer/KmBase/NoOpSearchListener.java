package com.telrelin.accessdbviewer.KmBase;

import com.telrelin.accessdbviewer.FilterDialog;

/** Callback instance that ignores filter events (used when calling showWithCallback with no-op). */
final class NoOpSearchListener implements FilterDialog.ApplyCallback {
    /**
     * The chosen filter arrives here and is discarded, so applying it has no effect.
     */
    @Override
    public void onFilterApplied(String column, String operator, String value, boolean caseSensitive, String datePart) {
        // no-op
    }
}
