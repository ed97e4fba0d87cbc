package hana.singkaraoke.team.model;

/**
 * A favourite song row of the local database. The country name is not kept, since nothing reads
 * it.
 */
public class SongDbModel {
	private int id;

	public SongDbModel(int id, String countryName) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
