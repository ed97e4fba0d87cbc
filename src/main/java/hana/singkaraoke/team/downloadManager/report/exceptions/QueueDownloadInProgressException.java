/*
 * Checked exception, because it extends IllegalAccessException, so any method that throws it must
 * declare it.
 */
package hana.singkaraoke.team.downloadManager.report.exceptions;

public class QueueDownloadInProgressException extends IllegalAccessException
{
    public QueueDownloadInProgressException() {
        super("queue download is already in progress");
    }
}
