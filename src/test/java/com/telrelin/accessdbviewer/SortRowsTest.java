/*
 * Starts ActShowRowsSort from the rows screen's sort button and checks its order by column type,
 * with empty values first, in pages of 20. Covers re-sorting in place, cancelling and the screen's
 * menu. sortBy re-sorts an open ActShowRowsSort through the same button and runs the queued
 * reading.
 */
package com.telrelin.accessdbviewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.telrelin.access_db_viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Job 1: the rows screen's sort opens the rows sorted by a column, 20 a page. */
@RunWith(RobolectricTestRunner.class)
public class SortRowsTest {

    private static void sortBy(ActShowRowsSort screen, int column) {
        Screens.click(screen, R.id.Bsort);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(column);
        // Screens.click has already drained the queue before the column is picked, so the sort
        // that pick starts needs this second run.
        Screens.run();
    }

    @Test
    public void sortsByTypeWithNullsPagesReversesAndCancels() throws Exception {
        ActShowRows2 rows = Screens.rows(TestDbs.people(TestDbs.tempDir(), 30), "People");
        Screens.click(rows, R.id.Bsort);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ActShowRowsSort sort = Screens.next(rows, ActShowRowsSort.class);
        List<Object> page1 = Screens.ints(1, 19);
        page1.add(0, null);
        // The one empty Age sorts first, so page 1 holds null and 1 to 19, and page 2 holds 20 to
        // 29.
        assertEquals(page1, Screens.shown(sort, "Age"));
        Screens.click(sort, R.id.Bnext);
        assertEquals(Screens.ints(20, 29), Screens.shown(sort, "Age"));

        sortBy(sort, 2);
        // Picking the sorted column again reverses it: 29 down to 10.
        assertEquals(Screens.ints(29, 10), Screens.shown(sort, "Age"));
        sortBy(sort, 1);
        // Names sort as strings, with the empty Name first.
        assertEquals(Arrays.asList(null, "Name1", "Name10"), Screens.shown(sort, "Name").subList(0, 3));
        sortBy(sort, 3);
        assertEquals(Arrays.asList(null, 28, 1, 29, 2), Screens.shown(sort, "Age").subList(0, 5)); // born 1, 2, 2, 3 Jan

        // Cancel stops the reading: the rows read so far are the ones paged.
        Screens.click(sort, R.id.Bsort);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run();
        assertEquals(Arrays.asList(1), Screens.shown(sort, "ID"));
        Screens.click(sort, R.id.Bnext);
        assertEquals("No More Next Data", ShadowToast.getTextOfLatestToast());

        Screens.menu(sort, R.id.action_search2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Item 1 opens the filter dialog labelled with its column, Name.
        assertEquals("Name", ((FilterDialog) ShadowDialog.getLatestDialog()).label.getText().toString());
        shadowOf(sort).clickMenuItem(R.id.action_new);
        // New on the sort screen opens the row form.
        assertEquals(ActAddNewRow.class.getName(), shadowOf(sort).getNextStartedActivity().getComponent().getClassName());
    }
}
