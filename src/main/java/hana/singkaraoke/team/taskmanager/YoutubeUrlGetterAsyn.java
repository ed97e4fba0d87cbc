/*
 * Keeps a video URL for DownloadActivity and hands it to YoutubeUrlGetterAsynEx when runAsync is
 * called.
 */
package hana.singkaraoke.team.taskmanager;

import com.platform.base.AsynNetworkBase;

import hana.singkaraoke.team.DownloadActivity;

public class YoutubeUrlGetterAsyn extends AsynNetworkBase {
    private DownloadActivity context;
    private String url;

    public YoutubeUrlGetterAsyn(DownloadActivity context) {
        super(context);
        this.context = context;
    }

    @Override
    public void runAsync() {
        new YoutubeUrlGetterAsynEx(context).execute(url);
    }

    public void execute(String... params) {
        // Only the first argument is used. It is stored before super.execute() so runAsync can
        // read it.
        this.url = params[0];
        super.execute();
    }
}
