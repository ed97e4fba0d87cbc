package at.huber.youtubeExtractor;

/** Replacement for android-youtubeExtractor's VideoMeta, which is not served here: carries nothing. */
public class VideoMeta {
}
