/*
 * Builds command maps for a karaoke web service, sends each through a shared JsonParser built from
 * the static URL, and turns the JSON replies into song, singer, language and upgrade models. Every
 * reply is read from its "result" key, which holds either the marker NOROW or an array of row
 * objects. The list methods delegate to processSong, processSongSinger or processSinger, which
 * share one pattern: fetch, check for NOROW, map each row. The URL must be set with setUrl before
 * any request, and the static countryId fills the country or language parameter for several
 * commands.
 */
package hana.singkaraoke.team.manager;

import android.util.Log;

import com.platform.manager.JsonParser;
import com.platform.models.UpgradeModel;
import com.platform.utility.Utility;

import hana.singkaraoke.team.model.LanguageModel;
import hana.singkaraoke.team.model.SingerModel;
import hana.singkaraoke.team.model.SongModel;
import hana.singkaraoke.team.model.SongSingerModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonManager {
    /**
     * Static and shared by all callers; getJsonParser builds from it, and getSsgUpgrade takes its
     * directory part to reach a second script.
     */
    public static String URL = null;
    private static JsonManager INSTANCE = new JsonManager();
    /**
     * Sent as kara_language_id or country_id by getPopularSong, getSongBySinger, getSinger and
     * getSongByIds; callers change it to switch country, and it defaults to 1.
     */
    public static int countryId = 1;
    /**
     * Marker the service puts in "result" when there are no rows; the top-level checks compare it
     * ignoring case.
     */
    private final static String NOROW = "norow";

    /**
     * INSTANCE is created when the class loads, so the null branch only runs if it was cleared;
     * callers get one shared object.
     */
    public static JsonManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new JsonManager();
        }
        return INSTANCE;
    }

    /**
     * Cached parser reused by every request except getSsgUpgrade, which builds its own.
     */
    private JsonParser jsonParser = null;

    /**
     * Replaces both the static URL and the cached parser, so later requests go to the new address
     * at once.
     */
    public void setUrl(final String url) {
        URL = url;
        jsonParser = new JsonParser(URL);
    }

    /**
     * Builds the parser lazily from URL when setUrl was never called on this instance.
     */
    private JsonParser getJsonParser() {
        if (jsonParser == null) {
            jsonParser = new JsonParser(URL);
        }
        return jsonParser;
    }

    /****
     * get popular songs for karaoke
     */
    public List<SongModel> getPopularSong(final int page) {
        final HashMap<String, String> value = new HashMap<String, String>();
        value.put("command", "kara_get_popular");
        // Uses the global countryId, so results follow the currently selected country.
        value.put("kara_language_id", Integer.toString(countryId));
        value.put("page", Integer.toString(page));
        return processSong(value);
    }

    /**
     * Omits any country parameter, unlike getPopularSong.
     */
    public List<SongModel> getSongAllCountry(final int page) {
        final HashMap<String, String> value = new HashMap<String, String>();
        value.put("command", "kara_get_song_all_contries");
        value.put("page", Integer.toString(page));
        return processSong(value);
    }

    /**
     * Returns SongSingerModel rows, which also carry the country name, so it goes through
     * processSongSinger rather than processSong.
     */
    public List<SongSingerModel> getSongBySinger(final int page, final String singerName) {
        final HashMap<String, String> value = new HashMap<String, String>();
        value.put("command", "kara_get_song_by_artist_incountry");
        value.put("country_id", Integer.toString(countryId));
        value.put("artist", singerName);
        value.put("page", Integer.toString(page));
        return processSongSinger(value);
    }

    /**
     * The flag only picks the command name; countryId and countryName are sent in both cases.
     */
    public List<SingerModel> getSinger(final int page, final boolean isInCountry, String countryName) {
        final HashMap<String, String> value = new HashMap<String, String>();
        if (isInCountry) {
            value.put("command", "kara_get_artist_in_country");
        } else {
            value.put("command", "kara_get_artist_other_country");
        }

        // A null name is sent as an empty string so the map never holds null.
        if (countryName == null) {
            countryName = "";
        }
        value.put("country_id", String.valueOf(countryId));
        value.put("country_name", countryName);
        value.put("page", Integer.toString(page));
        return processSinger(value);
    }

    /**
     * Takes the country from the song itself, not from the static countryId, so it finds songs by
     * the same artist in that song's country; songModel must not be null.
     */
    public List<SongModel> getSongByArtist(final int page, final SongModel songModel) {
        final HashMap<String, String> value = new HashMap<String, String>();
        value.put("command", "kara_get_song_by_artist");
        value.put("song_id", Integer.toString(songModel.getId()));
        value.put("artist", songModel.getSinger());
        value.put("country_id", Integer.toString(songModel.getCountryId()));
        value.put("page", Integer.toString(page));
        return processSong(value);
    }

    public List<SongModel> getSongByIds(List<Integer> ids) {
        final HashMap<String, String> value = new HashMap<String, String>();
        value.put("command", "kara_get_song_by_ids");
        value.put("kara_language_id", Integer.toString(countryId));
        // The ids are passed to Utility.join with a comma separator and sent as one parameter.
        value.put(
                "ids", Utility.join(",", ids));
        return processSong(value);
    }

    /**
     * Returns null when the reply is NOROW or fails to parse; if several rows come back, each
     * replaces the last, so the final row wins.
     */
    public SongModel getDetailSong(final int songId) {
        final HashMap<String, String> value = new HashMap<String, String>();
        value.put("command", "kara_get_detail_song");
        value.put("song_id", Integer.toString(songId));
        final String result = getJsonParser().getJsonFromURLPostNameValuePair(value);
        SongModel song = null;
        try {
            final JSONObject json = new JSONObject(result);
            if (!json.getString("result").equalsIgnoreCase(NOROW)) {
                final JSONArray arr = json.getJSONArray("result");
                for (int i = 0; i < arr.length(); i++) {
                    final JSONObject obj = arr.getJSONObject(i);
                    final String name = Utility.getString(obj, "NAME");
                    final String style = Utility.getString(obj, "STYLE");
                    final String icon = Utility.getString(obj, "ICON");
                    final String singer = Utility.getString(obj, "SINGER");
                    final String length = Utility.getString(obj, "LENGTH");
                    final String genre = Utility.getString(obj, "GENRE");
                    final String link = Utility.getString(obj, "LINK");
                    // This constructor takes no id or country id, unlike the one used in
                    // processSong.
                    song = new SongModel(name, style, singer, length, genre, icon, link);
                }
            } else {
                Log.w("WARNING", "result response is " + NOROW);
            }
        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }
        return song;
    }

    /**
     * Replies are grouped by country: each group yields a header SongModel with id -1 holding the
     * country name, followed by that country's songs, so callers must tell headers from songs by
     * the id.
     */
    public List<SongModel> getSearchSongs(final String keyWord, final int page) {
        final HashMap<String, String> value = new HashMap<String, String>();
        value.put("command", "kara_search_program");
        value.put("page", Integer.toString(page));
        value.put("keyword", keyWord);
        final String result = getJsonParser().getJsonFromURLPostNameValuePair(value);
        final List<SongModel> songs = new ArrayList<SongModel>();
        try {
            final JSONObject json = new JSONObject(result);
            if (!json.getString("result").equalsIgnoreCase(NOROW)) {
                final JSONArray arr = json.getJSONArray("result");
                for (int i = 0; i < arr.length(); i++) {
                    final JSONObject obj = arr.getJSONObject(i);
                    final String name = Utility.getString(obj, "COUNTRYNAME");
                    // adding header
                    songs.add(new SongModel(-1, name));
                    // DETAIL is first read as a string to detect an empty group; this comparison
                    // is case sensitive, unlike the top-level NOROW check.
                    final String detail = Utility.getString(obj, "DETAIL");
                    if (!detail.equals(NOROW) && !detail.equals("")) {
                        // Read again as an array only after the string check, so an empty group
                        // adds just the header.
                        final JSONArray objDetailArr = obj.getJSONArray("DETAIL");
                        for (int k1 = 0; k1 < objDetailArr.length(); k1++) {
                            final JSONObject objDetail = objDetailArr.getJSONObject(k1);
                            songs.add(processSong(objDetail));
                        }
                    }
                }
            } else {
                Log.w("WARNING", "result response is " + NOROW);
            }
        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }
        return songs;
    }

    /**
     * Takes no paging or country parameter; returns an empty list on NOROW or a parse error.
     */
    public List<LanguageModel> getLanguage() {
        final HashMap<String, String> value = new HashMap<String, String>();
        value.put("command", "kara_get_language");
        final String result = getJsonParser().getJsonFromURLPostNameValuePair(value);
        final List<LanguageModel> languages = new ArrayList<LanguageModel>();
        try {
            final JSONObject json = new JSONObject(result);
            if (!json.getString("result").equalsIgnoreCase(NOROW)) {
                final JSONArray arr = json.getJSONArray("result");
                for (int i = 0; i < arr.length(); i++) {
                    final JSONObject obj = arr.getJSONObject(i);
                    final String name = Utility.getString(obj, "NAME");
                    final int id = Utility.getInt(obj, "ID");
                    final String icon = Utility.getString(obj, "ICON");
                    final String code = Utility.getString(obj, "CODE");
                    languages.add(new LanguageModel(id, name, icon, code));
                }
            } else {
                Log.w("WARNING", "result response is " + NOROW);
            }
        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }
        return languages;
    }

    /**
     * Shared by every song-list request: on NOROW or a JSONException it returns an empty list
     * rather than null, and rows parsed before a failing row are kept.
     */
    private List<SongModel> processSong(final HashMap<String, String> value) {
        final String result = getJsonParser().getJsonFromURLPostNameValuePair(value);
        final List<SongModel> songs = new ArrayList<SongModel>();
        try {
            final JSONObject json = new JSONObject(result);
            if (!json.getString("result").equalsIgnoreCase(NOROW)) {
                final JSONArray arr = json.getJSONArray("result");
                for (int i = 0; i < arr.length(); i++) {
                    final JSONObject obj = arr.getJSONObject(i);
                    // Calls the JSONObject overload below, which maps a single row.
                    songs.add(processSong(obj));
                }
            } else {
                Log.w("WARNING", "result response is " + NOROW);
            }
        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }
        return songs;
    }

    /**
     * Same flow as processSong, but each row also maps COUNTRYNAME into a SongSingerModel.
     */
    private List<SongSingerModel> processSongSinger(final HashMap<String, String> value) {
        final String result = getJsonParser().getJsonFromURLPostNameValuePair(value);
        final List<SongSingerModel> songs = new ArrayList<SongSingerModel>();
        try {
            final JSONObject json = new JSONObject(result);
            if (!json.getString("result").equalsIgnoreCase(NOROW)) {
                final JSONArray arr = json.getJSONArray("result");
                for (int i = 0; i < arr.length(); i++) {
                    final JSONObject obj = arr.getJSONObject(i);
                    // ID is read as a string and parsed, so it must be a decimal integer string.
                    final int id = Integer.parseInt(obj.getString("ID"));
                    // This local countryId hides the static field for the rest of the loop body;
                    // it is the row's own country.
                    final int countryId = Utility.getInt(obj, "COUNTRYID");
                    final String name = Utility.getString(obj, "NAME");
                    final String icon = Utility.getString(obj, "ICON");
                    final String link = Utility.getString(obj, "LINK");
                    final String singer = Utility.getString(obj, "SINGER");
                    final String length = Utility.getString(obj, "LENGTH");
                    final String genre = Utility.getString(obj, "GENRE");
                    final String countryName = Utility.getString(obj, "COUNTRYNAME");
                    songs.add(new SongSingerModel(countryId, id, name, singer, length, genre, icon, link, countryName));
                }
            } else {
                Log.w("WARNING", "result response is " + NOROW);
            }
        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }
        return songs;
    }

    /**
     * Maps artist rows; KARAOKE is read as an int and passed to SingerModel alongside the other
     * fields.
     */
    private List<SingerModel> processSinger(final HashMap<String, String> value) {
        final String result = getJsonParser().getJsonFromURLPostNameValuePair(value);
        final List<SingerModel> singers = new ArrayList<SingerModel>();
        try {
            final JSONObject json = new JSONObject(result);
            if (!json.getString("result").equalsIgnoreCase(NOROW)) {
                final JSONArray arr = json.getJSONArray("result");
                for (int i = 0; i < arr.length(); i++) {
                    final JSONObject obj = arr.getJSONObject(i);
                    final int id = Utility.getInt(obj, "ID");
                    final int karaoke = Utility.getInt(obj, "KARAOKE");
                    final String name = Utility.getString(obj, "NAME");
                    final String icon = Utility.getString(obj, "ICON");
                    final String language = Utility.getString(obj, "LANGUAGE");
                    final String genre = Utility.getString(obj, "GENRE");
                    singers.add(new SingerModel(id, name, genre, karaoke, language, icon));
                }
            } else {
                Log.w("WARNING", "result response is " + NOROW);
            }
        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }
        return singers;
    }

    /**
     * Maps one song row and is used by both processSong and getSearchSongs; a missing ID throws
     * JSONException to the caller, which stops that caller's loop.
     */
    private SongModel processSong(final JSONObject obj) throws JSONException {
        final int id = Integer.parseInt(obj.getString("ID"));
        // Local value from the row, hiding the static countryId inside this method.
        final int countryId = Utility.getInt(obj, "COUNTRYID");
        final String name = Utility.getString(obj, "NAME");
        final String icon = Utility.getString(obj, "ICON");
        final String link = Utility.getString(obj, "LINK");
        final String singer = Utility.getString(obj, "SINGER");
        final String length = Utility.getString(obj, "LENGTH");
        final String genre = Utility.getString(obj, "GENRE");
        return new SongModel(countryId, id, name, singer, length, genre, icon, link);
    }

    /****
     * get upgrade info from xskt.php beside the configured URL
     */
    public UpgradeModel getSsgUpgrade(final String document_id) {
        final HashMap<String, String> value = new HashMap<String, String>();
        value.put("command", "get_upgrade");
        value.put("document_id", document_id);
        // Keeps everything up to the last slash of URL and appends the script name, so
        // "a/b/index.php" becomes "a/b/xskt.php"; URL must be set first and contain a slash.
        final String upgradeUrl = JsonManager.URL.substring(0, JsonManager.URL.lastIndexOf("/")) + "/xskt.php";
        // A fresh parser is used so the cached one keeps pointing at the main URL.
        final String result = new JsonParser(upgradeUrl).getJsonFromURLPostNameValuePair(value);
        // Returned even on NOROW or a parse error, so callers receive a model whose fields were
        // never set rather than null.
        final UpgradeModel upgradeModel = new UpgradeModel();
        try {
            final JSONObject json = new JSONObject(result);
            if (!json.getString("result").equalsIgnoreCase(NOROW)) {
                // Only the first row of the result array is used.
                final JSONObject obj = json.getJSONArray("result").getJSONObject(0);
                // VERSIONCODE and ACTION arrive as strings and are parsed to ints, so both must be
                // decimal integer strings.
                final int versionCode = Integer.parseInt(obj.getString("VERSIONCODE"));
                final int action = Integer.parseInt(obj.getString("ACTION"));
                final String versionName = obj.getString("VERSIONNAME");
                upgradeModel.setAction(action);
                upgradeModel.setVersionCode(versionCode);
                upgradeModel.setVersionName(versionName);
            } else {
                Log.w("WARNING", "result response is " + NOROW);
            }
        } catch (JSONException e) {
            Utility.printStackTrace(e);
        }
        return upgradeModel;
    }

}
