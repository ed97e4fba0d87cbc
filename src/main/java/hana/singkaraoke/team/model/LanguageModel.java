package hana.singkaraoke.team.model;

/**
 * A karaoke language as the server lists it.
 */
public class LanguageModel {
	private int id;
	private String name;
	private String icon;
	private String code;

	public LanguageModel(int id, String name, String icon, String code) {
		this.id = id;
		this.name = name;
		this.icon = icon;
		this.code = code;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getCode() {
		return code;
	}
}
