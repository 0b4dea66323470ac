package com.telrelin.accessdbviewer.testfixgrid.editors;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import app.util.DateFormatter;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Click handler for the date editor's edit button: it opens a date picker on the editor's date,
 * or on today for an empty cell, and the picked day becomes the editor's value and text.
 */
class DateButtonListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    final DateEditor editor;

    DateButtonListener(DateEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        if (editor.date != null) calendar.setTime(editor.date);
        new DatePickerDialog(editor.getContext(), this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        editor.date = new GregorianCalendar(year, month, day).getTime();
        editor.editText.setText(DateFormatter.formatDate(editor.date));
    }
}
