package hana.singkaraoke.team.model;

/**
 * Song row that can also carry a countryName.
 */
public class SongSingerModel extends SongModel {
	private String countryName;

	public SongSingerModel(String name, String style, String singer,
			String length, String genre, String icon, String link) {
		super(name, style, singer, length, genre, icon, link);
	}

	/**
	 * Only this constructor sets countryName; the other two leave it null until setCountryName
	 * is called.
	 */
	public SongSingerModel(int countryId, int id, String name, String singer,
			String length, String genre, String icon, String link,
			String countryName) {
		super(countryId, id, name, singer, length, genre, icon, link);
		this.countryName = countryName;
	}

	public SongSingerModel(int id, String name) {
		super(id, name);
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
}
