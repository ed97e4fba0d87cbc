/*
 * Callbacks that report each download task's start, progress, pause, finish, rebuild, completion
 * and lost connection, with every event keyed by a long task id.
 */
package hana.singkaraoke.team.downloadManager.report.listener;

public interface DownloadManagerListener {
    void onDownloadProcess(long taskId, double percent, long downloadedLength);
    void OnDownloadStarted(long taskId);
    void OnDownloadPaused(long taskId);
    void OnDownloadFinished(long taskId);
    void OnDownloadRebuildStart(long taskId);
    void OnDownloadRebuildFinished(long taskId);
    void OnDownloadCompleted(long taskId);
    void connectionLost(long taskId);
}
