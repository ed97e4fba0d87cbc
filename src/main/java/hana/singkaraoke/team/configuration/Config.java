/*
 * Constants shared across the app: preference and intent-extra keys, a folder name, a cap on
 * recent songs, and the fraction of the screen that sizes grid images.
 */
package hana.singkaraoke.team.configuration;

public class Config {
	public static final String PREFERENCE_KEY_CONTEXT = "kara_language";
	public static final int MAXIMUM_RECENT_SONGS = 15;
	public static final String SPLASH_SCREEN = "SPLASH_SCREEN";
	public static final String KARAOKE_HANA = "KaraokeHana/";
	public static final String CHANNEL_ID_INTENT = "CHANNEL_ID_INTENT";
	public static final String ACTIVE_PROGRAM_TIME = "ACTIVE_PROGRAM_TIME";
	/**
	 * SongGridAdapter multiplies a screen dimension by this, so 1080 pixels becomes a 431-pixel
	 * image width.
	 */
	public static final float GRID_SONG_WIDTH = 0.4f;
	
	public static final String LANGUAGE_CODE_RP = "LANGUAGE_CODE_RP";
	public static final String LANGUAGE_ID_RP = "LANGUAGE_ID_RP";
	public static final String LANGUAGE_NAME_RP = "LANGUAGE_NAME_RP";
	
}
