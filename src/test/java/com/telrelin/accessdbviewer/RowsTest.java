/*
 * Drives the viewer's rows screens through Robolectric as a user would, starting from the table
 * list, and reads the results back off the grid with the Screens helpers. Work started through
 * AsyncTask is queued in Screens.background instead of running. Each test therefore picks the
 * moment it runs with Screens.run, and can cancel, press back or filter while a search still
 * waits. The helpers here open a table, find the grid and its first data row, and tap a paging
 * control while checking the toast, rows and page label together. They also pick a relation and
 * hand an ActFilter answer back.
 */
package com.telrelin.accessdbviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.healthmarketscience.jackcess.Column;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.database.AccessDbOpener;
import com.telrelin.accessdbviewer.grid.DataRow;
import com.telrelin.accessdbviewer.grid.HeaderCellView;
import com.telrelin.accessdbviewer.grid.ImageCell;
import com.telrelin.accessdbviewer.kmimage.Act_ResizeImg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 4: the rows screen from the table list, its paging, relations, row form and pictures. */
@RunWith(RobolectricTestRunner.class)
public class RowsTest {

    /** The table list as MainActivity.showTables starts it; a tap on the table opens its rows. */
    private static ActShowRows2 open(File db, String table) throws Exception {
        // The names come from the file itself through AccessDbOpener, so the list the table screen
        // shows is the same array this helper later indexes.
        String[] names = AccessDbOpener.listTableNames(AccessDbOpener.openDatabase(RuntimeEnvironment.getApplication(), db, null));
        // The table names, file path and file name go under "tbls", "dbpath" and "DBName", the
        // extras this helper hands to ActTablesName.
        Intent intent = new Intent().putExtra("tbls", names).putExtra("dbpath", db.getAbsolutePath()).putExtra("DBName", db.getName());
        ActTablesName tables = Robolectric.buildActivity(ActTablesName.class, intent).setup().get();
        ListView list = tables.findViewById(R.id.lstTablesName);
        // indexOf gives -1 for a name that is not in the file, so callers must name an existing
        // table.
        int at = Arrays.asList(names).indexOf(table);
        // The row view comes from the adapter, and its position also serves as the id argument.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        // Clearing first drops any work an earlier screen in the same test left queued, so the
        // next run drains only what the new rows screen queues.
        Screens.background.clear();
        // The override is set after the tap but before Screens.next builds ActShowRows2. Any
        // AsyncTask the rows screen starts during setup therefore lands in the list, and
        // Screens.next runs it before returning.
        ShadowPausedAsyncTask.overrideExecutor(Screens.background::add);
        // Screens.next asserts that the last Intent the table list started targets ActShowRows2,
        // so a tap on the wrong kind of screen fails here.
        return Screens.next(tables, ActShowRows2.class);
    }

    /**
     * The TableLayout with id tabl2 holds the header row at child 0 and the data rows after it;
     * ActShowIndxRow uses the same id.
     */
    private static View grid(Activity screen) {
        return screen.findViewById(R.id.tabl2);
    }

    private static DataRow firstRow(Activity screen) {
        // Walks the children from 0 and returns the first DataRow, skipping the header row; the
        // grid must hold at least one data row, as the loop has no upper bound.
        for (int i = 0; ; i++) if (((TableLayout) grid(screen)).getChildAt(i) instanceof DataRow) return (DataRow) ((TableLayout) grid(screen)).getChildAt(i);
    }

    /**
     * A positive button is an action-bar view id clicked through Screens.click. A negative one is
     * a menu item id with its sign flipped, which works because Android resource ids are positive.
     * After the queued work runs, the latest toast, one id column and the page label are compared.
     */
    private static void tapAndCheck(Activity screen, int button, String toast, List<Object> ids, String page) {
        // Without the reset, a toast from an earlier tap would still be the latest and a null
        // expectation, meaning no toast, could never pass.
        ShadowToast.reset();
        // clickMenuItem does not drain the queue, so the next line runs it; after Screens.click
        // the extra run finds the queue already empty.
        if (button > 0) Screens.click(screen, button); else shadowOf(screen).clickMenuItem(-button);
        Screens.run();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Only ActShowRows2 on People and ActShowIndxRow on Visits come through here, so the
        // column is picked by the screen's class.
        assertEquals(ids, Screens.shown(screen, screen instanceof ActShowRows2 ? "ID" : "VisitID"));
        assertEquals(page, Screens.text(screen, R.id.txvtableinfoPage));
    }

    /** Picks the relation for the given table in the open choice dialog. */
    private static void choose(String table) {
        // The latest alert is the relation choice a primary-key button opens.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            // Matching on the name plus ">" keeps Visits from matching a table whose name merely
            // starts with it; every matching item is clicked, not only the first.
            if (dialog.getListView().getAdapter().getItem(i).toString().startsWith(table + ">")) shadowOf(dialog).clickOnItem(i);
        }
    }

    /** Picks a filter in ActFilter and hands its answer back; the search waits in the background. */
    private static void filter(ActShowIndxRow screen, int column, String operator, String value) {
        // The search menu item starts ActFilter for a result rather than opening a dialog on this
        // screen.
        shadowOf(screen).clickMenuItem(R.id.action_search2);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // ActFilter is built from the very request Intent, as it would be started for real.
        ActFilter filter = Robolectric.buildActivity(ActFilter.class, request.intent).setup().get();
        filter.columnSpinner.setSelection(column);
        // The operator is picked by its position in ActFilter.operators, so the string must be one
        // that ActFilter offers.
        filter.operatorSpinner.setSelection(Arrays.asList(filter.operators).indexOf(operator));
        filter.valueInput.setText(value);
        filter.findViewById(R.id.btnFilterSearch).performClick();
        // Finishing shows the search button accepted the input and closed ActFilter with its
        // result set.
        assertTrue(filter.isFinishing());
        // The result is delivered without Screens.run, so the search it starts stays queued;
        // callers run it, or press back first to see it dropped.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
    }

    @Test
    public void aTappedTableShowsItsHeaderFirstTwentyRowsInfoAndTitle() throws Exception {
        // 45 rows at 20 a page give 20 shown, "/45", and 45 / 20 rounded up = 3 pages.
        ActShowRows2 rows = open(TestDbs.people(TestDbs.tempDir(), 45), "People");
        assertEquals("People", rows.getSupportActionBar().getTitle());
        ViewGroup header = (ViewGroup) ((TableLayout) grid(rows)).getChildAt(0);
        // Header cells start at child 1, so ID is at 1 and Born, the fourth of the 4 columns
        // counted in txvtableinfoColumnsCount, is at 4.
        assertEquals("ID", ((HeaderCellView) header.getChildAt(1)).getText().toString());
        assertEquals("Born", ((HeaderCellView) header.getChildAt(4)).getText().toString());
        assertEquals(Screens.ints(1, 20), Screens.shown(rows, "ID"));
        assertEquals("/45", Screens.text(rows, R.id.txvtableinfoRowCount));
        assertEquals("20", Screens.text(rows, R.id.txvtableinfoDisplayRow));
        assertEquals("4", Screens.text(rows, R.id.txvtableinfoColumnsCount));
        assertEquals("Page: 1/3", Screens.text(rows, R.id.txvtableinfoPage));
    }

    @Test
    public void pagesFromTheBarAndTheMenuAndStaysAtEitherEnd() throws Exception {
        ActShowRows2 rows = open(TestDbs.people(TestDbs.tempDir(), 45), "People");
        // The pages hold IDs 1-20, 21-40 and 41-45. Every move is tried from both the bar and its
        // menu twin, given as a negative id. First or Previous on page 1, and Next or Last on page
        // 3, only toast and leave the rows and label unchanged.
        tapAndCheck(rows, R.id.Bfirst, "No More Previous Data", Screens.ints(1, 20), "Page: 1/3");
        tapAndCheck(rows, R.id.Bnext, null, Screens.ints(21, 40), "Page: 2/3");
        tapAndCheck(rows, -R.id.action_next, null, Screens.ints(41, 45), "Page: 3/3");
        tapAndCheck(rows, R.id.Bnext, "No More Next Data", Screens.ints(41, 45), "Page: 3/3");
        tapAndCheck(rows, -R.id.action_previous, null, Screens.ints(21, 40), "Page: 2/3");
        tapAndCheck(rows, R.id.Bprevious, null, Screens.ints(1, 20), "Page: 1/3");
        tapAndCheck(rows, R.id.Bprevious, "No More Previous Data", Screens.ints(1, 20), "Page: 1/3");
        tapAndCheck(rows, -R.id.action_Last, null, Screens.ints(41, 45), "Page: 3/3");
        tapAndCheck(rows, R.id.Blast, "No More Next Data", Screens.ints(41, 45), "Page: 3/3");
        tapAndCheck(rows, -R.id.action_First, null, Screens.ints(1, 20), "Page: 1/3");
    }

    @Test
    public void keyButtonsOpenTheRelatedRowsOrTheChoiceFirst() throws Exception {
        File db = TestDbs.visits(TestDbs.people(TestDbs.tempDir(), 3));
        ActShowRows2 people = open(db, "People");
        // A key button's tag reads kind;column;value. The primary-key button of row ID 1 starts
        // nothing at once, and opens the relation choice instead.
        grid(people).findViewWithTag("PK;ID;1").performClick();
        assertNull(shadowOf(people).getNextStartedActivity());
        choose("Visits");
        Intent related = shadowOf(people).getNextStartedActivity();
        assertEquals(ActShowIndxRow.class.getName(), related.getComponent().getClassName());
        // The related screen receives the chosen table, its referring column PersonID, operator
        // "=", the key value and the file path.
        assertEquals(Arrays.asList("Visits", "PersonID", "=", "1", db.getAbsolutePath()), Arrays.asList(related.getStringExtra("tbl"),
                related.getStringExtra("clm"), related.getStringExtra("opr"), related.getStringExtra("value"), related.getStringExtra("dbpath")));

        ActShowRows2 orders = open(db, "Orders");
        // A foreign-key button starts the referenced People row straight away, with no choice in
        // between.
        grid(orders).findViewWithTag("FK;PersonID;2").performClick();
        related = shadowOf(orders).getNextStartedActivity();
        assertEquals(Arrays.asList("People", "ID", "2"), Arrays.asList(related.getStringExtra("tbl"), related.getStringExtra("clm"), related.getStringExtra("value")));
        ActShowIndxRow person = Robolectric.buildActivity(ActShowIndxRow.class, related).setup().get();
        // ActShowIndxRow finds its rows in queued work, so the grid stays empty until the queue
        // runs, as the cancelled screen below shows.
        Screens.run();
        assertEquals(Screens.ints(2, 2), Screens.shown(person, "ID"));
    }

    @Test
    public void relatedRowsSearchPageSortFilterStopAndGoOn() throws Exception {
        ActShowRows2 people = open(TestDbs.visits(TestDbs.people(TestDbs.tempDir(), 3)), "People");
        grid(people).findViewWithTag("PK;ID;1").performClick();
        choose("Visits");
        Intent intent = shadowOf(people).getNextStartedActivity();
        ActShowIndxRow stopped = Robolectric.buildActivity(ActShowIndxRow.class, intent).setup().get();
        // Cancel is pressed before the queued search runs, so no rows arrive and paging reports
        // zero pages as "Page: 1/0".
        stopped.findViewById(R.id.imbCancelSearche).performClick();
        Screens.run();
        assertEquals(Arrays.asList(), Screens.shown(stopped, "VisitID"));
        tapAndCheck(stopped, R.id.Blast, "No More Next Data", Arrays.asList(), "Page: 1/0");

        ActShowIndxRow visits = Robolectric.buildActivity(ActShowIndxRow.class, intent).setup().get();
        assertEquals(View.VISIBLE, visits.findViewById(R.id.laySearche).getVisibility());
        // While the search still waits, its progress layout is visible and txvRowCount already
        // shows the 26 rows of the whole Visits table.
        assertEquals("/26", Screens.text(visits, R.id.txvRowCount));
        Screens.run();
        // After the run all 26 rows were read and 25 have PersonID 1; the progress layout hides
        // and the 25 results page as 20 and 5.
        assertEquals(Arrays.asList("26", "25", "100%"), Arrays.asList(Screens.text(visits, R.id.txvSearchingRow), Screens.text(visits, R.id.txvResultCount), Screens.text(visits, R.id.txvSearchPrecentage)));
        assertEquals(View.GONE, visits.findViewById(R.id.laySearche).getVisibility());
        assertEquals(Screens.ints(1, 20), Screens.shown(visits, "VisitID"));
        assertEquals("Page: 1/2", Screens.text(visits, R.id.txvtableinfoPage));
        tapAndCheck(visits, R.id.Bnext, null, Screens.ints(21, 25), "Page: 2/2");
        tapAndCheck(visits, -R.id.action_next, "No More Next Data", Screens.ints(21, 25), "Page: 2/2");
        tapAndCheck(visits, R.id.Bfirst, null, Screens.ints(1, 20), "Page: 1/2");
        tapAndCheck(visits, R.id.Bprevious, "No More Previous Data", Screens.ints(1, 20), "Page: 1/2");
        tapAndCheck(visits, -R.id.action_Last, null, Screens.ints(21, 25), "Page: 2/2");

        ViewGroup header = (ViewGroup) ((TableLayout) grid(visits)).getChildAt(0);
        // Child 1 of the header row is VisitID: the first tap leaves the order ascending, and the
        // second reverses it, so page 1 becomes 25 down to 6.
        header.getChildAt(1).performClick();
        assertEquals(Screens.ints(1, 20), Screens.shown(visits, "VisitID"));
        ((ViewGroup) ((TableLayout) grid(visits)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(Screens.ints(25, 6), Screens.shown(visits, "VisitID"));
        Screens.click(visits, R.id.Bsort);
        // Sort item 2 is Note, a text column, so the values order as strings: Visit1, Visit10,
        // Visit11.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(Arrays.asList("Visit1", "Visit10", "Visit11"), Screens.shown(visits, "Note").subList(0, 3));

        // Column 0 is VisitID. The result reaches 26, a row the PersonID 1 list never showed, so
        // the filter searches the whole Visits table, and the rows come back in VisitID order.
        filter(visits, 0, ">=", "20");
        Screens.run();
        assertEquals(Screens.ints(20, 26), Screens.shown(visits, "VisitID"));
        // Column 2 is Note; "=" on text leaves only the row whose Note is Visit3.
        filter(visits, 2, "=", "Visit3");
        Screens.run();
        assertEquals(Screens.ints(3, 3), Screens.shown(visits, "VisitID"));

        // Filtered rows still carry their foreign-key buttons, and PersonID 1 leads to People row
        // 1.
        grid(visits).findViewWithTag("FK;PersonID;1").performClick();
        Intent next = shadowOf(visits).getNextStartedActivity();
        assertEquals(Arrays.asList("People", "ID", "1"), Arrays.asList(next.getStringExtra("tbl"), next.getStringExtra("clm"), next.getStringExtra("value")));

        // Back is pressed while the Visit4 search is still queued, so the screen finishes and the
        // search, once run, adds no rows.
        filter(visits, 2, "=", "Visit4");
        visits.onBackPressed();
        Screens.run();
        assertTrue(visits.isFinishing());
        assertEquals(Arrays.asList(), Screens.shown(visits, "VisitID"));
    }

    @Test
    public void aTableThatCannotBeReadClosesItsScreenWithTheError() throws Exception {
        File db = TestDbs.people(TestDbs.tempDir(), 3);
        // Each of the three screens reads the table named in "tbl". With no table "Nope" in the
        // file, each one finishes during setup with a toast starting "Can Not Show Data". The one
        // Intent carries every extra, so the table name is all that is wrong.
        for (Class<? extends Activity> screen : Arrays.asList(ActShowIndxRow.class, ActShowResult2.class, ActShowRowsSort.class)) {
            Intent intent = new Intent().putExtra("tbl", "Nope").putExtra("dbpath", db.getAbsolutePath())
                    .putExtra("opr", "=").putExtra("value", "1").putExtra("clm", "ID").putExtra("sortname", "ID");
            assertTrue(Robolectric.buildActivity(screen, intent).setup().get().isFinishing());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can Not Show Data"));
        }
    }

    @Test
    public void theRowButtonAndNewOpenTheRowForm() throws Exception {
        File db = TestDbs.visits(TestDbs.people(TestDbs.tempDir(), 3));
        ActShowRows2 visits = open(db, "Visits");
        // Child 0 of a data row is the row button. Its form lists each column as a label followed
        // by an editable value, so values sit at the odd children.
        firstRow(visits).getChildAt(0).performClick();
        LinearLayout form = Screens.next(visits, ActAddNewRow.class).findViewById(R.id.lyrMainNewrow);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < form.getChildCount(); i++) shown.add(((TextView) form.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("VisitID", "1", "PersonID", "1", "Note", "Visit1", "Fee", "0.5"), shown);
        // Masking with TYPE_MASK_CLASS isolates the class bits, so the integer key gets a number
        // keyboard; Fee, at child 7, also carries the decimal flag needed for 0.5.
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) form.getChildAt(1)).getInputType() & InputType.TYPE_MASK_CLASS);
        assertTrue((((EditText) form.getChildAt(7)).getInputType() & InputType.TYPE_NUMBER_FLAG_DECIMAL) != 0);

        // New opens the same form empty: the auto-number key shows Column.AUTO_NUMBER as text and
        // Note, at child 5, is blank.
        shadowOf(visits).clickMenuItem(R.id.action_new);
        form = Screens.next(visits, ActAddNewRow.class).findViewById(R.id.lyrMainNewrow);
        assertEquals(String.valueOf(Column.AUTO_NUMBER), ((TextView) form.getChildAt(1)).getText().toString());
        assertEquals("", ((TextView) form.getChildAt(5)).getText().toString());

        ActShowRows2 items = open(TestDbs.items(TestDbs.tempDir()), "Items");
        firstRow(items).getChildAt(0).performClick();
        form = Screens.next(items, ActAddNewRow.class).findViewById(R.id.lyrMainNewrow);
        // Child 11 is the value of the sixth column of Items, shown as an ImageCell with its
        // picture already loaded.
        assertNotNull(((ImageCell) form.getChildAt(11)).getDrawable());
    }

    @Test
    public void newAfterRelatedRowsOpensTheFormOfThisTable() throws Exception {
        File db = TestDbs.visits(TestDbs.people(TestDbs.tempDir(), 3));
        ActShowRows2 people = open(db, "People");
        grid(people).findViewWithTag("PK;ID;1").performClick();
        choose("Visits");
        // The related Visits screen is built and its search run before New is pressed on People.
        Robolectric.buildActivity(ActShowIndxRow.class, shadowOf(people).getNextStartedActivity()).setup();
        Screens.run();
        shadowOf(people).clickMenuItem(R.id.action_new);
        LinearLayout form = Screens.next(people, ActAddNewRow.class).findViewById(R.id.lyrMainNewrow);
        // The form still belongs to People: child 2, the second column label, is Name.
        assertEquals("Name", ((TextView) form.getChildAt(2)).getText().toString());
    }

    @Test
    public void anOlePictureShowsInItsCellAndOpensFullScreen() throws Exception {
        ActShowRows2 items = open(TestDbs.items(TestDbs.tempDir()), "Items");
        // Child 6 is the sixth column because child 0 is the row button.
        ImageCell cell = (ImageCell) firstRow(items).getChildAt(6);
        assertNotNull(cell.getDrawable());
        cell.performClick();
        Intent full = shadowOf(items).getNextStartedActivity();
        // handed over in memory, not in the Intent, which a large picture would overflow
        assertFalse(full.hasExtra("pic"));
        // A PNG file begins with one signature byte followed by "PNG", so bytes 1 to 3 show that
        // the static field holds the picture's raw PNG data.
        assertEquals("PNG", new String(Act_ResizeImg.pendingImage, 1, 3));
        Act_ResizeImg viewer = Robolectric.buildActivity(Act_ResizeImg.class, full).setup().get();
        assertNotNull(((ImageView) viewer.findViewById(R.id.imgResize)).getDrawable());
        // The viewer takes the picture during setup and clears the static field, so the bytes are
        // not kept after use.
        assertNull(Act_ResizeImg.pendingImage);
    }

    @Test
    public void aLinkedTableShowsTheLinkedTableAlertInsteadOfRows() throws Exception {
        // Remote is a linked table: instead of rows, the screen raises an alert whose message
        // mentions "Linked".
        ActShowRows2 remote = open(TestDbs.visits(TestDbs.people(TestDbs.tempDir(), 3)), "Remote");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertTrue(shadowOf(alert).getMessage().toString().contains("Linked"));
        // Not even a header row is added to the grid.
        assertEquals(0, ((TableLayout) grid(remote)).getChildCount());
    }

    @Test
    public void theRateRowOpensTheStoreAndARatingHidesTheBar() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
        // These counts in the "apprater" preferences make this open of the rows screen show the
        // rating bar.
        prefs.edit().putLong("launch_count", 89).putLong("date_firstlaunch", 1).commit();
        File db = TestDbs.people(TestDbs.tempDir(), 3);
        ActShowRows2 rows = open(db, "People");
        RatingBar bar = rows.findViewById(R.id.ratapp);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The listener is called directly with rating 4 and fromUser true before the store button
        // is pressed.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4, true);
        rows.findViewById(R.id.btnGooglerate).performClick();
        Intent store = shadowOf(rows).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is a market URI built from the app's own package name.
        assertEquals("market://details?id=" + rows.getPackageName(), store.getDataString());
        // "No, thanks" is looked for inside tabl2, where the rating controls sit with the rows;
        // pressing it stores dontshowagain as true.
        Screens.find(rows.findViewById(R.id.tabl2), v -> v instanceof Button && "No, thanks".equals(((Button) v).getText().toString())).performClick();
        assertTrue(prefs.getBoolean("dontshowagain", false));

        prefs.edit().putLong("launch_count", 400).commit();
        // With dontshowagain set and launch_count raised, a fresh rows screen keeps the bar
        // hidden.
        assertEquals(View.GONE, open(db, "People").findViewById(R.id.ratapp).getVisibility());
    }
}
