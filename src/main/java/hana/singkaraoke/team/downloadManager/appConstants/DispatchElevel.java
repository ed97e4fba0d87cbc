/*
 * Names for download events and errors: opening a connection, a connection failure, a failure to
 * start, a queue that is already running or was never started, and an invalid URL.
 */
package hana.singkaraoke.team.downloadManager.appConstants;

public class DispatchElevel {
	public static final String OPEN_CONNECTION = "openConnection";
	public static final String CONNECTION_ERROR = "connectionError";
	public static final String START_DOWNLOAD_EXCEPTION = "startDownloadException";
	public static final String QUEUE_DOWNLOAD_IN_PROGRESS_EXCEPTION = "queueDownloadInProgressException";
	public static final String QUEUE_DOWNLOAD_NOT_STARTED_EXCEPTION = "queueDownloadNotStartedException";
	public static final String URL_INVALID = "urlInvalid";
}
