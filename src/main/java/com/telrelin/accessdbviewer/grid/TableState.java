package com.telrelin.accessdbviewer.grid;

import android.view.View;

import com.healthmarketscience.jackcess.a_2;
import com.healthmarketscience.jackcess.j;
import com.healthmarketscience.jackcess.m;

import java.util.List;

/**
 * Shared by the renderer and all its DataRows. Index fields stay null without indexes.
 */
public class TableState {
    public m table;
    List<? extends a_2> columns;
    public DataRow currentRow = null;
    public List<j> indexes = null;
    public List<String> primaryNames = null;
    public List<String> secondaryNames = null;
    public View.OnClickListener nextClickListener;
    public View.OnClickListener prevClickListener;

}
