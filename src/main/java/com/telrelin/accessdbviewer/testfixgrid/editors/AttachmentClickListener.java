/*
 * Click handler for the attachment editor's open button; it keeps a reference to the editor it
 * belongs to.
 */
package com.telrelin.accessdbviewer.testfixgrid.editors;

import android.view.View;

class AttachmentClickListener implements View.OnClickListener {
    final AttachmentEditor attachment;

    AttachmentClickListener(AttachmentEditor attachment) {
        this.attachment = attachment;
    }

    @Override
    public void onClick(View view) {

    }
}
