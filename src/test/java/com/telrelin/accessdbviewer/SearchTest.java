/*
 * Drives FilterDialog, the column search dialog, opened from the rows screen's search button or
 * from a header tap. Checks the extras of the ActShowResult3 Intent it starts, then runs those
 * searches and the deep search. Screens keeps each search queued until Screens.run, so a test can
 * swap the matcher, cancel or press back before any row is read.
 */
package com.telrelin.accessdbviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.healthmarketscience.jackcess.ColumnBuilder;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.DatabaseBuilder;
import com.healthmarketscience.jackcess.TableBuilder;
import com.healthmarketscience.jackcess.util.ColumnMatcher;
import com.telrelin.access_db_viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** Jobs 2, 3 and 6: the search dialog, the search's results, and the deep search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static FilterDialog dialog() {
        // Read afresh on every call: after a header tap this is the newest dialog, while a refused
        // column leaves the previous one as latest.
        return (FilterDialog) ShadowDialog.getLatestDialog();
    }

    /** Chooses in the dialog, presses OK and returns what the rows screen then opened, if any. */
    private static List<Object> choose(ActShowRows2 rows, String operator, String value, String value2) {
        // Spinner selections reach their listener through the main looper, so Screens.run lets the
        // dialog react to the operator before the values are typed, for example by showing the
        // second value field.
        dialog().operatorSpinner.setSelection(dialog().operators.indexOf(operator));
        Screens.run();
        dialog().valueInput.setText(value);
        dialog().valueInput2.setText(value2);
        dialog().findViewById(R.id.dialogOK).performClick();
        Intent search = shadowOf(rows).getNextStartedActivity();
        // Null means OK started nothing, as when the dialog refuses the input and stays open.
        if (search == null) return null;
        assertEquals(ActShowResult3.class.getName(), search.getComponent().getClassName());
        // The extras are listed in a fixed order, with a missing iscase read as false.
        return Arrays.asList(search.getStringExtra("tbl"), search.getStringExtra("clm"), search.getStringExtra("clmtype"),
                search.getStringExtra("opr"), search.getStringExtra("value"), search.getStringExtra("value2"), search.getBooleanExtra("iscase", false));
    }

    @Test
    public void theDialogFollowsTheColumnTypeAndOpensTheResults() throws Exception {
        File db = TestDbs.people(TestDbs.tempDir(), 10);
        try (Database open = DatabaseBuilder.open(db)) {
            // Jackcess adds a table whose only column is BOOLEAN, a type the dialog refuses.
            new TableBuilder("Flags").addColumn(new ColumnBuilder("Done", DataType.BOOLEAN)).toTable(open);
        }
        ActShowRows2 rows = Screens.rows(db, "People");
        Screens.click(rows, R.id.Bsearch);
        // Item 2 of the column choice is Age, a LONG column, so numeric operators are offered and
        // the case box is hidden.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(Arrays.asList("=", "<", ">=", "<>"), dialog().operators);
        assertEquals(View.GONE, dialog().caseCheckBox.getVisibility());
        // The value passes through unchanged, value2 is empty and the dialog closes.
        assertEquals(Arrays.asList("People", "Age", "LONG", ">=", "5", "", false), choose(rows, ">=", "5", ""));
        assertFalse(dialog().isShowing());

        Screens.tapHeader(rows, "Born");
        assertEquals(View.GONE, dialog().secondValueLayout.getVisibility());
        // "1-1-20" is refused, so nothing starts; yet selecting Between has already shown the
        // second value field.
        assertNull(choose(rows, "Between", "1-1-20", ""));
        assertEquals(View.VISIBLE, dialog().secondValueLayout.getVisibility());
        // Slashes in a date come out as dashes, so "01/01/2020" arrives as "01-01-2020".
        assertEquals(Arrays.asList("People", "Born", "SHORT_DATE_TIME", "Between", "01-01-2020", "05-01-2020", false),
                choose(rows, "Between", "01/01/2020", "05-01-2020"));

        Screens.tapHeader(rows, "Name");
        // Text columns open on "Like" and show the case box, whose tick arrives as iscase true.
        assertEquals("Like", dialog().operatorSpinner.getSelectedItem());
        dialog().caseCheckBox.setChecked(true);
        assertEquals(Arrays.asList("People", "Name", "TEXT", "contains", "ame", "", true), choose(rows, "contains", "ame", ""));

        // Each type's dialog starts on its last operator; another type gets a toast and no dialog.
        Screens.tapHeader(rows, "Age");
        assertEquals(">=", dialog().operatorSpinner.getSelectedItem());
        Screens.tapHeader(rows, "Born");
        assertEquals("Between", dialog().operatorSpinner.getSelectedItem());
        FilterDialog last = dialog();
        Screens.tapHeader(Screens.rows(db, "Flags"), "Done");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("(BOOLEAN) is not supported"));
        // The latest dialog being the same object proves no dialog opened for Done.
        assertEquals(last, dialog());
    }

    @Test
    public void searchesByIndexOrScanPagesAndStops() throws Exception {
        ActShowRows2 rows = Screens.rows(TestDbs.people(TestDbs.tempDir(), 30), "People");
        // The lower-case "name7" still finds one row, ID 7, held in indexedRows.
        ActShowResult3 byName = Screens.search(rows, 1, "=", "name7");
        assertEquals(1, byName.indexedRows.size());
        assertEquals(Arrays.asList(7), Screens.shown(byName, "ID"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Search Complete Result : 1\n"));

        // IDs 5 to 30 give 26 results, paged as 20 and 6.
        ActShowResult3 fromId = Screens.search(rows, 0, ">=", "5");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Search Complete Result : 26\n"));
        assertEquals(Screens.ints(5, 24), Screens.shown(fromId, "ID"));
        Screens.click(fromId, R.id.Bnext);
        assertEquals(Screens.ints(25, 30), Screens.shown(fromId, "ID"));

        ActShowResult3 scan = Screens.search(rows, 2, "<", "25");
        // All 30 rows are read and 24 have an Age under 25, shown as 20 and then 4.
        assertEquals(Arrays.asList("30", "24", "100%"), Arrays.asList(Screens.text(scan, R.id.txvSearchingRow),
                Screens.text(scan, R.id.txvResultCount), Screens.text(scan, R.id.txvSearchPrecentage)));
        assertEquals(Screens.ints(1, 20), Screens.shown(scan, "Age"));
        Screens.click(scan, R.id.Bnext);
        assertEquals(Screens.ints(21, 24), Screens.shown(scan, "Age"));

        // Cancel stops the scan and keeps what it found: pressed as the scan meets its first match.
        ActShowResult3 cancelled = Screens.startSearch(rows, 2, ">=", "1");
        ColumnMatcher filter = cancelled.searchTask.matcher;
        // Swapping the matcher works only because the search is still queued. The match that
        // triggers cancel is still returned, which leaves one row, Age 1.
        cancelled.searchTask.matcher = (table, column, value, cell) -> {
            boolean match = filter.matches(table, column, value, cell);
            if (match) cancelled.findViewById(R.id.imbCancelSearche).performClick();
            return match;
        };
        Screens.run();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Search Complete Result : 1\n"));
        assertEquals(Arrays.asList(1), Screens.shown(cancelled, "Age"));
        // back stops it too
        ActShowResult3 left = Screens.startSearch(rows, 2, ">=", "1");
        // Back before the queued search runs finishes the screen with matchedRowIds still empty.
        left.onBackPressed();
        Screens.run();
        assertTrue(left.isFinishing() && left.matchedRowIds.isEmpty());
    }

    @Test
    public void aTextEqualsSearchMatchesTheWholeValue() throws Exception {
        ActShowRows2 visits = Screens.rows(TestDbs.visits(TestDbs.people(TestDbs.tempDir(), 3)), "Visits");
        // "visit1" finds only Visit1, not Visit10 or Visit11, so "=" compares the whole text,
        // ignoring case.
        assertEquals(Arrays.asList(1), Screens.shown(Screens.search(visits, 2, "=", "visit1"), "VisitID"));
    }

    @Test
    public void aNarrowLikeSearchOffersTheDeepSearch() throws Exception {
        ActShowRows2 rows = Screens.rows(TestDbs.people(TestDbs.tempDir(), 30), "People");
        // "Like" without wildcards matches no name, and the screen offers the same value wrapped
        // in asterisks.
        ActShowResult3 none = Screens.search(rows, 1, "Like", "ame1");
        assertTrue(Screens.shown(none, "Name").isEmpty());
        assertEquals("*ame1*", Screens.text(none, R.id.txvDeepsearch));
        none.findViewById(R.id.btnTryDeepSearch).performClick();
        ActShowResult3 deep = Screens.next(none, ActShowResult3.class);
        // The deep search runs "*ame1*" in a new ActShowResult3 and finds 11 rows; that screen
        // offers no further deep search.
        assertEquals(Arrays.asList(1, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19), Screens.shown(deep, "Age"));
        assertNull(deep.findViewById(R.id.btnTryDeepSearch));
    }
}
