/*
 * Shows the compact-and-repair layout and does nothing else.
 */
package com.telrelin.accessdbviewer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telrelin.access_db_viewer.R;

public class ActCompactRepair extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actcompactrepair);
    }
}
