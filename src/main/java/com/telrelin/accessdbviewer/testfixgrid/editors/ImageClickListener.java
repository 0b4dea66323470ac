package com.telrelin.accessdbviewer.testfixgrid.editors;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.telrelin.accessdbviewer.kmimage.Act_ResizeImg;

/**
 * Opens Act_ResizeImg and passes it the cell's raw image bytes as its pendingImage. These are the
 * same bytes the thumbnail was decoded from.
 */
class ImageClickListener implements View.OnClickListener {
    final AttachmentEditor attachment;
    final byte[] data;

    ImageClickListener(AttachmentEditor attachment, byte[] data) {
        this.attachment = attachment;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(attachment.context, Act_ResizeImg.class);
        Log.d("img.onClick", "img.onClick");
        // Handed over in memory: a large image would not fit in the Intent.
        Act_ResizeImg.pendingImage = data;
        // The bundle is empty, so this adds no extras.
        intent.putExtras(bundle);
        attachment.context.startActivity(intent);
    }
}
