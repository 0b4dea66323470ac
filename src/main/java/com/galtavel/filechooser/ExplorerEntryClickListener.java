/*
 * Opens the clicked entry's path as a directory in the explorer, reading the FileEntry stored as
 * the view's tag.
 */
package com.galtavel.filechooser;

import android.view.View;

import java.io.File;

class ExplorerEntryClickListener implements View.OnClickListener
{
    final ActFileExplorer explorer;

    ExplorerEntryClickListener(ActFileExplorer explorer)
    {
        this.explorer = explorer;
    }

    @Override
    public void onClick(View view)
    {
        explorer.showDirectory(new File(((FileEntry) view.getTag()).getPath()));
    }
}
