/*
 * Empty AppCompatActivity subclass that KmBaseActive extends.
 */
package com.telrelin.accessdbviewer.KmBase;

import androidx.appcompat.app.AppCompatActivity;

public class KmBaseAct extends AppCompatActivity {
}
