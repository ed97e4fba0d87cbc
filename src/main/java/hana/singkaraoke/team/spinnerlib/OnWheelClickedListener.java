package hana.singkaraoke.team.spinnerlib;

/**
 * Listener for taps on a wheel item; receives the tapped item's index.
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when an item in the wheelview has been
	 * clicked.
	 * 
	 * @param wheel
	 *            the wheel view
	 * @param itemIndex
	 *            the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
