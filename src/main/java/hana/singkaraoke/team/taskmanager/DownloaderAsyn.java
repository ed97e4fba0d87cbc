/*
 * Scans the KaraokeHana folder on external storage and shows its files in DownloadFragment's grid,
 * newest first. doInBackground turns each file into a FileModel and takes the display name and
 * duration from the file name. onPostExecute then either shows the no-file text or attaches a new
 * SongDownloadAdapter, and the spinner is hidden whatever the outcome.
 */
package hana.singkaraoke.team.taskmanager;

import android.os.AsyncTask;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;

import com.platform.utility.Utility;

import hana.singkaraoke.team.DownloadFragment;
import hana.singkaraoke.team.adapter.SongDownloadAdapter;
import hana.singkaraoke.team.model.FileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DownloaderAsyn extends AsyncTask<Void, Integer, List<FileModel>> {

	private DownloadFragment context;

	public DownloaderAsyn(DownloadFragment context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		context.pbWaiting.setVisibility(View.VISIBLE);
	}

	@Override
	protected List<FileModel> doInBackground(Void... params) {
		List<FileModel> result = new ArrayList<>();

		try {
			String path = Environment.getExternalStorageDirectory()
					+ File.separator + "KaraokeHana/";
			File dir = new File(path);
			// listFiles returns null when the folder is missing or unreadable. The loop then
			// throws, the outer catch logs it, and an empty list is returned.
			File[] dirFiles = dir.listFiles();

			for (File file : dirFiles) {

				// Lọc được cả tên và duration
				try {
					String name;
					int duration = 0;

					String ext = "";
					int dot;

					// "Song A__215.mp3" gives pos at the "__", ext "mp3", duration 215 and display
					// name "Song A.mp3". pos must be above 0, so a name starting with "__" keeps
					// its full name and duration 0.
					int pos = file.getName().lastIndexOf("__");
					name = file.getName();

					if (pos > 0) {
						dot = file.getName().lastIndexOf(".");
						if (dot > 0) {
							ext = file.getName().substring(dot + 1)
									.trim();
							// If the text between "__" and the dot is not a number, this throws,
							// and the inner catch drops just that file.
							duration = Integer.parseInt(file.getName()
									.substring(pos + 2, dot).trim());
						}

						name = file.getName().substring(0, pos).trim()
								+ "." + ext;
					}

					String msgDateTime = DateFormat.format("dd/MMM/yyyy",
							new Date(file.lastModified())).toString();

					result.add(new FileModel(name, file.getPath(),
							duration, file.lastModified(), msgDateTime));
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			Log.d("ERROR", e.toString());
		} finally {
			// Because the sort is in finally, whatever was collected is ordered by lastModified
			// descending, even after a failure.
			Collections.sort(result, new Comparator<FileModel>() {

				@Override
				public int compare(FileModel o1, FileModel o2) {
					return Long.compare(o2.getLastModified(), o1.getLastModified());
				}
			});
		}

		return result;
	}

	@Override
	protected void onPostExecute(List<FileModel> files) {
		super.onPostExecute(files);
		try {
			if (files.size() == 0) {
				context.tvNofile.setVisibility(View.VISIBLE);
				// Rows of an earlier run whose files are gone are taken off the grid too.
				context.lvGoi.setAdapter(null);
			} else {
				context.adapter = new SongDownloadAdapter(context, files);
				context.lvGoi.setAdapter(context.adapter);
				context.tvNofile.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			Utility.printStackTrace(ex);

		} finally {
			context.pbWaiting.setVisibility(View.GONE);
		}
	}
}
