package com.telrelin.accessdbviewer.grid;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.telrelin.accessdbviewer.kmimage.Act_ResizeImg;

class ImageClickListener implements View.OnClickListener {

    final ImageCell owner;

    ImageClickListener(ImageCell owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        // The Intent is built from the application context but started from the owner's context.
        Intent im = new Intent(owner.context.getApplicationContext(), Act_ResizeImg.class);
        Log.d("img.onClick", "img.onClick");
        // The image is handed over in memory: a large one would not fit in the Intent.
        Act_ResizeImg.pendingImage = owner.imageBytes;
        im.putExtras(b);
        owner.context.startActivity(im);
    }

}
