/*
 * Handles a deep-search click in ActShowResult3. It records an interaction carrying the activity's
 * trimmed value, then opens a search with the clicked view's tag text.
 */
package com.telrelin.accessdbviewer;

import android.view.View;

class DeepSearchClickListener implements View.OnClickListener {
    final ActShowResult3 resultActivity;

    DeepSearchClickListener(ActShowResult3 result) {
        this.resultActivity = result;
    }

    @Override
    public void onClick(View view) {
        MyApplication.getInstance().trackInteraction("ActShowResult", "Deepsearch", resultActivity.value.trim());
        resultActivity.openSearchWith(view.getTag().toString());
    }
}
