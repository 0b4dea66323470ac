/*
 * Holds one row of the file list: display name, type label, path, and flags marking a directory or
 * the parent-directory entry, ordered by name ignoring case.
 */
package com.galtavel.filechooser;

public class FileEntry implements Comparable<FileEntry>
{
    private String name;
    private String type;
    private String path;
    private boolean directory;
    private boolean parent;

    public FileEntry(String name, String type, String path, boolean directory, boolean parent)
    {
        this.name = name;
        this.type = type;
        this.path = path;
        this.directory = directory;
        this.parent = parent;
    }

    public String getType()
    {
        return type;
    }

    public String getName()
    {
        return name;
    }

    public String getPath()
    {
        return path;
    }

    public boolean isDirectory()
    {
        return directory;
    }

    public boolean isParent()
    {
        return parent;
    }

    @Override
    public int compareTo(FileEntry o) {
        // Only this entry's name is checked, and a null name throws IllegalArgumentException;
        // "Beta" sorts after "alpha" because both compare in lowercase.
        if(this.name != null)
            return this.name.toLowerCase().compareTo(o.getName().toLowerCase());
        else
            throw new IllegalArgumentException();
    }
}
