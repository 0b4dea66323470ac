/*
 * Starts the viewer: it lists recently opened Access files and offers two ways to choose one, the
 * system document picker and an in-app explorer limited to .mdb and .accdb. A chosen path goes to
 * connectDb. On success, connectDb records the path as recent, refreshes the list and starts the
 * tables screen. Documents that arrive as content Uris are first copied into the cache folder by
 * CopyUriTask. Results from both pickers return through onActivityResult and are told apart by
 * request code.
 */
package com.telrelin.accessdbviewer;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.galtavel.filechooser.ActFileExplorer;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.InvalidCredentialsException;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.adapter.RecentFileAdapter;
import com.telrelin.accessdbviewer.database.AccessDbOpener;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The launcher: the recent files, a button for the system document picker and one for the in-app
 * explorer. An Access file sent to the app (ACTION_VIEW) opens at start.
 */
public class MainActivity extends BaseAct {

    /**
     * Request codes that onActivityResult uses to tell the system picker's result from the
     * explorer's.
     */
    static final int PICK_DOCUMENT = 1;
    static final int PICK_FILE = 2;

    Context activityContext;
    // set by the two open buttons (false: system picker, true: explorer)
    boolean paused;
    ListView recentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        activityContext = this;

        // Must be set before loadRecentList, which puts its adapter on this view.
        recentList = findViewById(R.id.lstRecentFiles);
        recentList.setOnItemClickListener(new TableItemClickListener(this));
        findViewById(R.id.btnOpenFile).setOnClickListener(new RequestPermissionClickListener(this));
        findViewById(R.id.btnBrowse).setOnClickListener(new BrowseClickListener(this));
        loadRecentList();
        loadAds(this);

        // A file sent to the app: a file Uri opens in place, a content Uri is copied first (once:
        // not again when the screen is recreated)
        Uri uri = getIntent().getData();
        if (savedInstanceState == null && Intent.ACTION_VIEW.equals(getIntent().getAction()) && uri != null) {
            // A content Uri has no usable file path, so it is copied. Any other scheme, such as
            // file, is opened by its path once storage permission is granted.
            if ("content".equals(uri.getScheme())) {
                new CopyUriTask().execute(uri);
            } else {
                requestStoragePermission(new PermissionGrantedListener(this, uri.getPath(), uri));
            }
        }
    }

    /**
     * Asks for read and write storage together; onGranted runs only when they are granted, and the
     * rationale and denied handlers take the other outcomes.
     */
    void requestStoragePermission(Action onGranted) {
        AndPermission.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(new PermissionRationaleHandler(this))
                .onGranted(onGranted)
                .onDenied(new PermissionDeniedHandler(this))
                .start();
    }

    void openSystemFileChooser() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, PICK_DOCUMENT);
    }

    void openFileChooser() {
        Intent intent = new Intent(this, ActFileExplorer.class);
        // The explorer reads its extension filter from "filterFileExtension" and returns the
        // chosen path in "fileSelected".
        intent.putStringArrayListExtra("filterFileExtension", new ArrayList<String>(Arrays.asList(".mdb", ".accdb")));
        startActivityForResult(intent, PICK_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result with no data, leaves the screen as it is.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_FILE) {
            String path = data.getStringExtra("fileSelected");
            // The explorer returns a plain file path, so the file opens in place without a copy.
            connectDb(path, null);
        } else if (requestCode == PICK_DOCUMENT && data.getData() != null) {
            // A document Uri cannot be opened as a path, so it is copied first, just as a sent
            // content Uri is.
            new CopyUriTask().execute(data.getData());
        }
    }

    /**
     * Opens the file; a password-protected one brings up the password prompt, any other failure
     * shows its message and the screen stays.
     */
    void connectDb(String path, Uri uri) {
        File file = new File(path);
        try {
            // Opening and listing both run inside the try, so a failure in showTables also falls
            // into the catches below. The null argument is the password for the first attempt.
            showTables(AccessDbOpener.openDatabase(this, file, null), file.getAbsolutePath());
        } catch (InvalidCredentialsException e) {
            // A locked file gets a password prompt; OpenDbPasswordListener receives the same file
            // so it can retry with the entered password.
            PasswordDialog dialog = new PasswordDialog(this);
            dialog.showPrompt(new OpenDbPasswordListener(this, file, dialog));
        } catch (Exception e) {
            AppLog.logError("connectDb", e);
            new AlertDialog.Builder(this)
                    .setTitle("Can't open " + file.getName())
                    .setMessage(e.getMessage())
                    .setPositiveButton("OK", null)
                    .show();
        }
    }

    void showTables(Database db, String path) throws IOException {
        // Tables are listed before the path is recorded, so a file whose tables cannot be read
        // never reaches the recent list.
        String[] tables = AccessDbOpener.listTableNames(db);
        AppPrefs.PrefsAccessor.addRecentFile(this, path);
        // Refreshed here so the file is at the top when the user comes back to this screen.
        loadRecentList();
        Intent intent = new Intent(this, ActTablesName.class);
        // ActTablesName reads these three keys: the table names, the full path and the bare file
        // name.
        intent.putExtra("tbls", tables);
        intent.putExtra("dbpath", path);
        intent.putExtra("DBName", new File(path).getName());
        startActivity(intent);
    }

    void loadRecentList() {
        List<String> items = new ArrayList<String>();
        for (String path : AppPrefs.PrefsAccessor.getRecentFiles(this)) {
            // Each entry is "name>path"; for example, /sdcard/a/x.mdb gives
            // "x.mdb>/sdcard/a/x.mdb".
            items.add(new File(path).getName() + ">" + path);
        }
        RecentFileAdapter adapter = new RecentFileAdapter(this, R.layout.lst_table_item, items);
        // Lets a row's remove control take its path out of the saved list.
        adapter.removeListener = new RemoveFileClickListener(this);
        recentList.setAdapter(adapter);
    }

    /**
     * Copies a document (content Uri) into the cache folder, then opens the copy. The progress
     * dialog's Cancel clears running, which stops the copy and drops it.
     */
    class CopyUriTask extends AsyncTask<Uri, Void, File> {
        /**
         * Read by the copy loop on the worker thread before each read; once false, the loop stops
         * and the copy is discarded.
         */
        boolean running = true;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setTitle("Copying file...");
            // Not cancelable, so back and outside taps cannot dismiss it; only the Cancel button
            // ends the copy early.
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new MainCancelFlagListener(this));
            progressDialog.show();
        }

        @Override
        protected File doInBackground(Uri... uris) {
            // This is the fallback name when the provider gives no display name.
            String name = uris[0].getLastPathSegment();
            Cursor cursor = getContentResolver().query(uris[0], new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
                cursor.close();
            }
            // getName keeps only the last part, so the copy always lands directly in the cache
            // folder ("a/b.mdb" becomes "b.mdb"). A later copy with the same name overwrites it.
            File file = new File(getCacheDir(), new File(name).getName());
            try (InputStream in = getContentResolver().openInputStream(uris[0]);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                // Stops at end of stream, where read returns -1, or when running is cleared.
                while (running && (count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } catch (Exception e) {
                AppLog.logError("CopyUriTask", e);
                // A failed copy deletes the partial file and returns null, so onPostExecute opens
                // nothing.
                file.delete();
                return null;
            }
            // A copy cancelled mid-way is incomplete, so it is deleted rather than opened.
            if (!running) {
                file.delete();
                return null;
            }
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            // The dialog is dismissed whether the copy worked or not.
            progressDialog.dismiss();
            if (file != null) {
                // Runs on the UI thread, so connectDb's dialogs and the next screen can start from
                // here.
                connectDb(file.getAbsolutePath(), null);
            }
        }
    }
}
