package com.telrelin.accessdbviewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.grid.DataRow;
import com.telrelin.accessdbviewer.grid.HeaderCellView;
import com.telrelin.accessdbviewer.grid.ValueCellView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The tests' hand on the screens: background work waits for run(); rows are read off the grid. */
final class Screens {
    static final List<Runnable> background = new ArrayList<>();

    /** The rows screen of a table, opened as the table list opens it. */
    static ActShowRows2 rows(File db, String table) {
        return start(ActShowRows2.class, new Intent().putExtra("tbl", table).putExtra("dbpath", db.getAbsolutePath()));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        background.clear();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        run();
        return started;
    }

    /** Runs the waiting background work and what it posts back, until none is left. */
    static void run() {
        shadowOf(Looper.getMainLooper()).idle();
        while (!background.isEmpty()) {
            background.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The screen that the given one started last, built from its Intent, its work done. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        T started = open(from, screen);
        run();
        return started;
    }

    static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands what a screen opened for result returned to the screen that opened it. */
    static void answer(Activity caller, Activity picker) {
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        run();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(R.id.showActionbar).findViewById(id).performClick();
        run();
    }

    static void menu(Activity screen, int item) {
        shadowOf(screen).clickMenuItem(item);
        run();
    }

    /** Searches a column from the rows screen's search button; the search waits in the background. */
    static ActShowResult3 startSearch(ActShowRows2 rows, int column, String operator, String value) {
        click(rows, R.id.Bsearch);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(column);
        FilterDialog dialog = (FilterDialog) ShadowDialog.getLatestDialog();
        dialog.operatorSpinner.setSelection(dialog.operators.indexOf(operator));
        dialog.valueInput.setText(value);
        dialog.findViewById(R.id.dialogOK).performClick();
        return open(rows, ActShowResult3.class);
    }

    static ActShowResult3 search(ActShowRows2 rows, int column, String operator, String value) {
        ActShowResult3 result = startSearch(rows, column, operator, value);
        run();
        return result;
    }

    static void tapHeader(Activity screen, String column) {
        find(screen.findViewById(R.id.tabl2), v -> v instanceof HeaderCellView
                && ((HeaderCellView) v).column.getName().equals(column)).performClick();
        run();
    }

    /** The values of one column in the rows the grid shows, top down. */
    static List<Object> shown(Activity screen, String column) {
        ViewGroup grid = screen.findViewById(R.id.tabl2);
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof DataRow) {
                values.add(((ValueCellView) find(grid.getChildAt(i), v -> v instanceof ValueCellView)).row.get(column));
            }
        }
        return values;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The first view, depth first, that passes the test. */
    static View find(View view, Predicate<View> test) {
        if (test.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    /** from, from ± 1, ... to. */
    static List<Object> ints(int from, int to) {
        List<Object> ints = new ArrayList<>();
        for (int i = from; from <= to ? i <= to : i >= to; i += from <= to ? 1 : -1) ints.add(i);
        return ints;
    }
}
