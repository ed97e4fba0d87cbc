/*
 * Plays one song in an embedded web view and lists related songs and recently played songs beside
 * it. onCreate reads the song from the intent, starts playback, starts the first related-songs
 * load and records the song in the recent table. A sensor listener and a portrait button switch
 * the player between a 40%-height default, full portrait and rotated landscape, with screenType
 * tracking the mode and the back key restoring the default. Picking a related or recent song
 * replaces songModel, reloads the player and refreshes the favourite icon; the favourite toggle
 * writes to the database and sets a shared reload flag that is reported back when the activity
 * closes.
 */
package hana.singkaraoke.team;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.platform.models.DensityMetrics;
import com.platform.utility.Utility;

import hana.singkaraoke.team.adapter.ArtistongAdapter;
import hana.singkaraoke.team.adapter.HorizontalViewAdapter;
import hana.singkaraoke.team.configuration.CommonEx;
import hana.singkaraoke.team.configuration.Config;
import hana.singkaraoke.team.enumtype.ScreenType;
import hana.singkaraoke.team.manager.DatabaseExecutor;
import hana.singkaraoke.team.manager.SimpleOrientationListener;
import hana.singkaraoke.team.model.SongDbModel;
import hana.singkaraoke.team.model.SongModel;
import hana.singkaraoke.team.taskmanager.RelativeSongAsyn;

import im.delight.android.webview.AdvancedWebView;

import java.util.Iterator;
import java.util.List;

public class SongActivity extends CompactActivityBase implements AdvancedWebView.Listener, HorizontalViewAdapter.MyClickListener {

    public TextView tvArist;
    public ListView lvSong;
    public ArtistongAdapter adapter;
    public SeekBar sbVolumn;
    public AdvancedWebView webView;
    public SongModel songModel;
    public DatabaseExecutor databaseExecutor;
    public ProgressBar pbWaiting;
    @Override
    public void loadPage() {

        // Related songs are capped: at page 10 or above nothing is requested. The base load runs
        // before the related-songs task is started with this activity.
        if (page < 10) {
            super.loadPage();
            new RelativeSongAsyn(this).execute();
        }
    }

    private ScrollView svSong;
    private TextView tvRecentSong;
    private ImageButton btnDownload;
    private ImageButton btnPortrait;
    public RecyclerView rvArtist;
    private boolean isFavorite = false;
    private HorizontalViewAdapter adapterArtist;
    private LinearLayout rootControl;
    private RecyclerView.LayoutManager mLayoutManager;
    private RelativeLayout relativeAds;
    private DensityMetrics densityMetrics;
    private ScreenType screenType = ScreenType.None;
    private SimpleOrientationListener mOrientationListener;
    public AudioManager audioManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before the content view is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.song_activity);
        screenType = ScreenType.None;

        // The audio manager and screen metrics must exist before initializeControls, which sizes
        // the player and seeds the volume bar from them.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The song must be passed under this extra; a missing one makes the title line below
        // throw.
        songModel = (SongModel) getIntent().getSerializableExtra("CHANNEL_ID_INTENT");
        densityMetrics = Utility.getResolution(this);
        databaseExecutor = new DatabaseExecutor(this);

        initializeControls();
        enableBackArrow();
        getSupportActionBar().setTitle(songModel.getName());

        tvArist = (TextView)findViewById(R.id.textview_song_by_artist);
        tvArist.setText(getString(R.string.song_by_artist, songModel.getSinger()));
        // Runs after initializeControls, which creates the web view and progress bar it uses.
        playSongModel();
        loadPage();

        // A song already in the recent list is updated in place. A new one is added, and the count
        // is checked after the insert, so the 15th row triggers deleteOldRecentKara.
        boolean isExisted = databaseExecutor.isExistRecentKara(songModel.getId());
        if (isExisted) {
            databaseExecutor.updateRecentKaraDetail(songModel);
        } else {
            databaseExecutor.addRecentKaraDetail(songModel);

            int count = databaseExecutor.getCount("kara_recent_song");
            if (count >= Config.MAXIMUM_RECENT_SONGS) {
                databaseExecutor.deleteOldRecentKara();
            }

        }

        setHorizontalRecentSong();
        setOrientationListener();

    }

    private void setOrientationListener() {
        mOrientationListener = new SimpleOrientationListener(this) {

            @Override
            public void onSimpleOrientationChanged(int orientation) {
                // 0 and 2 are the upright positions, 3 and 1 the two landscape ones
                switch (orientation) {
                    case 0:
                    case 2: {
                        // Only leaves a rotated or full mode; in the default layout (None) an
                        // upright reading changes nothing, and an already full portrait is not
                        // redone.
                        if (screenType != ScreenType.FullPortrait && screenType != ScreenType.None) {
                            Log.d("Sensor", "ROTATION_0");
                            webView.setRotation(0);
                            webView.setTranslationX(0);
                            webView.setTranslationY(0);
                            setFullPortrait();
                        }
                        break;
                    }
                    case 3: {
                        Log.d("Sensor", "ROTATION_90");
                        // screenType is set after rotating so the next upright reading switches
                        // back to full portrait.
                        setRotate(90);
                        screenType = ScreenType.Landspace;
                        break;
                    }
                    case 1: {
                        Log.d("Sensor", "ROTATION_270");
                        setRotate(270);
                        screenType = ScreenType.Landspace;
                        break;
                    }
                }
            }
        };

        mOrientationListener.enable();
    }


    private void playSongModel() {

        pbWaiting.setVisibility(View.VISIBLE);

        // Player options are appended as a query to the song link; the progress bar stays up until
        // onPageFinished.
        String url = songModel.getLink() + "?showinfo=0";
        // Passing false clears only the in-memory cache, leaving disk files.
        webView.clearCache(false);
        webView.loadUrl(url);

    }

    private void setHorizontalRecentSong() {
        rvArtist.setHasFixedSize(true);
        // A pool size of 0 for view type 0 stops row views of that type from being reused.
        rvArtist.getRecycledViewPool().setMaxRecycledViews(0, 0);
        rvArtist.setItemAnimator(new DefaultItemAnimator());
        adapterArtist = new HorizontalViewAdapter(this, databaseExecutor.getRecentSongs(songModel.getId()));
        rvArtist.setAdapter(adapterArtist);
        rvArtist.setLayoutManager(mLayoutManager);
        adapterArtist.setOnItemClickListener(this);

        // The "recent songs" label is hidden when the list has no rows.
        if (adapterArtist.getItemCount() == 0) {
            tvRecentSong.setVisibility(View.GONE);
        } else {
            tvRecentSong.setVisibility(View.VISIBLE);
        }
    }

    private void initializeControls() {

        pbWaiting = (ProgressBar) findViewById(R.id.progressBar_schedule_wating);
        pbWaiting.setVisibility(View.GONE);
        webView = (AdvancedWebView) findViewById(R.id.webview);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets the page start media without a tap, which the script run in onPageFinished
            // relies on; the setting exists from API 17.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        relativeAds = (RelativeLayout) findViewById(R.id.relative_ads);

        svSong = (ScrollView)findViewById(R.id.scrollView_song);

        // Needs densityMetrics, so onCreate must set it first.
        setDefaultPortrait();

        sbVolumn = (SeekBar) findViewById(R.id.seekBar_volumn);
        // The bar's range matches the music stream's volume steps, and it starts at the current
        // level.
        sbVolumn.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sbVolumn.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        tvRecentSong = (TextView)findViewById(R.id.textview_recent_songs);

        rootControl = (LinearLayout)findViewById(R.id.linear_root_control);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        webView.setListener(this, this);

        lvSong = (ListView)findViewById(R.id.listview_relative_song);
        rvArtist = (RecyclerView) findViewById(R.id.recyclerview_song_by_artist);

        btnPortrait = (ImageButton) findViewById(R.id.imageButton_portrait);
        btnPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFullPortrait();
            }
        });

        btnDownload = (ImageButton)findViewById(R.id.imageButton_download_song);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SongActivity.this, DownloadActivity.class);
                intent.putExtra("SONG_DOWNLOAD", songModel);
                startActivity(intent);
            }
        });

        lvSong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (adapter == null || position >= adapter.getCount()) return;
                SongModel model = (SongModel) adapter.getItem(position);

                songModel = model;
                playSongModel();
                // The favourite action is set up again for the new song.
                supportInvalidateOptionsMenu();
                // Scrolls back to the top so the player is in view after switching songs.
                svSong.fullScroll(View.FOCUS_UP);
            }
        });

        sbVolumn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flag 0 changes the volume without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        svSong.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // While the controls are hidden (full or rotated mode) every touch is consumed, so
                // the page cannot scroll; otherwise the activity's own touch handling decides.
                if (rootControl.getVisibility() == View.INVISIBLE) {
                    return true;
                } else {
                    return SongActivity.super.onTouchEvent(event);
                }
            }
        });

        addFooter(lvSong);
    }

    private void setFullPortrait() {
        getSupportActionBar().hide();
        showRootControl(false, false);
        int width = densityMetrics.getWidth();
        int height = densityMetrics.getHeight();
        // The player takes the whole screen: height, then width, as setWebViewHeight expects.
        setWebViewHeight(height, width);
        screenType = ScreenType.FullPortrait;

        setAlignAds(true);
    }

    private void setAlignAds(boolean isTop) {
    }

    private void setRotate(int angle) {

        getSupportActionBar().hide();
        showRootControl(false, false);

        // Only 90 and 270 are passed here. Rotation is about the view's centre, so the view is
        // sized to the swapped screen and shifted to recentre it: on 1080x1920 the view becomes
        // 1920 wide and 1080 tall, is moved by -420 in x and +420 in y, and its centre lands at
        // (540, 960), the screen centre.
        webView.setRotation(angle);
        int width = densityMetrics.getWidth();
        int height = densityMetrics.getHeight();

        webView.setTranslationX((width - height) / 2);
        webView.setTranslationY((height - width) / 2);

        if (angle == 0) {
            setWebViewHeight(height, width);
        } else {
            setWebViewHeight(width, height);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        // The player is resumed after the activity and paused before it.
        webView.onResume();
    }

    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The sensor is stopped first so no orientation callback reaches the web view after it is
        // destroyed.
        mOrientationListener.disable();
        webView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // In a full or rotated mode the first back press only restores the default 40%-height
        // layout; a later press leaves.
        if (screenType == ScreenType.Landspace || screenType == ScreenType.FullPortrait) {
            getSupportActionBar().show();
            showRootControl(true, true);
            int width = densityMetrics.getWidth();
            int height = (int)(densityMetrics.getHeight()*0.4f);
            webView.setRotation(0);
            webView.setTranslationX(0);
            webView.setTranslationY(0);
            setWebViewHeight(height, width);
            screenType = ScreenType.None;

            setAlignAds(false);
        } else {
            // When favourites were changed through the shared flag, the caller gets RESULT_OK with
            // this extra.
            if (CommonEx.getINSTANCE().isReloadFavorite) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("ACTIVE_PROGRAM_TIME", 1);
                setResult(Activity.RESULT_OK, resultIntent);
            }
            super.onBackPressed();
        }
    }

    private void showRootControl(boolean isShow, boolean isAds) {

        if (isShow) {
            rootControl.setVisibility(View.VISIBLE);
        } else {
            rootControl.setVisibility(View.INVISIBLE);
        }
    }

    private void setDefaultPortrait() {
        setWebViewHeight((int) (densityMetrics.getHeight() * 0.4f), densityMetrics.getWidth());
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {
        // Clicks the first element with the player's large play-button classes to start playback
        // once the page has loaded.
        String script = "javascript:(function() { document.getElementsByClassName('ytp-large-play-button ytp-button')[0].click(); })()";
        webView.loadUrl(script);
        pbWaiting.setVisibility(View.GONE);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        Log.d("ERROR", description);
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        // Looks up the current song among saved favourites; item 0 of the inflated menu must be
        // the favourite action. The flag is reset to false whenever no match is found, and
        // supportInvalidateOptionsMenu reruns this after a song change.
        List<SongDbModel> models = databaseExecutor.getSong();
        if (models != null) {
            for (SongDbModel model : models) {
                if (model.getId() == songModel.getId()) {
                    isFavorite = true;
                    menu.getItem(0).setIcon(R.drawable.ic_favorite_white_24dp);
                    return true;
                }
            }
            isFavorite = false;
        } else {
            isFavorite = false;

        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        boolean result = true;
        if (id == R.id.menu_action_favorite) {

            // The icon, the toast and the database are switched to the opposite state, then the
            // flag is flipped to match.
            if (isFavorite) {
                item.setIcon(R.drawable.ic_favorite_border_white_24dp);
                String text = getString(R.string.favorite_channel_delete, songModel.getName());
                Utility.showShortToast(this, text);

                databaseExecutor.deleteSong(songModel);
            } else {
                item.setIcon(R.drawable.ic_favorite_white_24dp);
                String text = getString(R.string.favorite_channel_adding, songModel.getName());
                Utility.showShortToast(this, text);

                databaseExecutor.addSong(songModel);
            }

            isFavorite = !isFavorite;
            // Shared flag that onBackPressed turns into a result for the caller.
            CommonEx.getINSTANCE().isReloadFavorite = true;
        }
        else {
            // Search opens its screen and is still passed to the base handler, whose result is
            // returned.
            if (id == R.id.action_search) {
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
            }
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Takes height first, then width; the new size applies on the next layout pass.
     */
    private void setWebViewHeight(int height, int width){
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        webView.requestLayout();
    }

    @Override
    public void onItemClick(int position, View v) {

        if (rvArtist != null) {
            // A song picked from the recent list replaces the current one, updates the artist line
            // and restarts related songs from page 1 after clearing the old rows.
            SongModel model = adapterArtist.getItem(position);
            if (model != null) {
                songModel = model;
                playSongModel();
                supportInvalidateOptionsMenu();

                tvArist.setText(getString(R.string.song_by_artist, songModel.getSinger()));
                adapter.clearData();
                page = 1;
                loadPage();
            }
        }
    }

}
