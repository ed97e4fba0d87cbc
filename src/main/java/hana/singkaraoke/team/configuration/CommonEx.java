/*
 * A single process-wide instance holds state that several screens share: the song search keyword,
 * the furigana and sound switches, reload flags for downloads and favourites, and a map of
 * download entries keyed by a long id.
 */
package hana.singkaraoke.team.configuration;

import java.util.HashMap;

public class CommonEx {
	private static final CommonEx INSTANCE = new CommonEx();

	private String keyWordSearchSong;
	/**
	 * Furigana starts off and sound starts on; the only way to change either is to call its
	 * toggle, which flips the current value.
	 */
	private boolean isFurigana = false;
	private boolean isSound = true;
	public boolean isReloadDownload;
	public boolean isReloadFavorite;
	
	public HashMap<Long, String> download = new HashMap<Long, String>();


	public static CommonEx getINSTANCE() {
		return INSTANCE;
	}

	public String getKeyWordSearchSong() {
		return keyWordSearchSong;
	}

	public void setKeyWordSearchSong(String keyWordSearchSong) {
		this.keyWordSearchSong = keyWordSearchSong;
	}

	public boolean isFurigana() {
		return isFurigana;
	}

	public void toggleFurigana() {
		isFurigana = !isFurigana;
	}

	public void toggleSound() {
		isSound = !isSound;
	}

	public boolean isSound() {
		return isSound;
	}
	
}
