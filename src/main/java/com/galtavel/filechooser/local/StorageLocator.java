package com.galtavel.filechooser.local;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's storage roots: the volume of each of the app's external files folders.
 */
public class StorageLocator {

    /**
     * One path per mounted volume, the internal shared storage first; a volume that is not
     * available gives no entry.
     */
    public static String[] getStorageDirectories(Context context) {
        List<String> dirs = new ArrayList<String>();
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null) {
                // <volume>/Android/data/<package>/files -> <volume>
                String path = dir.getAbsolutePath();
                int i = path.indexOf("/Android/data/");
                dirs.add(i > 0 ? path.substring(0, i) : path);
            }
        }
        return dirs.toArray(new String[dirs.size()]);
    }
}
