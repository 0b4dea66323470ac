/*
 * Creates a GridAdapter with the activity itself as argument in the constructor, before onCreate
 * runs, and adds nothing to onCreate beyond the superclass call.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telrelin.accessdbviewer.testfixgrid.cursor.GridAdapter;

public class KmBaseAct2 extends AppCompatActivity {

    GridAdapter adapter;

    public KmBaseAct2(){
        adapter =new GridAdapter(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);



    }
}
