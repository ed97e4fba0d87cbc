package hana.singkaraoke.team.model;

import java.io.Serializable;

/**
 * A singer row; it travels in intents. Id and language are not kept, since nothing reads them.
 */
public class SingerModel implements Serializable {
	private String name;
	private String genre;
	private int karaokeNo;
	private String icon;

	public SingerModel(int id, String name, String genre, int karaokeNo,
			String language, String icon) {
		this.name = name;
		this.genre = genre;
		this.karaokeNo = karaokeNo;
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public String getGenre() {
		return genre;
	}

	public int getKaraokeNo() {
		return karaokeNo;
	}

	public String getIcon() {
		return icon;
	}
}
