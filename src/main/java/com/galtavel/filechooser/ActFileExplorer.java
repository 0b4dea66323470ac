/*
 * Activity for browsing the file system, optionally limited to the extensions listed in the intent
 * extras. onCreate gathers candidate roots ("/", the directories from StorageLocator and external
 * storage) and keeps those that exist. showStorageRoots then shows them both as buttons in the
 * storage table and as rows in the list. showDirectory lists one folder into the same ListView,
 * records it as currentDir and installs its own item click handler. The back key moves currentDir
 * up one parent at a time until none is left, then falls through to the default behaviour.
 */
package com.galtavel.filechooser;

import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.galtavel.filechooser.local.StorageLocator;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.BaseAct;
import com.telrelin.accessdbviewer.KmBase.KmException;
import com.telrelin.accessdbviewer.MyApplication;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActFileExplorer extends BaseAct {

    File rootDir;
    /**
     * Stays null while the storage roots are listed, so back falls through to the default there.
     */
    File currentDir;
    FileListAdapter fileAdapter;
    /**
     * Stays null unless the extras hold filterFileExtension; when set, showDirectory lists only
     * the files it accepts.
     */
    private FileFilter fileFilter;
    ArrayList<String> extensionFilter;
    TableLayout storageTable;
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_file_explorer);

        loadAds(ActFileExplorer.this);

        storageTable = this.findViewById(R.id.tblStorge);
        listView = this.findViewById(R.id.lstFileexplorer);


        // The filter is built only when the extras hold a non-null filterFileExtension list.
        Bundle b = this.getIntent().getExtras();
        if (b != null && b.getStringArrayList("filterFileExtension") != null) {
            extensionFilter = b.getStringArrayList("filterFileExtension");
            fileFilter = new ExplorerExtensionFilter(this);
        }
        // "/" always comes first in the list before sorting; nothing removes duplicates coming
        // from later sources.
        List<String> pathList = new ArrayList<String>();
        pathList.add("/");
        try {
            // A failure here is logged and skipped, so "/" and the external storage path can still
            // be shown.
            String list[] = StorageLocator.getStorageDirectories(this);
            if (list != null) {
                for (String dir : list) {
                    if (dir != null) {
                        File f = new File(dir);
                        if (f.exists())
                            pathList.add(dir);
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logError("ActFileExp0", e);
        }
        try {
            String path = Environment.getExternalStorageDirectory() + "";
            if (path != null) {
                File f = new File(path);
                if (f.exists())
                    pathList.add(path);
            }
            // Showing the roots is inside this try, so an exception while reading external storage
            // skips the whole display.
            showStorageRoots(pathList);
        } catch (Exception e) {
            AppLog.logError("ActFileExp01", e);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only the back key is handled; going up returns false without calling super, so the
            // activity stays open.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                AppLog.logDebug("onKeyDown", "1");
                // At the top of the tree, or before any folder has been opened, back goes to the
                // default handling.
                if (currentDir != null && currentDir.getParentFile() != null) {
                    currentDir = currentDir.getParentFile();
                    showDirectory(currentDir);
                    return false;
                }
            }
        } catch (Exception e) {
            AppLog.logError("onKeyDown", e);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Turns each path that is a visible directory into a folder entry, then fills both the button
     * row and the list from the same sorted entries.
     */
    private void showStorageRoots(List<String> pathList) {
        List<FileEntry> fileNameList = new ArrayList<FileEntry>();
        try {
            setTitle(this.getString(R.string.currentDir) + ": Storage");
        } catch (Exception e) {
        }
        try {
            for (String path : pathList) {
                if (pathList != null && pathList.size() > 0) {
                    File itemFile = new File(path);
                    if (itemFile.isDirectory() && !itemFile.isHidden())
                        fileNameList.add(new FileEntry(itemFile.getName(), this
                                .getString(R.string.folder),
                                itemFile.getAbsolutePath(), true, false));
                }
            }
        } catch (Exception e) {
            MyApplication.ErrorLogger.logError("fillStorege", e);
        }

        // With no usable root, the error is logged and the list and buttons are left as they were.
        if (fileNameList.size() == 0) {
            MyApplication.ErrorLogger.logError("fillStorege", new KmException(
                    "NULL Path"));
        } else {
            // Sorting uses FileEntry's own ordering; the buttons and the list share this order.
            Collections.sort(fileNameList);
            addStorageButtons(fileNameList);
            fileAdapter = new FileListAdapter(this, R.layout.file_view,
                    fileNameList);
            listView.setAdapter(fileAdapter);
            // The storage list uses ExplorerListItemClickListener, while folder listings use
            // ExplorerListItemClickHandler.
            listView.setOnItemClickListener(new ExplorerListItemClickListener(ActFileExplorer.this));
        }
    }

    /**
     * Replaces the storage table with a single row holding one button per entry, each tagged with
     * its FileEntry for the click listener; returns null in every case.
     */
    public Button addStorageButtons(List<FileEntry> pathList) {
        try {
            // Clearing first stops buttons from piling up when the roots are shown again.
            storageTable.removeAllViews();
            TableRow tableRow = new TableRow(this);
            for (FileEntry path : pathList) {
                Button btn = new Button(this);
                btn.setText(path.getName());
                btn.setTag(path);
                btn.setOnClickListener(new ExplorerEntryClickListener(
                        ActFileExplorer.this));
                tableRow.addView(btn, new TableRow.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            }
            storageTable.addView(tableRow, new TableLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            AppLog.logDebug("getStorgButon", "getStorgButon");
            storageTable.requestLayout();
            storageTable.refreshDrawableState();

        } catch (Exception e) {
            AppLog.logError("getStorgButon", e);
        }
        return null;
    }

    /**
     * Lists the folder and remembers it as currentDir, so back goes up from there.
     */
    void showDirectory(File file) {
        // Set before listing, so back still goes up from here even if the listing fails.
        currentDir = file;
        File files[];
        // listFiles gives null for an unreadable path; the loop below then throws into its empty
        // catch, which leaves only the ".." entry.
        if (fileFilter != null)
            files = file.listFiles(fileFilter);
        else
            files = file.listFiles();
        try {
            setTitle(this.getString(R.string.currentDir) + ": "
                    + file.getName());
        } catch (Exception e) {
        }

        List<FileEntry> folderList = new ArrayList<FileEntry>();
        List<FileEntry> fileNameList = new ArrayList<FileEntry>();
        try {
            // Hidden entries are dropped; directories go to folderList, and everything else goes
            // to fileNameList with its length in bytes.
            for (File f : files) {
                if (f.isDirectory() && !f.isHidden())
                    folderList.add(new FileEntry(f.getName(), this
                            .getString(R.string.folder), f.getAbsolutePath(),
                            true, false));
                else if (!f.isHidden())
                    fileNameList.add(new FileEntry(f.getName(), this
                            .getString(R.string.fileSize) + ": " + f.length(),
                            f.getAbsolutePath(), false, false));
            }
        } catch (Exception e) {
        }
        // Each group is sorted on its own and the files are then appended, so folders always come
        // before files.
        Collections.sort(folderList);
        Collections.sort(fileNameList);
        // add all files to directory list;
        folderList.addAll(fileNameList);

        // A ".." entry pointing at the parent is put at the top whenever getParentFile is
        // non-null.
        if (!file.getName().equalsIgnoreCase("/")
                && file.getParentFile() != null)
            folderList.add(
                    0,
                    new FileEntry("..", this.getString(R.string.parentDirectory), file
                            .getParent(), false, true));
        fileAdapter = new FileListAdapter(this, R.layout.file_view,
                folderList);
        listView.setAdapter(fileAdapter);
        // Folder rows get a different click handler from the storage root list.
        listView.setOnItemClickListener(new ExplorerListItemClickHandler(
                ActFileExplorer.this));

    }

}
