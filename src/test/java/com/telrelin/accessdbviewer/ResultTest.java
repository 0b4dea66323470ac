/*
 * Exercises the result screens on generated People and Items tables: ActShowResult3 reached by a
 * search from ActShowRows2, and ActShowResult2 started directly with a column, operator and value.
 * Results are read back as the shown column values, so each check covers both what matched and in
 * which order. The checks show pages of 20 for ActShowResult3 and 10 for ActShowResult2.
 */
package com.telrelin.accessdbviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.telrelin.access_db_viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Jobs 4, 5, 7 and 8: sorting, filtering and leaving the results; ActShowResult2's pages. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    /**
     * Takes the next started screen and requires it to be ActShowIndxRow, asked for an equality
     * match on the given table, column and value.
     */
    private static void assertOpens(Activity from, String table, String column, String value) {
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(ActShowIndxRow.class.getName(), open.getComponent().getClassName());
        assertEquals(Arrays.asList(table, column, value, "="), Arrays.asList(open.getStringExtra("tbl"),
                open.getStringExtra("clm"), open.getStringExtra("value"), open.getStringExtra("opr")));
    }

    @Test
    public void sortsResultsByTheTappedColumnReversesAndCancels() throws Exception {
        ActShowRows2 rows = Screens.rows(TestDbs.people(TestDbs.tempDir(), 30), "People");
        ActShowResult3 result = Screens.search(rows, 2, "<", "25");
        List<Object> names = new ArrayList<>();
        // Age < 25 matches Name1 to Name24; sorted as text, Name10 to Name19 come before Name2,
        // which is the order a tap on the Name header must give.
        for (int i = 1; i <= 24; i++) names.add("Name" + i);
        Collections.sort(names, (a, b) -> a.toString().compareTo(b.toString()));
        Screens.tapHeader(result, "Name");
        // The first tap sorts ascending and shows the first page of 20; a second tap on the same
        // header reverses it.
        assertEquals(names.subList(0, 20), Screens.shown(result, "Name"));
        Screens.tapHeader(result, "Name");
        Collections.reverse(names);
        assertEquals(names.subList(0, 20), Screens.shown(result, "Name"));
        Screens.click(result, R.id.Bsort);
        // Item 2 of the sort dialog sorts by Age, putting Ages 1 to 20 on the first page.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Screens.run();
        assertEquals(Screens.ints(1, 20), Screens.shown(result, "Age"));

        // Cancel on the sort's progress keeps all the results, in their order, pageable.
        Screens.tapHeader(result, "Born");
        ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run();
        assertEquals(Screens.ints(1, 20), Screens.shown(result, "Age"));
        Screens.click(result, R.id.Bnext);
        // The next page holds the remaining four matches, 21 to 24.
        assertEquals(Screens.ints(21, 24), Screens.shown(result, "Age"));

        // Results found through an index sort too.
        ActShowResult3 byIndex = Screens.search(rows, 0, ">=", "2");
        Screens.tapHeader(byIndex, "Age");
        assertEquals(2, Screens.shown(byIndex, "Age").get(0));
        Screens.tapHeader(byIndex, "Age");
        // Reversed, a null Age comes first, so nulls sort after every value in ascending order.
        assertNull(Screens.shown(byIndex, "Age").get(0));
    }

    @Test
    public void theFilterChosenRunsAsTheNewSearch() throws Exception {
        ActShowRows2 rows = Screens.rows(TestDbs.people(TestDbs.tempDir(), 30), "People");
        ActShowResult3 result = Screens.search(rows, 2, "<", "5");
        Screens.menu(result, R.id.action_search2);
        ActFilter filter = Screens.open(result, ActFilter.class);
        // ActFilter receives the table's column names in table order.
        assertArrayEquals(new String[]{"ID", "Name", "Age", "Born"}, filter.getIntent().getStringArrayExtra("clms"));
        ((Spinner) filter.findViewById(R.id.SpnFiltrClmns)).setSelection(1);
        ((Spinner) filter.findViewById(R.id.spnOpr)).setSelection(3);
        ((EditText) filter.findViewById(R.id.txeFilterValues)).setText("name2?");
        filter.findViewById(R.id.btnFilterSearch).performClick();
        Screens.answer(result, filter);
        // Column 1 is Name, and operator position 3 with name2? matches Name20 to Name29 but not
        // Name2, so case is ignored and ? needs a character in its place. The whole table is
        // searched, not the earlier Age < 5 results.
        assertEquals(Screens.ints(20, 29), Screens.shown(result, "Age"));
        // The toast starts with the match count, 10, followed by a line break.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Search Complete Result : 10\n"));
    }

    @Test
    public void keyButtonsOpenRelatedRowsAndTheRowButtonOpensTheRow() throws Exception {
        File db = TestDbs.people(TestDbs.tempDir(), 10);
        ActShowResult3 people = Screens.search(Screens.rows(db, "People"), 1, "=", "Name2");
        // Key cells are tagged kind;column;value, so PK;ID;2 is the ID key of Name2's row and
        // opens the Orders rows whose PersonID is 2.
        Screens.find(people.findViewById(R.id.tabl2), v -> "PK;ID;2".equals(v.getTag())).performClick();
        assertOpens(people, "Orders", "PersonID", "2");
        ActShowResult3 orders = Screens.search(Screens.rows(db, "Orders"), 2, "=", "Ink");
        // An FK tag goes the other way, from an order to the People row with ID 1.
        Screens.find(orders.findViewById(R.id.tabl2), v -> "FK;PersonID;1".equals(v.getTag())).performClick();
        assertOpens(orders, "People", "ID", "1");

        ((ViewGroup) ((ViewGroup) people.findViewById(R.id.tabl2)).getChildAt(2)).getChildAt(0).performClick();
        assertEquals(ActAddNewRow.class.getName(), shadowOf(people).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Name2", MyApplication.getSelectedRow().get("Name"));
    }

    @Test
    public void actShowResult2PagesTenMatchesForwardAndBack() throws Exception {
        File db = TestDbs.people(TestDbs.tempDir(), 30);
        ActShowResult2 result = Screens.start(ActShowResult2.class, new Intent().putExtra("tbl", "People")
                .putExtra("dbpath", db.getAbsolutePath()).putExtra("opr", ">=").putExtra("value", "3")
                .putExtra("clm", "Age").putExtra("clmtype", "LONG"));
        // Ages 3 to 29 give 27 matches, paged as 3 to 12, 13 to 22 and 23 to 29.
        assertEquals(Screens.ints(3, 12), Screens.shown(result, "Age"));
        Screens.menu(result, R.id.action_next);
        Screens.menu(result, R.id.action_next);
        assertEquals(Screens.ints(23, 29), Screens.shown(result, "Age"));
        Screens.menu(result, R.id.action_previous);
        assertEquals(Screens.ints(13, 22), Screens.shown(result, "Age"));
        Screens.menu(result, R.id.action_previous);
        // The second previous, taken on the first page, leaves it in place, so the next that
        // follows goes to 13 to 22.
        Screens.menu(result, R.id.action_previous);
        assertEquals(Screens.ints(3, 12), Screens.shown(result, "Age"));
        Screens.menu(result, R.id.action_next);
        assertEquals(Screens.ints(13, 22), Screens.shown(result, "Age"));
    }

    @Test
    public void actShowResult2KeepsAPageThatEndsOnTheLastMatch() throws Exception {
        File db = TestDbs.people(TestDbs.tempDir(), 30);
        ActShowResult2 result = Screens.start(ActShowResult2.class, new Intent().putExtra("tbl", "People")
                .putExtra("dbpath", db.getAbsolutePath()).putExtra("opr", ">=").putExtra("value", "20")
                .putExtra("clm", "Age").putExtra("clmtype", "LONG"));
        Screens.menu(result, R.id.action_next);
        // Ages 20 to 29 are exactly ten matches, one full page, so next finds nothing more, shows
        // a toast and keeps the page.
        assertEquals("No More Next Data", ShadowToast.getTextOfLatestToast());
        assertEquals(Screens.ints(20, 29), Screens.shown(result, "Age"));
    }

    @Test
    public void indexResultsSortByAYesNoColumn() throws Exception {
        // ID >= 36 on column 0 is searched through the index, and its first row is in stock.
        ActShowResult3 result = Screens.search(Screens.rows(TestDbs.items(TestDbs.tempDir()), "Items"), 0, ">=", "36");
        assertEquals(true, Screens.shown(result, "InStock").get(0));
        Screens.tapHeader(result, "InStock");
        // Tapping the yes/no header puts false first, filling the whole first page of 20.
        assertEquals(Collections.nCopies(20, false), Screens.shown(result, "InStock"));
    }
}
