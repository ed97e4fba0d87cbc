package hana.singkaraoke.team.downloadManager.core.enums;

/**
 * Values do not follow declaration order: HighToLowPriority is 2 and LowToHighPriority is 3.
 * Compare by name, not by order.
 */
public class QueueSort {
	/**
	 * High priority first
	 */
	public static final int HighPriority = 0;

	/**
	 * Low priority first
	 */
	public static final int LowPriority = 1;

	/**
	 * from low priority to high priority
	 */
	public static final int LowToHighPriority = 3;

	/**
	 * from high priority to low priority
	 */
	public static final int HighToLowPriority = 2;

	/**
	 * earlier created task is prior
	 */
	public static final int earlierFirst = 4;

	/**
	 * older task is prior
	 */
	public static final int oldestFirst = 5;
}
