package at.huber.youtubeExtractor;

/** Replacement for android-youtubeExtractor's Format, which is not served here: extension and height. */
public class Format {
    private final String ext;
    private final int height;

    Format(String ext, int height) {
        this.ext = ext;
        this.height = height;
    }

    public String getExt() {
        return ext;
    }

    public int getHeight() {
        return height;
    }
}
