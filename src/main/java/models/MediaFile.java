/*
 * Immutable holder for one listed file; name and path are stored as given and never checked
 * against the File.
 */
package models;

import java.io.File;

/**
 * A status or saved file, with its name and path. A .mp4 file is a video.
 */
public class MediaFile {
    private final File file;
    private final String name;
    private final String path;

    public MediaFile(File file, String name, String path) {
        this.file = file;
        this.name = name;
        this.path = path;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        // Case-sensitive suffix test: "clip.MP4" counts as an image.
        return path.endsWith(".mp4");
    }
}
