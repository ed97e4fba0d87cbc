package hana.singkaraoke.team.spinnerlib;

/**
 * The wheel adapter interface.
 */
public interface WheelAdapter {

	/**
	 * Getter for items count.
	 * 
	 * @return the items count
	 */
	int getItemsCount();

	/**
	 * Getter for a wheel item by index.
	 * 
	 * @param index
	 *            the item's index
	 * @return the wheel item text or null
	 */
	String getItem(int index);

	/**
	 * Getter for maximum item length. It is used to determine the wheel width.
	 * If -1 is returned there will be used the default wheel width.
	 * 
	 * @return the maximum item length or -1
	 */
	int getMaximumLength();
}
