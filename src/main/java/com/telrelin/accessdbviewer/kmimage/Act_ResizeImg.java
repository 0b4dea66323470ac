package com.telrelin.accessdbviewer.kmimage;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrelin.access_db_viewer.R;

/**
 * Shows one picture filling the screen: the "pic" byte[] extra, or else pendingImage, which a
 * caller sets before it starts this screen and which is cleared once read.
 */
public class Act_ResizeImg extends AppCompatActivity {

    public static byte[] pendingImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_resize_img);
        byte[] bytes = getIntent().getByteArrayExtra("pic");
        if (bytes == null) {
            bytes = pendingImage;
            pendingImage = null;
        }
        if (bytes != null) {
            ((ImageView) findViewById(R.id.imgResize))
                    .setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }
}
