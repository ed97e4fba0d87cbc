package hana.singkaraoke.team.model;

/**
 * Song row that can also carry a coungtryName.
 */
public class SongSingerModel extends SongModel {
	private String coungtryName;

	public SongSingerModel(String name, String style, String singer,
			String length, String genre, String icon, String link) {
		super(name, style, singer, length, genre, icon, link);
	}

	/**
	 * Only this constructor sets coungtryName; the other two leave it null until setCoungtryName
	 * is called.
	 */
	public SongSingerModel(int countryId, int id, String name, String singer,
			String length, String genre, String icon, String link,
			String coungtryName) {
		super(countryId, id, name, singer, length, genre, icon, link);
		this.coungtryName = coungtryName;
	}

	public SongSingerModel(int id, String name) {
		super(id, name);
	}

	public String getCoungtryName() {
		return coungtryName;
	}

	public void setCoungtryName(String coungtryName) {
		this.coungtryName = coungtryName;
	}
}
