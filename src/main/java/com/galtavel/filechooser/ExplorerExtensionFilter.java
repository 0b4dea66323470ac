/*
 * Accepts directories and any file whose extension the explorer allows.
 */
package com.galtavel.filechooser;

import java.io.File;
import java.io.FileFilter;

class ExplorerExtensionFilter implements FileFilter
{
    final ActFileExplorer explorer;

    ExplorerExtensionFilter(ActFileExplorer explorer)
    {
        this.explorer = explorer;
    }

    @Override
    public boolean accept(File file)
    {
        // The suffix includes the dot, so "data.backup.mdb" is checked as ".mdb"; names without a
        // dot are rejected.
        return file.isDirectory()
                || (file.getName().contains(".")
                    && explorer.extensionFilter.contains(file.getName().substring(file.getName().lastIndexOf("."))));
    }
}
