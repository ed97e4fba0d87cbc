package hana.singkaraoke.team.downloadManager.Utils.helper;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * Whether external storage holds folder/name; folder ends with "/".
     */
    public static boolean isExisted(String folder, String name) {
        return new File(Environment.getExternalStorageDirectory(), folder + name).exists();
    }

    public static void delete(String path) {
        new File(path).delete();
    }
}
