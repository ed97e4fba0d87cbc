package hana.singkaraoke.team.configuration;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.platform.enumtype.DensityDpi;
import com.platform.utility.Utility;

public class UtilityEx {

	/**
	 * Returns a scale factor per density bucket, from 1.07 to 1.39. Any other bucket gives 1.
	 */
	public static float getResolutionPhoneArea(Context context) {
		DensityDpi dpi = Utility.getDPI(context);

		float scale = 0;

		if (dpi == DensityDpi.LDPI) {
			scale = 1.07f;

		} else if (dpi == DensityDpi.MDPI) {
			scale = 1.11f;

		} else if (dpi == DensityDpi.HDPI) {
			scale = 1.15f;

		} else if (dpi == DensityDpi.XHDPI) {
			scale = 1.19f;

		} else if (dpi == DensityDpi.XXHDPI) {
			scale = 1.29f;

		} else if (dpi == DensityDpi.XXXHDPI) {
			scale = 1.39f;
		} else {
			scale = 1;
		}

		return scale;
	}

	public static void loadJustifyText(WebView wv, String data, String color,
			boolean isLoaded) {
		wv.setVisibility(View.VISIBLE);
		// When isLoaded is true, only visibility changes and the current content stays.
		if (!isLoaded) {
			// Clear the previous page before loading the new markup.
			wv.loadUrl("about:blank");
			// color goes after '#', so it must be hex digits without '#'. data is inserted as raw
			// HTML without escaping.
			String html = "<html>"
					+ "<head>"
					+ "<style type='text/css'>"
					+ "body{color: #"
					+ color
					+ "; }"
					+ "</style>"
					+ "</head>"
					+ "<body>"
					+ data
					+ "</body>" + "</html>";
			// Loaded with a base URL so that '#' in the markup is not read as a URL fragment.
			wv.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		}
	}

	public static void loadJustifyText(WebView wv, String data, boolean isLoaded) {
		wv.setVisibility(View.VISIBLE);
		if (!isLoaded) {
			wv.loadUrl("about:blank");
			String html = "<html>"
					+ "<head>"
					+ "<style type='text/css'>"
					+ "body{color: #000000; }"
					+ "</style>"
					+ "</head>"
					+ "<body>"
					+ data
					+ "</body>" + "</html>";
			// Loaded with a base URL so that '#' in the markup is not read as a URL fragment.
			wv.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		}
	}

}
