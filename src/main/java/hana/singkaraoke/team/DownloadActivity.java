/*
 * Shows the download formats available for one song and queues the one the user taps with the
 * system DownloadManager. onCreate reads the SongModel passed under SONG_DOWNLOAD, starts
 * YoutubeUrlGetterAsyn on the song's link, and sizes the window to 70% of the screen height.
 * addItem posts its work to the UI thread, so it can be called from a background thread, and adds
 * one row per format. A row's click builds a file name, skips names already on disk or already
 * queued, and records the new download id in the shared CommonEx map before closing.
 */
package hana.singkaraoke.team;

import android.app.Activity;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import at.huber.youtubeExtractor.YtFile;

import com.platform.utility.Utility;

import hana.singkaraoke.team.adapter.LanguageAdapter;
import hana.singkaraoke.team.configuration.CommonEx;
import hana.singkaraoke.team.downloadManager.Utils.helper.FileUtils;
import hana.singkaraoke.team.downloadManager.report.listener.DownloadManagerListener;
import hana.singkaraoke.team.model.SongModel;
import hana.singkaraoke.team.taskmanager.YoutubeUrlGetterAsyn;

public class DownloadActivity extends Activity implements DownloadManagerListener {
	public LinearLayout linearExtension;

	public LanguageAdapter adapter;
	public ProgressBar pbWaiting;
	public static final String SONG_DOWNLOAD = "SONG_DOWNLOAD";
	private SongModel songModel;
	private DownloadManager downloadManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_activity);
		pbWaiting = (ProgressBar) findViewById(R.id.progressBar_goi_wating);
		linearExtension = (LinearLayout) findViewById(R.id.linear_extension_download);
		// The extra must be present, since a missing SongModel makes getName below throw.
		songModel = (SongModel) getIntent().getSerializableExtra(SONG_DOWNLOAD);
		setTitle(songModel.getName());
		new YoutubeUrlGetterAsyn(this).execute(songModel.getLink());
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Height is 70% of the screen height from Utility.getResolution, so 1920 px gives (int)
        // 1344.0 = 1344 px. The width is left unchanged.
        params.height = (int) (Utility.getResolution(this).getHeight() * 0.7f);
        this.getWindow().setAttributes(params);

		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
	}

	public void addItem(final YtFile item){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				View convertView = getLayoutInflater().inflate(R.layout.download_url_item, null);
				TextView tvDownload= (TextView)convertView.findViewById(R.id.textView_download_info);

				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							String songName;
							// Only mp4 names carry the height, so two video qualities of one song
							// get different files: "Hello" at 720 becomes Hello__720.mp4, while an
							// m4a becomes Hello.m4a.
							if(item.getFormat().getExt().equalsIgnoreCase("mp4")){
								songName = songModel.getName() + "__" + item.getFormat().getHeight() + "." + item.getFormat().getExt();
							}
							else{
								songName = songModel.getName() + "." + item.getFormat().getExt();
							}
							// Checks both the KaraokeHana/ folder on disk and the values of the
							// shared download map, so a name that is already saved or still queued
							// is not queued again.
							if(!FileUtils.isExisted("KaraokeHana/", songName) && !CommonEx.getINSTANCE().download.containsValue(songName)){
								String songNameDesc = getString(R.string.downloading_song, songName);
								Uri uri = Uri.parse(item.getUrl());
								DownloadManager.Request request = new DownloadManager.Request(uri);
								// Mobile data or Wi-Fi are allowed but roaming is not, and the
								// file is written to the public KaraokeHana/ folder of external
								// storage.
								request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
								request.setAllowedOverRoaming(false);
								request.setTitle(songName);
								request.setDescription(songNameDesc);
								request.setVisibleInDownloadsUi(true);
								request.setDestinationInExternalPublicDir("KaraokeHana/", songName);
								long refid = downloadManager.enqueue(request);
								// The map holds id to file name. The duplicate check above reads
								// these names, and isReloadDownload is picked up by
								// DownloadFragment.setUserVisibleHint to rebuild the file list.
								if(CommonEx.getINSTANCE().download.containsKey(refid)){
									CommonEx.getINSTANCE().download.remove(refid);
								}
								CommonEx.getINSTANCE().download.put(refid, songName);
								CommonEx.getINSTANCE().isReloadDownload = true;
								Utility.showShortToast(DownloadActivity.this, songNameDesc);
								// The screen closes only after a download is queued; on a
								// duplicate it stays open so another format can be picked.
								finish();
							}else{
								Utility.showShortToast(DownloadActivity.this, getString(R.string.existed_song_download, songName));
							}
						}catch (Exception ex){
							// Any failure, such as an unparsable URL or enqueue throwing, shows
							// this generic toast and leaves the screen open.
							Utility.showShortToast(DownloadActivity.this, "Could not download. Please try again later!");
						}

					}
				});
				// Audio (m4a) rows are inserted at index 0, so they stay on top however many video
				// rows arrive. Other formats are appended in arrival order with labels like "mp4 -
				// 720p".
				if (item.getFormat().getExt().equalsIgnoreCase("m4a")) {
					tvDownload.setText(String.format("Audio - %s", item.getFormat().getExt()));
					linearExtension.addView(convertView, 0);
				} else {
					tvDownload.setText(String.format("%s - %dp", item.getFormat().getExt(), item.getFormat().getHeight()));
					linearExtension.addView(convertView);
				}

			}

		});
	}

	@Override
	public void OnDownloadStarted(long taskId) {
		
	}

	@Override
	public void OnDownloadPaused(long taskId) {
		
	}

	@Override
	public void onDownloadProcess(long taskId, double percent,
			long downloadedLength) {
		
	}

	@Override
	public void OnDownloadFinished(long taskId) {
		
	}

	@Override
	public void OnDownloadRebuildStart(long taskId) {
		
	}

	@Override
	public void OnDownloadRebuildFinished(long taskId) {
		
	}

	@Override
	public void OnDownloadCompleted(long taskId) {
		
	}

	@Override
	public void connectionLost(long taskId) {
		
	}

}
