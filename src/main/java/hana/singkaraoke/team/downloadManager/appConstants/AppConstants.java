/*
 * String keys for a token, a percentage and a download length.
 */
package hana.singkaraoke.team.downloadManager.appConstants;

public class AppConstants {
	public static final String TOKEN = "token";
	public static final String PERCENT = "PERCENT";
	public static final String DOWNLOAD_LENGHT = "downloadLength";
}
