package hana.singkaraoke.team.model;

/**
 * A downloaded file; height 0 means audio.
 */
public class FileModel {
	private String name;
	private String path;
	private int height;
	private long lastModified;
	private String dateFormat;

	public FileModel(String name, String path, int height, long lastModified,
			String dateFormat) {
		this.name = name;
		this.path = path;
		this.height = height;
		this.lastModified = lastModified;
		this.dateFormat = dateFormat;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public int getHeight() {
		return height;
	}

	public long getLastModified() {
		return lastModified;
	}

	public String getDateFormat() {
		return dateFormat;
	}
}
