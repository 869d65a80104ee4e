package com.jalnotia.japanesewriting.awabeapp;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UtilStorage {

    /**
     * The subfolder in the first of the app's storage folders (external ones first, then internal)
     * with at least minFreeSpace bytes usable, made when create is true; null when none has room.
     */
    public static File getStorageDirByMinFreeSpace(Context context, String subFolder, long minFreeSpace, boolean create) {
        List<File> dirs = new ArrayList<>(Arrays.asList(context.getExternalFilesDirs(null)));
        dirs.add(context.getFilesDir());
        for (File dir : dirs) {
            if (dir != null && dir.getUsableSpace() >= minFreeSpace) {
                File folder = new File(dir, subFolder);
                if (create) {
                    folder.mkdirs();
                }
                return folder;
            }
        }
        return null;
    }
}
