package hana.singkaraoke.team.downloadManager.Utils;

/**
 * Send wakeup command to the queue when a queue is not running But still have
 * some queued jobs to process
 * 
 */
public interface QueueObserver {
	/**
	 * Send wakeup command to the observer
	 * 
	 * @param queueId
	 *            the id of the queue that send the wakeup command
	 */
	void wakeUp(int queueId);
}
