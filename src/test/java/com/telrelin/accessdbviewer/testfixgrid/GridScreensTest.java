/*
 * Drives the grid screens ActShowTable, ActSearchResult, ActNewRow and ActTestGrid in Robolectric
 * against the Items file from TestDbs. Each test builds a QueryCondition with query() and passes
 * it as the "Opr" extra through start(). It then clicks views and reads cell texts, the page label
 * and dialogs. started() pops the intent a screen launched and reads its condition back, so the
 * test can start that next screen itself. setUp runs AsyncTask work inline and resets static
 * fields, and saves are checked by reopening the file with Jackcess.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.healthmarketscience.jackcess.ColumnBuilder;
import com.healthmarketscience.jackcess.CursorBuilder;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.DatabaseBuilder;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Row;
import com.healthmarketscience.jackcess.TableBuilder;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.MyApplication;
import com.telrelin.accessdbviewer.TestDbs;
import com.telrelin.accessdbviewer.database.AccessDbOpener;
import com.telrelin.accessdbviewer.kmimage.Act_ResizeImg;
import com.telrelin.accessdbviewer.testfixgrid.cells.CellBodyView;
import com.telrelin.accessdbviewer.testfixgrid.cells.FirstRowView;
import com.telrelin.accessdbviewer.testfixgrid.cells.HeaderCellView;
import com.telrelin.accessdbviewer.testfixgrid.editors.AttachmentEditor;
import com.telrelin.accessdbviewer.testfixgrid.editors.BooleanEditor;
import com.telrelin.accessdbviewer.testfixgrid.editors.DateEditor;
import com.telrelin.accessdbviewer.testfixgrid.editors.MultilineTextEditor;
import com.telrelin.accessdbviewer.testfixgrid.editors.TextEditor;
import com.telrelin.accessdbviewer.testfixgrid.grid.QueryCondition;
import com.telrelin.accessdbviewer.testfixgrid.old.ActTestGrid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

/** The fixed-header grid screens (issue 6), each job on the Items database of TestDbs. */
@RunWith(RobolectricTestRunner.class)
public class GridScreensTest {
    /**
     * The Items file of the current test, and the dbPath that every query() carries.
     */
    private File db;

    @Before
    public void setUp() throws Exception {
        // Runs each AsyncTask's background work at once on the calling thread, so a screen's data
        // is loaded when setup() returns. The search test swaps in a queue to keep a search
        // pending.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        db = TestDbs.items(TestDbs.tempDir());
        // As after MainActivity opened the file; the screens find it through AccessDbOpener.
        AccessDbOpener.openDatabase(RuntimeEnvironment.getApplication(), db, null);
        // static fields outlive a test in Robolectric: start each test as a new process would
        CellBodyView.selectedRow = -6;
        ActSearchResult.lastResultSet = null;
        Act_ResizeImg.pendingImage = null;
    }

    /**
     * A null column, operator and value ask for the whole table. The column type is set only when
     * one is given.
     */
    private QueryCondition query(String table, String column, String operator, String value, DataType type) {
        QueryCondition q = new QueryCondition();
        q.dbPath = db.getPath();
        q.tableName = table;
        q.columns = column;
        q.operator = operator;
        q.value = value;
        if (type != null) q.setColumnType(type);
        return q;
    }

    private static <T extends Activity> T start(Class<T> screen, QueryCondition opr) {
        // The condition travels in its string form, which started() reads back with fromJson.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("Opr", opr.toString());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen that `from` started, checked by class; its "Opr" read back. */
    private static QueryCondition started(Activity from, Class<?> screen) {
        // Pops the oldest started intent. If the screen started none, this is null and the test
        // fails here.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        QueryCondition q = new QueryCondition();
        // An intent without "Opr" yields an empty condition.
        if (next.hasExtra("Opr")) q.fromJson(next.getStringExtra("Opr"));
        return q;
    }

    private static String cell(KmBaseAct a, int row, int col) {
        // row is the index within the page shown, and col follows the table's column order, so col
        // 1 is Name.
        return ((CellBodyView) a.binding.tableFixHeaders.rowViews.get(row).get(col)).textView.getText().toString();
    }

    private static <V extends View> List<V> cells(KmBaseAct a, Class<V> type) {
        List<V> out = new ArrayList<>();
        // Only direct children of the grid are scanned, and headers and row headers are picked out
        // by their class.
        for (int i = 0; i < a.binding.tableFixHeaders.getChildCount(); i++) {
            View v = a.binding.tableFixHeaders.getChildAt(i);
            if (type.isInstance(v)) out.add(type.cast(v));
        }
        return out;
    }

    private static String page(KmBaseAct a) {
        // Joins the three labels into one string such as "50/120 Page: 1/3", so one assertion
        // covers rows shown, total rows and page.
        return a.binding.tableInfoBinding.txvDisplayRow.getText() + "" + a.binding.tableInfoBinding.txvRowCount.getText()
                + " " + a.binding.tableInfoBinding.txvPage.getText();
    }

    private static void click(View v) {
        v.performClick();
        // Clicks post work to the main looper; idle() runs it before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void menu(Activity a, int item) {
        shadowOf(a).clickMenuItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the FilterDialog that is showing and applies it. */
    private static void filter(int operator, String value) {
        // This is the dialog opened by the last header or search click. The spinner index picks
        // from that column type's operator list.
        Dialog d = ShadowDialog.getLatestDialog();
        ((Spinner) d.findViewById(R.id.spinneropr)).setSelection(operator);
        ((EditText) d.findViewById(R.id.txeclmFilterValuesDialog)).setText(value);
        click(d.findViewById(R.id.dialogOK));
    }

    @Test
    public void showsColumnsAsFixedHeadersAndTheFirstPage() {
        ActShowTable a = start(ActShowTable.class, query("Items", null, null, null, null));
        List<String> headers = new ArrayList<>();
        for (HeaderCellView h : cells(a, HeaderCellView.class)) headers.add(h.titleText.getText().toString());
        // Headers follow the column order that TestDbs declared.
        assertEquals(Arrays.asList("ID", "Name", "Qty", "Added", "InStock", "Pic"), headers);
        // 50 rows make a page, so 120 rows make 3 pages and the last one holds 20.
        assertEquals(50, a.binding.tableFixHeaders.rowViews.size());
        assertEquals(50, cells(a, FirstRowView.class).size());
        assertEquals("Item1", cell(a, 0, 1));
        assertEquals("Item50", cell(a, 49, 1));
        // The trailing space is part of the shown text.
        assertEquals("select * from [Items] ", a.binding.txvTitle.getText().toString());
        assertEquals("Items", String.valueOf(a.getSupportActionBar().getTitle()));
        assertEquals("50/120 Page: 1/3", page(a));
    }

    @Test
    public void toolbarAndMenuMoveBetweenPages() {
        ActShowTable a = start(ActShowTable.class, query("Items", null, null, null, null));
        // Page 2 holds rows 51 to 100.
        click(a.binding.actionBarBinding.btnNext);
        assertEquals("Item51", cell(a, 0, 1));
        assertEquals("100/120 Page: 2/3", page(a));
        click(a.binding.actionBarBinding.btnLast);
        assertEquals(20, a.binding.tableFixHeaders.rowViews.size());
        assertEquals("Item101", cell(a, 0, 1));
        click(a.binding.actionBarBinding.btnPrevious);
        assertEquals("Item51", cell(a, 0, 1));
        click(a.binding.actionBarBinding.btnFirst);
        assertEquals("Item1", cell(a, 0, 1));
        // Last, then previous, then next lands back on page 3.
        for (int item : new int[]{R.id.action_Last, R.id.action_previous, R.id.action_next}) menu(a, item);
        assertEquals("Item101", cell(a, 0, 1));
        menu(a, R.id.action_First);
        assertEquals("Item1", cell(a, 0, 1));
    }

    @Test
    public void sortAsksForAColumnAndAgainReverses() {
        ActShowTable a = start(ActShowTable.class, query("Items", null, null, null, null));
        click(a.binding.actionBarBinding.btnSort);
        AlertDialog columns = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Qty", columns.getListView().getAdapter().getItem(2));
        // Index 2 of the column list is Qty.
        shadowOf(columns).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Sorted by ascending Qty, 18 rows hold 0 (IDs 7, 14, …, 119 and row 120) and 17 hold 1.
        // Rows 36 to 52 therefore hold 2, and the 50th row shows 2.
        assertEquals("0", cell(a, 0, 2));
        assertEquals("2", cell(a, 49, 2));
        // Sorting the same column again reverses the order, so Qty 6 comes first.
        menu(a, R.id.action_Sort);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6", cell(a, 0, 2));
    }

    @Test
    public void aSortFromPageTwoShowsItsFirstPageAndLabels() {
        ActShowTable a = start(ActShowTable.class, query("Items", null, null, null, null));
        // Items has six columns.
        assertEquals("6", a.binding.tableInfoBinding.txvColumnsCount.getText().toString());
        click(a.binding.actionBarBinding.btnNext);
        click(a.binding.actionBarBinding.btnSort);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // A sort made on page 2 returns to page 1 of the sorted rows.
        assertEquals("0", cell(a, 0, 2));
        assertEquals("50/120 Page: 1/3", page(a));
    }

    @Test
    public void resultsSortedByASecondColumnKeepTheirRows() {
        // Qty = 3 matches IDs 3, 10, …, 115: 17 rows. Sorting by Name and then by Added must
        // reorder only those rows.
        ActSearchResult a = start(ActSearchResult.class, query("Items", "Qty", "=", "3", DataType.LONG));
        for (int column : new int[]{1, 3}) {
            click(a.binding.actionBarBinding.btnSort);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(column);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(17, a.binding.tableFixHeaders.rowViews.size());
        for (List<View> row : a.binding.tableFixHeaders.rowViews) assertEquals("3", ((CellBodyView) row.get(2)).textView.getText().toString());
    }

    @Test
    public void searchAsksForTheValueByColumnTypeAndOpensTheResults() {
        ActShowTable a = start(ActShowTable.class, query("Items", null, null, null, null));
        // Header cell 1 is Name, a text column, so its operators start with Like; index 1 is =.
        click(cells(a, HeaderCellView.class).get(1));
        Spinner operators = ShadowDialog.getLatestDialog().findViewById(R.id.spinneropr);
        assertEquals("Like", operators.getAdapter().getItem(0));
        filter(1, "Item5");
        QueryCondition q = started(a, ActSearchResult.class);
        assertEquals(Arrays.asList("Items", "Name", "=", "Item5", DataType.TEXT), Arrays.asList(q.tableName, q.columns, q.operator, q.value, q.getColumnType()));
        // Only the intent exists so far; no result screen has stored a result set.
        assertNull(ActSearchResult.lastResultSet);

        click(a.binding.actionBarBinding.btnSearch);
        // From the search button, item 2 of the column list is Qty. A number column offers four
        // operators, and index 2 is >=.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        operators = ShadowDialog.getLatestDialog().findViewById(R.id.spinneropr);
        assertEquals(4, operators.getAdapter().getCount());
        filter(2, "3");
        q = started(a, ActSearchResult.class);
        assertEquals(Arrays.asList("Qty", ">=", "3", DataType.LONG), Arrays.asList(q.columns, q.operator, q.value, q.getColumnType()));
    }

    @Test
    public void searchResultsRunStopAndPage() {
        // ID has an index of its own: the index path.
        ActSearchResult a = start(ActSearchResult.class, query("Items", "ID", "=", "7", DataType.LONG));
        // ID 7 is a single row.
        assertEquals(1, a.binding.tableFixHeaders.rowViews.size());
        assertEquals("Item7", cell(a, 0, 1));
        // Qty stands second in NameQty: the full scan, which pages.
        a = start(ActSearchResult.class, query("Items", "Qty", ">=", "1", DataType.LONG));
        assertFalse(a.pending);
        assertEquals(View.GONE, a.binding.searchBarBinding.getRoot().getVisibility());
        // Qty >= 1 leaves out the 18 rows with Qty 0: 120 − 18 = 102 matches, paged as 3.
        assertEquals("50/102 Page: 1/3", page(a));
        click(a.binding.actionBarBinding.btnNext);
        // IDs 1 to 58 hold 50 matches (58 less the 8 multiples of 7), so page 2 opens on ID 59.
        assertEquals("Item59", cell(a, 0, 1));
        // Stopped before it reads a row, the search ends with what it found: nothing.
        List<Runnable> background = new ArrayList<>();
        // The work is queued instead of run, so the search stays pending and its bar shows.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        a = start(ActSearchResult.class, query("Items", "Qty", "=", "3", DataType.LONG));
        assertTrue(a.pending);
        assertEquals(View.VISIBLE, a.binding.searchBarBinding.getRoot().getVisibility());
        click(a.binding.searchBarBinding.imbCancelSearch);
        // The cancel comes before any row is read. The queued work then runs, and idle() delivers
        // its end to the screen.
        background.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.pending);
        assertEquals(0, a.cursor.getRowCount());
        // A failed search frees the buttons.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A table that does not exist makes the search fail.
        a = start(ActSearchResult.class, query("NoSuchTable", "Qty", "=", "3", DataType.LONG));
        assertFalse(a.pending);
    }

    @Test
    public void deepSearchWidensTheValueOrSearchesTheWholeTable() {
        ActSearchResult a = start(ActSearchResult.class, query("Items", "Name", "Like", "tem11", DataType.TEXT));
        // Like without wildcards must equal the whole value, and no Name is "tem11". The screen
        // offers the value wrapped in *.
        assertEquals(0, a.cursor.getRowCount());
        assertEquals(View.VISIBLE, a.binding.deepSearchBinding.getRoot().getVisibility());
        assertEquals("*tem11*", a.binding.deepSearchBinding.txvDeepSearch.getText().toString());
        click(a.binding.deepSearchBinding.btnTryDeepSearch);
        // *tem11* matches Item11 and Item110 to Item119: 11 rows.
        assertEquals(11, a.cursor.getRowCount());
        // A search on a result screen refines its rows: none of Qty = 3 has Qty = 4.
        a = start(ActSearchResult.class, query("Items", "Qty", "=", "3", DataType.LONG));
        click(cells(a, HeaderCellView.class).get(2));
        // Header cell 2 is Qty; operator 0 is =, with value 4.
        filter(0, "4");
        // The refining condition joins both tests with and, so no row can pass.
        a = start(ActSearchResult.class, started(a, ActSearchResult.class));
        assertEquals(0, a.cursor.getRowCount());
        assertTrue(a.searchParams.queryString.contains(" and "));
        click(a.binding.deepSearchBinding.btnTryDeepSearch);
        // Deep search then drops the Qty = 3 part: 17 rows have Qty 4 (IDs 4, 11, …, 116), with
        // Item4 first.
        assertEquals(17, a.cursor.getRowCount());
        assertEquals("Item4", cell(a, 0, 1));
    }

    @Test
    public void tapOnABodyCellHighlightsItsRow() {
        ActShowTable a = start(ActShowTable.class, query("Items", null, null, null, null));
        List<List<View>> rows = a.binding.tableFixHeaders.rowViews;
        // Tapping any cell selects its whole row, which is drawn with the header background.
        click(rows.get(3).get(1));
        for (View v : rows.get(3)) assertEquals(R.drawable.cell_header_border_bottom_right_gray, background(v));
        click(rows.get(5).get(2));
        // The next tap moves the selection: row 3 goes back to white, while row 4 shows light
        // gray.
        assertEquals(R.drawable.cell_white_border_bottom_right_gray, background(rows.get(3).get(0)));
        assertEquals(R.drawable.cell_header_border_bottom_right_gray, background(rows.get(5).get(0)));
        assertEquals(R.drawable.cell_lightgray_border_bottom_right_gray, background(rows.get(4).get(0)));
    }

    private static int background(View cell) {
        // getCreatedFromResId gives the drawable resource that the background was loaded from.
        return shadowOf(((CellBodyView) cell).rootView.getBackground()).getCreatedFromResId();
    }

    @Test
    public void tapOnAKeyOrPictureCellFollowsIt() {
        ActShowTable sales = start(ActShowTable.class, query("Sales", null, null, null, null));
        // Cell 1 of a Sales row is ItemID, which is related to Items.ID, so the tap opens the
        // Items row it points to.
        click(sales.binding.tableFixHeaders.rowViews.get(0).get(1));
        QueryCondition q = started(sales, ActSearchResult.class);
        assertEquals(Arrays.asList("Items", "ID", "=", "1"), Arrays.asList(q.tableName, q.columns, q.operator, q.value));
        ActSearchResult item = start(ActSearchResult.class, q);
        assertEquals("Item1", cell(item, 0, 1));

        ActShowTable items = start(ActShowTable.class, query("Items", null, null, null, null));
        // ID of Items is related to both Sales and Returns, so the tap asks which one to follow.
        // Each choice reads "table>column".
        click(items.binding.tableFixHeaders.rowViews.get(0).get(0));
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, choice.getListView().getAdapter().getCount());
        shadowOf(choice).clickOnItem(1);
        q = started(items, ActSearchResult.class);
        assertEquals(choice.getListView().getAdapter().getItem(1), q.tableName + ">" + q.columns);
        assertEquals("1", q.value);
        // Item 1 has two sales and one return.
        assertEquals(q.tableName.equals("Sales") ? 2 : 1, start(ActSearchResult.class, q).cursor.getRowCount());

        // Cell 5 is Pic. Row 1 holds the PNG package, and its bytes reach Act_ResizeImg through
        // the static pendingImage.
        click(items.binding.tableFixHeaders.rowViews.get(0).get(5));
        Intent pic = shadowOf(items).getNextStartedActivity();
        assertEquals(Act_ResizeImg.class.getName(), pic.getComponent().getClassName());
        assertTrue(Act_ResizeImg.pendingImage.length > 0);

        // a picture cell bound to the key column before its picture has loaded shows the key
        CellBodyView key = (CellBodyView) items.binding.tableFixHeaders.rowViews.get(0).get(0);
        CellBodyView cell = (CellBodyView) items.binding.tableFixHeaders.rowViews.get(0).get(5);
        Row first = items.tableInfo.displayRows.get(0);
        // The same view is bound first to the picture column and then to the key column, as a
        // recycled cell would be. idle() lets any pending picture load finish before the check.
        cell.bindBody(first, items.tableInfo.columns.get(5), 0, 5);
        cell.bindBody(first, items.tableInfo.columns.get(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shadowOf(key.imageButton.getDrawable()).getCreatedFromResId(), shadowOf(cell.imageButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void shareRendersTheGridAsAnImage() throws Exception {
        // Share draws the grid into an image and starts Act_ResizeImg with its bytes.
        ActShowTable a = start(ActShowTable.class, query("Items", null, null, null, null));
        menu(a, R.id.action_Share);
        started(a, Act_ResizeImg.class);
        assertTrue(Act_ResizeImg.pendingImage.length > 0);

        // rows wider than a view's drawing cache may be: they stay blank in the image
        File wide = new File(TestDbs.tempDir(), "wide.accdb");
        try (Database d = DatabaseBuilder.create(Database.FileFormat.V2010, wide)) {
            TableBuilder columns = new TableBuilder("Wide");
            // 200 text columns, with one value in the first, make the row wider than a drawing
            // cache allows.
            for (int i = 0; i < 200; i++) columns.addColumn(new ColumnBuilder("Column" + i, DataType.TEXT));
            columns.toTable(d).addRow("a value");
        }
        QueryCondition q = query("Wide", null, null, null, null);
        // query() sets the Items file; this points the condition at the new file instead.
        q.dbPath = wide.getPath();
        a = start(ActShowTable.class, q);
        // Cleared first, so only this share can fill it.
        Act_ResizeImg.pendingImage = null;
        menu(a, R.id.action_Share);
        assertTrue(Act_ResizeImg.pendingImage.length > 0);
    }

    @Test
    public void tapOnARowHeaderEditsTheRowAndSaveWritesIt() throws Exception {
        ActShowTable a = start(ActShowTable.class, query("Items", null, null, null, null));
        // On the last page, row header 19 is ID 120, the row with no Name or date and with a
        // picture.
        click(a.binding.actionBarBinding.btnLast);
        click(cells(a, FirstRowView.class).get(19));
        Row shown = MyApplication.getSelectedRow();
        ActNewRow edit = start(ActNewRow.class, started(a, ActNewRow.class));
        View[] editors = new View[6];
        // Collects each column's editor view, in column order.
        for (int i = 0; i < 6; i++) editors[i] = edit.rowModel.columns.get(i).view;
        // Editors follow column types: number columns get a TextEditor and the text column Name a
        // multiline one, followed by the date, yes/no and OLE editors.
        List<Class<?>> kinds = Arrays.asList(TextEditor.class, MultilineTextEditor.class, TextEditor.class,
                DateEditor.class, BooleanEditor.class, AttachmentEditor.class);
        for (int i = 0; i < 6; i++) assertEquals(kinds.get(i), editors[i].getClass());
        EditText name = editors[1].findViewById(R.id.edtValue);
        // A null Name shows as empty text.
        assertEquals("", name.getText().toString());
        // Only the input class is compared; the flags are masked out.
        assertEquals(InputType.TYPE_CLASS_TEXT, name.getInputType() & InputType.TYPE_MASK_CLASS);
        name.setText("Named");
        ((EditText) editors[2].findViewById(R.id.edtValue)).setText("9");
        ((BooleanEditor) editors[4]).setChecked(false);
        click(edit.findViewById(R.id.btnSaveNewRow));
        // A save that succeeds finishes the screen and shows no toast.
        assertTrue(edit.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        // The Row the grid shows, taken from MyApplication before the edit, is changed in place.
        // The untouched null date stays null.
        assertEquals("Named", shown.get("Name"));
        assertNull(shown.get("Added"));
        try (Database check = DatabaseBuilder.open(db)) {
            // Reopened with Jackcess to read what was written; the picture bytes must survive the
            // save.
            Row saved = CursorBuilder.findRowByPrimaryKey(check.getTable("Items"), 120);
            assertEquals(Arrays.asList("Named", 9, false, null), Arrays.asList(saved.get("Name"), saved.get("Qty"), saved.get("InStock"), saved.get("Added")));
            assertNotNull(saved.getBytes("Pic"));
        }
        // A table that cannot be loaded is logged, and the screen still opens; the older grid says so.
        assertFalse(start(ActNewRow.class, query("NoSuchTable", null, null, null, null)).isFinishing());
        start(ActTestGrid.class, query("NoSuchTable", null, null, null, null));
        assertEquals("Can Not Show Data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedOrTypedDayIsWhatSaveWrites() throws Exception {
        ActShowTable a = start(ActShowTable.class, query("Items", null, null, null, null));
        // Row header 4 on page 1 is ID 5.
        click(cells(a, FirstRowView.class).get(4));
        ActNewRow edit = start(ActNewRow.class, started(a, ActNewRow.class));
        DateEditor added = (DateEditor) edit.rowModel.columns.get(3).view;
        click(added.findViewById(R.id.btnEdit));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(6, picker.getDatePicker().getDayOfMonth()); // Item5 was added on 2021-03-06
        // Months count from 0, so this picks 2001-02-03.
        picker.updateDate(2001, 1, 3);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The picked day is written into the field as year-month-day.
        assertEquals("2001-02-03", ((EditText) added.findViewById(R.id.edtValue)).getText().toString());
        click(edit.findViewById(R.id.btnSaveNewRow));

        click(cells(a, FirstRowView.class).get(5));
        edit = start(ActNewRow.class, started(a, ActNewRow.class));
        ((EditText) edit.rowModel.columns.get(3).view.findViewById(R.id.edtValue)).setText("2002-04-05");
        // ID 6 gets a typed date instead of a picked one.
        click(edit.findViewById(R.id.btnSaveNewRow));

        click(cells(a, FirstRowView.class).get(6));
        edit = start(ActNewRow.class, started(a, ActNewRow.class));
        ((EditText) edit.rowModel.columns.get(3).view.findViewById(R.id.edtValue)).setText("2001-13-45");
        // ID 7 gets a date with month 13 and day 45.
        click(edit.findViewById(R.id.btnSaveNewRow));
        try (Database check = DatabaseBuilder.open(db)) {
            assertEquals(new GregorianCalendar(2001, 1, 3).getTime(), CursorBuilder.findRowByPrimaryKey(check.getTable("Items"), 5).get("Added"));
            assertEquals(new GregorianCalendar(2002, 3, 5).getTime(), CursorBuilder.findRowByPrimaryKey(check.getTable("Items"), 6).get("Added"));
            // ID 7 keeps its first date, 2021-03-08 (1 + 7 % 28 = 8), so the invalid text was not
            // written.
            assertEquals(new GregorianCalendar(2021, 2, 8).getTime(), CursorBuilder.findRowByPrimaryKey(check.getTable("Items"), 7).get("Added"));
        }
    }

    @Test
    public void backFromSaveTheGridShowsTheNewValues() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActShowTable.class)
                .putExtra("Opr", query("Items", null, null, null, null).toString());
        // A controller is kept rather than the Activity, so the test can take the grid through
        // pause, stop and restart around the edit.
        ActivityController<ActShowTable> screen = Robolectric.buildActivity(ActShowTable.class, intent).setup();
        click(cells(screen.get(), FirstRowView.class).get(0));
        ActNewRow edit = start(ActNewRow.class, started(screen.get(), ActNewRow.class));
        // Paused and stopped, as when the edit screen covers it.
        screen.pause().stop();
        ((EditText) edit.rowModel.columns.get(1).view.findViewById(R.id.edtValue)).setText("Named");
        click(edit.findViewById(R.id.btnSaveNewRow));
        // Back on screen, the grid must show the saved Name in row 0.
        screen.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Named", cell(screen.get(), 0, 1));
    }
}
