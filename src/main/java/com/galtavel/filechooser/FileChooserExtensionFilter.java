/*
 * Lets directories through and keeps other files only when their extension is in the explorer's
 * allowed set.
 */
package com.galtavel.filechooser;

import java.io.File;
import java.io.FileFilter;

class FileChooserExtensionFilter implements FileFilter
{
    final ActFileExplorer chooser;

    FileChooserExtensionFilter(ActFileExplorer chooser)
    {
        this.chooser = chooser;
    }

    @Override
    public boolean accept(File pathname)
    {
        // Only the text after the last dot counts, dot included: "a.tar.accdb" is tested as
        // ".accdb".
        return pathname.isDirectory()
                || (pathname.getName().contains(".")
                    && chooser.extensionFilter.contains(pathname.getName().substring(pathname.getName().lastIndexOf("."))));
    }
}
