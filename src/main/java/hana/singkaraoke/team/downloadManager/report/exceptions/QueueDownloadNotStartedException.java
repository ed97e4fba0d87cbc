/*
 * Unchecked exception extending IllegalStateException, so callers need not declare or catch it.
 */
package hana.singkaraoke.team.downloadManager.report.exceptions;

public class QueueDownloadNotStartedException extends IllegalStateException
{
    public QueueDownloadNotStartedException() {
        super("Queue Download not started yet");
    }
}
