package hana.singkaraoke.team.model;

import java.io.Serializable;

/**
 * A song row; it travels in intents. The style given to the first constructor is not kept, since
 * nothing reads it.
 */
public class SongModel implements Serializable {
	private int countryId;
	private int id;
	private String name;
	private String singer;
	private String length;
	private String genre;
	private String icon;
	private String link;

	public SongModel(String name, String style, String singer, String length,
			String genre, String icon, String link) {
		this(0, 0, name, singer, length, genre, icon, link);
	}

	public SongModel(int countryId, int id, String name, String singer,
			String length, String genre, String icon, String link) {
		this.countryId = countryId;
		this.id = id;
		this.name = name;
		this.singer = singer;
		this.length = length;
		this.genre = genre;
		this.icon = icon;
		this.link = link;
	}

	/**
	 * Id -1 marks a header row holding a country name.
	 */
	public SongModel(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getCountryId() {
		return countryId;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSinger() {
		return singer;
	}

	public String getLength() {
		return length;
	}

	public String getGenre() {
		return genre;
	}

	public String getIcon() {
		return icon;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
