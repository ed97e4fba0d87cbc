package hana.singkaraoke.team;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays a downloaded file. Stands in for the ExoPlayer screen (ExoPlayer is not served): the
 * framework's VideoView with a MediaController.
 */
public class ExoPlayerActivity extends CompactActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exo_player_activity);
        enableBackArrow();
        setTitle(getIntent().getStringExtra("FILE_EXO_NAME"));
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("FILE_EXO_PATH"));
        videoView.start();
    }
}
