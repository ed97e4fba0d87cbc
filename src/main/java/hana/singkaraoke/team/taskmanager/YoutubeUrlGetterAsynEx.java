/*
 * Lists downloadable stream files for a video in DownloadActivity, one per height, from lowest to
 * highest. The background step cuts the video id out of an embed URL and starts a
 * YouTubeExtractor. Results arrive in its onExtractionComplete callback, which adds items straight
 * to the activity and hides the spinner through runOnUiThread. The task's own result is null, so
 * the work ends in that callback rather than in onPostExecute.
 */
package hana.singkaraoke.team.taskmanager;

import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.View;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.platform.utility.Utility;

import hana.singkaraoke.team.DownloadActivity;
import hana.singkaraoke.team.model.YoutubeUrlModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class YoutubeUrlGetterAsynEx extends AsyncTask<String, Integer, List<YoutubeUrlModel>> {
    private DownloadActivity context;

    public YoutubeUrlGetterAsynEx(DownloadActivity context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        context.pbWaiting.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<YoutubeUrlModel> doInBackground(String... params) {
        String url=params[0];
        try {
            // "embed/" is 6 characters long, so ".../embed/abc123" leaves "abc123". A URL without
            // it, or one that starts with it, is passed on unchanged.
            int index=url.indexOf("embed/");
            if (index>0)
                url=url.substring(index+6).trim();
            new YouTubeExtractor(context) {

                @Override
                public void onExtractionComplete(SparseArray<YtFile> ytFiles, final VideoMeta vMeta) {
                    if (ytFiles != null) {
                        try {
                            List<YtFile> itemsUrl=new ArrayList<>();

                            // keep one mp4/m4a file per height
                            for(int i=0;i<ytFiles.size();i++)
                            {
                                YtFile item=ytFiles.valueAt(i);
                                if (item.getFormat().getExt().equalsIgnoreCase("mp4") || item.getFormat().getExt().equalsIgnoreCase("m4a")) {
                                    // This is a linear scan of the files already kept. The first
                                    // file seen for a height wins, in SparseArray index order, so
                                    // two mp4 files at 720 leave only the earlier one.
                                    boolean isExisted=false;
                                    for(int j=0;j<itemsUrl.size();j++)
                                    {
                                        if (itemsUrl.get(j).getFormat().getHeight()==item.getFormat().getHeight()) {
                                            isExisted = true;
                                            break;
                                        }
                                    }
                                    if (!isExisted)
                                        itemsUrl.add(item);
                                }
                            }

                            // Sorts by ascending height, so kept heights 720, 360 and 1080 are
                            // added as 360, 720, 1080.
                            Collections.sort(itemsUrl, new Comparator<YtFile>() {
                                @Override
                                public int compare(YtFile o1, YtFile o2) {
                                    return (o1.getFormat().getHeight()-o2.getFormat().getHeight());
                                }
                            });
                            for(int i=0;i<itemsUrl.size();i++)
                            {
                                context.addItem(itemsUrl.get(i));
                            }
                        } catch (Exception ex) {
                            Utility.printStackTrace(ex);
                        } finally {
                            // Hidden in finally so the spinner stops even if reading a format
                            // throws. It is posted through runOnUiThread so the view is changed on
                            // the UI thread.
                            context.runOnUiThread(new Runnable() {
                                public void run() {
                                    context.pbWaiting.setVisibility(View.GONE);
                                }
                            });
                        }
                    } else {
                        // No formats could be had, so the spinner stops and the user is told.
                        context.runOnUiThread(new Runnable() {
                            public void run() {
                                context.pbWaiting.setVisibility(View.GONE);
                                Utility.showShortToast(context, "Could not download. Please try again later!");
                            }
                        });
                    }
                }
            }.extract(url, true, true);
        } catch (Exception ex) {
            // Errors thrown while preparing the id or starting extraction are only logged.
            Utility.printStackTrace(ex);
        }
        // Always null. Items reach the activity through the callback instead.
        return null;
    }

    @Override
    protected void onPostExecute(List<YoutubeUrlModel> result) {
        super.onPostExecute(result);
    }
}
