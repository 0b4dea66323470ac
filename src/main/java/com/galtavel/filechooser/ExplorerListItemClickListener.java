/*
 * Responds to list taps by going into a folder or the parent entry, or by finishing the explorer
 * with the tapped file's absolute path in the "fileSelected" result extra.
 */
package com.galtavel.filechooser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class ExplorerListItemClickListener implements AdapterView.OnItemClickListener
{
    final ActFileExplorer explorer;

    ExplorerListItemClickListener(ActFileExplorer explorer)
    {
        this.explorer = explorer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        FileEntry fileEntry = explorer.fileAdapter.getItem(position);
        // A null entry at the tapped position does nothing.
        if (fileEntry != null)
        {
            // if directory or parent
            if (fileEntry.isDirectory() || fileEntry.isParent())
            {
                // currentDir is set first, and that same File is passed on to be listed.
                explorer.currentDir = new File(fileEntry.getPath());
                explorer.showDirectory(explorer.currentDir);
            }
            // it's file return it to parent activity
            else
            {
                // The selected file is stored in rootDir before its absolute path is put in the
                // result intent.
                explorer.rootDir = new File(fileEntry.getPath());
                Intent data = new Intent();
                data.putExtra("fileSelected", explorer.rootDir.getAbsolutePath());
                explorer.setResult(Activity.RESULT_OK, data);
                explorer.finish();
            }
        }
    }
}
