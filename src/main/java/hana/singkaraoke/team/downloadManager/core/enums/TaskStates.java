package hana.singkaraoke.team.downloadManager.core.enums;

/**
 * Possible states of a download task.
 */
public class TaskStates {
	/**
	 * the task is first created
	 */
	public static final int INIT = 0;

	/**
	 * the task is ready to be started
	 */
	public static final int READY = 1;

	/**
	 * the task is being downloaded
	 */
	public static final int DOWNLOADING = 2;

	/**
	 * the task is paused
	 */
	public static final int PAUSED = 3;

	/**
	 * task download has finished
	 */
	public static final int DOWNLOAD_FINISHED = 4;

	/**
	 * the task has ended
	 */
	public static final int END = 5;
}
