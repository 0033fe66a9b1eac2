/*
 * Holds fixed folder locations, computed once when the class loads.
 */
package utils;

import android.os.Environment;

import java.io.File;

/**
 * Where WhatsApp keeps statuses (from Android 11 under Android/media, before that at the top of
 * external storage) and where the app saves them.
 */
public class StatusPaths {
    /**
     * Built from the external storage directory at class load, so a later change of that directory
     * is not seen here.
     */
    public static final File statusDir = new File(Environment.getExternalStorageDirectory(),
            "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
    public static final File fallbackStatusDir = new File(Environment.getExternalStorageDirectory(),
            "WhatsApp/Media/.Statuses");
    public static final String savedFilesPath = Environment.getExternalStorageDirectory() + "/WSDownloader/";
}
