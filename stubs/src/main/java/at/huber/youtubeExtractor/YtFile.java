package at.huber.youtubeExtractor;

/** Replacement for android-youtubeExtractor's YtFile, which is not served here: a format and its url. */
public class YtFile {
    private final Format format;
    private final String url;

    YtFile(Format format, String url) {
        this.format = format;
        this.url = url;
    }

    public Format getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }
}
