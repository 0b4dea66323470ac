/*
 * Drives MainActivity along each way a database reaches it: a file Uri in a VIEW Intent, the
 * ActFileExplorer screen, a document from the system picker copied into the cache, and the
 * recent-files list. Each way ends in ActTablesName holding the file's path. Further tests cover a
 * password prompt, a file that is not a database, refused storage permission, and the hand-off
 * from a tapped table to ActShowRows2. Results of started screens are fed back by hand with
 * receiveResult, and background copies are queued so the test decides when they run.
 */
package com.telrelin.accessdbviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TableLayout;
import android.widget.TextView;

import com.galtavel.filechooser.ActFileExplorer;
import com.galtavel.filechooser.FileEntry;
import com.telrelin.access_db_viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start (issue 3): MainActivity opens Access files four ways and shows their tables. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup runs create, start, post-create, resume and the visible step, so the returned screen
     * is ready for clicks.
     */
    private static MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Launches MainActivity with the storage permission granted, with the Intent's file if any. */
    private static MainActivity open(File file) {
        // Granting both storage permissions keeps these launches off the refusal path that
        // storageRefusedForGoodOffersTheSettings exercises.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A null file gives a plain MAIN launch; otherwise the file arrives as a file Uri in a
        // VIEW Intent.
        return launch(file == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
    }

    private static void tap(ListView list, int position) {
        // The row view is built through the adapter, and the position is passed as both the
        // position and the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // FileEntry items give their name; any other item is turned into text with
            // String.valueOf, which for a recent file reads name>path.
            names.add(item instanceof FileEntry ? ((FileEntry) item).getName() : String.valueOf(item));
        }
        return names;
    }

    @Test
    public void theLauncherShowsNoRecentFilesAndTwoButtons() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher entry for this package must resolve to MainActivity.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), launcher);

        MainActivity main = launch(home);
        // A fresh test run has no stored recent files, so the list starts empty.
        assertEquals(0, main.recentList.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnOpenFile).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnBrowse).getVisibility());
    }

    @Test
    public void aFileSentAtStartShowsItsTables() throws Exception {
        File file = TestDbs.people(TestDbs.tempDir(), 3);
        ActTablesName tables = Screens.open(open(file), ActTablesName.class);
        assertEquals("people.accdb", ((TextView) tables.findViewById(R.id.txvDBName)).getText().toString());
        assertEquals(file.getAbsolutePath(), ((TextView) tables.findViewById(R.id.txvPath)).getText().toString());
        // The generated file holds two tables, People and Orders, so the count line reads 2.
        assertEquals("Tables Count : 2", ((TextView) tables.findViewById(R.id.txvTablesCount)).getText().toString());
        List<String> names = names((ListView) tables.findViewById(R.id.lstTablesName));
        assertTrue(names.containsAll(Arrays.asList("People", "Orders")));
    }

    @Test
    public void theExplorerListsAccessFilesGoesInAndBackAndOpensTheTappedFile() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File dbs = new File(root, "dbs");
        // The folder sits under the external storage root so the explorer's storage row can reach
        // it; notes.txt is written beside the database to show that other files are left out of
        // the listing.
        dbs.mkdirs();
        TestDbs.people(dbs, 3);
        Files.write(new File(dbs, "notes.txt").toPath(), "text".getBytes());
        MainActivity main = open(null);
        main.findViewById(R.id.btnBrowse).performClick();
        // Browse starts the explorer for a result; its Intent is reused to build the explorer by
        // hand, since the next screen is not started automatically here.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ActFileExplorer explorer = Robolectric.buildActivity(ActFileExplorer.class, request.intent).setup().get();

        // The first row of the storage table holds one view per root, each tagged with its
        // FileEntry; only the root whose path matches external storage is clicked.
        TableRow roots = (TableRow) ((TableLayout) explorer.findViewById(R.id.tblStorge)).getChildAt(0);
        for (int i = 0; i < roots.getChildCount(); i++) {
            if (((FileEntry) roots.getChildAt(i).getTag()).getPath().equals(root.getAbsolutePath())) {
                roots.getChildAt(i).performClick();
            }
        }
        ListView list = (ListView) explorer.findViewById(R.id.lstFileexplorer);
        tap(list, names(list).indexOf("dbs"));
        // Inside dbs the list holds only the parent entry and the database, so notes.txt was
        // filtered out.
        assertEquals(Arrays.asList("..", "people.accdb"), names(list));
        // Back moves up one folder instead of closing the explorer, so dbs is listed again.
        explorer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(names(list).contains("dbs"));
        tap(list, names(list).indexOf("dbs"));
        // Position 1 is the database, just after the parent entry, and choosing it finishes the
        // explorer.
        tap(list, 1);

        assertTrue(explorer.isFinishing());
        // The explorer's result Intent is handed back to MainActivity, which opens the chosen
        // file's tables.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(explorer).getResultIntent());
        assertEquals(new File(dbs, "people.accdb").getAbsolutePath(), Screens.open(main, ActTablesName.class).dbPath);
    }

    @Test
    public void aPickedDocumentIsCopiedWithACancellableProgressAndOpens() throws Exception {
        final File file = TestDbs.people(TestDbs.tempDir(), 3);
        Uri uri = Uri.parse("content://docs.example/document/picked.accdb");
        // The resolver opens a new stream on the generated database each time the content Uri is
        // read, so both passes below can copy it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        List<Runnable> background = new ArrayList<>();
        // AsyncTask work is queued in background instead of run, so Cancel can be pressed before
        // the copy starts and the copy then run by hand.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        MainActivity main = open(null);

        // The first pass cancels and the second lets the copy finish.
        for (boolean cancel : new boolean[]{true, false}) {
            main.findViewById(R.id.btnOpenFile).performClick();
            ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
            // The picker's answer is fed back as a content Uri, which the screen copies behind a
            // progress dialog.
            shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            if (cancel) {
                ((AlertDialog) progress).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                // The cancel is processed on the main looper before the queued copy runs.
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Each pass queues exactly one task, the copy, which is taken from the front and run
            // here.
            background.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
            // Whether cancelled or finished, the progress dialog is closed afterwards.
            assertFalse(progress.isShowing());
            if (cancel) { // the copy stopped and was dropped; the last screen started is still the picker
                assertFalse(new File(main.getCacheDir(), "picked.accdb").exists());
                assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(main).getNextStartedActivity().getAction());
            }
        }
        // The copy keeps the Uri's last segment as its name inside the cache directory, and that
        // path is what ActTablesName opens.
        assertEquals(new File(main.getCacheDir(), "picked.accdb").getAbsolutePath(), Screens.open(main, ActTablesName.class).dbPath);
    }

    @Test
    public void anOpenedFileIsARecentFileThatReopensAndCanBeRemoved() throws Exception {
        File file = TestDbs.people(TestDbs.tempDir(), 3);
        MainActivity main = open(file);
        Screens.open(main, ActTablesName.class);
        // A recent entry prints as the file name, then >, then the full path.
        assertEquals(Arrays.asList("people.accdb>" + file.getAbsolutePath()), names(main.recentList));

        tap(main.recentList, 0);
        assertEquals(file.getAbsolutePath(), Screens.open(main, ActTablesName.class).dbPath);

        // Negative comes first and must keep the entry, because the positive pass afterwards still
        // needs row 0 to remove.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            // A new row view is built from position 0 on each pass.
            View row = main.recentList.getAdapter().getView(0, null, main.recentList);
            row.findViewById(R.id.imgRemoveRecent).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, main.recentList.getAdapter().getCount());
        // Removal clears the list stored in AppPrefs as well as the adapter.
        assertTrue(AppPrefs.PrefsAccessor.getRecentFiles(main).isEmpty());
    }

    @Test
    public void aPasswordFileAsksForThePasswordUntilItIsRight() throws Exception {
        File file = new File(TestDbs.tempDir(), "db2007-enc.accdb");
        // The encrypted sample is read from a path relative to the working directory and copied,
        // so the test works on its own copy.
        Files.copy(new File("../shared/testdata/db2007-enc.accdb").toPath(), file.toPath());
        MainActivity main = open(file);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PasswordDialog);

        ((EditText) prompt.findViewById(R.id.txtPass)).setText("wrong");
        // A wrong password shows the error line inside the same dialog and keeps it open for
        // another try.
        prompt.findViewById(R.id.dialogOK).performClick();
        TextView error = (TextView) prompt.findViewById(R.id.txvError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.getText().toString().startsWith("Incorrect password provided"));
        assertTrue(prompt.isShowing());

        ((EditText) prompt.findViewById(R.id.txtPass)).setText("Test123");
        prompt.findViewById(R.id.dialogOK).performClick();
        assertFalse(prompt.isShowing());
        // The correct password closes the prompt, and the file's single table, Table1, is listed.
        assertEquals(Arrays.asList("Table1"), names((ListView) Screens.open(main, ActTablesName.class).findViewById(R.id.lstTablesName)));
    }

    @Test
    public void aFileThatIsNoAccessDatabaseShowsItsErrorAndStays() throws Exception {
        File file = new File(TestDbs.tempDir(), "notes.mdb");
        // Plain text under an Access extension fails to open, so the extension alone does not
        // decide.
        Files.write(file.toPath(), "not a database".getBytes());
        MainActivity main = open(file);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertFalse(message.isEmpty());
        // No other screen is started, and MainActivity stays open behind the error dialog.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void storageRefusedForGoodOffersTheSettings() {
        // No permissions are granted here, so Open File asks for them.
        MainActivity main = launch(new Intent(Intent.ACTION_MAIN));
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            main.findViewById(R.id.btnOpenFile).performClick();
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            // Both requested permissions come back denied, which brings up the dialog offering the
            // settings.
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        // Yes opened the settings once; Cancel opened nothing
        List<Intent> settings = new ArrayList<>();
        // Every started Intent is drained and only settings ones are counted, so other starts do
        // not disturb the count.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(started.getAction())) settings.add(started);
        }
        assertEquals(1, settings.size());
        // The settings screen is opened for this app's own package.
        assertEquals("package:" + main.getPackageName(), settings.get(0).getDataString());
    }

    @Test
    public void tappingATableOpensItsRows() throws Exception {
        File file = TestDbs.people(TestDbs.tempDir(), 3);
        ActTablesName tables = Screens.open(open(file), ActTablesName.class);
        ListView list = (ListView) tables.findViewById(R.id.lstTablesName);
        // Tapping Orders starts ActShowRows2 with the table name and database path as extras.
        tap(list, names(list).indexOf("Orders"));
        Intent rows = shadowOf(tables).getNextStartedActivity();
        assertEquals(ActShowRows2.class.getName(), rows.getComponent().getClassName());
        assertEquals("Orders", rows.getStringExtra("tbl"));
        assertEquals(file.getAbsolutePath(), rows.getStringExtra("dbpath"));
    }
}
