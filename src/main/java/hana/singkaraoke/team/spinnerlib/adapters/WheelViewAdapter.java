package hana.singkaraoke.team.spinnerlib.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Interface WheelViewAdapter.
 */
public interface WheelViewAdapter {

	/**
	 * Gets items count.
	 * 
	 * @return the items count
	 */
	public int getItemsCount();

	/**
	 * Returns view for specified item.
	 * 
	 * @param index
	 *            the item index
	 * @param convertView
	 *            the reusable view
	 * @param parent
	 *            the parent
	 * @return item view or null
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Gets the empty item.
	 * 
	 * @param convertView
	 *            the convert view
	 * @param parent
	 *            the parent
	 * @return empty item
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * @param observer
	 *            the observer.
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * 
	 * @param observer
	 *            the observer to unregister
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
