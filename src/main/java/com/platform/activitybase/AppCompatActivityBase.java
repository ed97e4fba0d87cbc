/*
 * Base activity with shared helpers for endless list paging, an action-bar back arrow, action-bar
 * color changes and swipe-refresh colors. addFooter attaches a hidden footer and the scroll
 * listener and resets page to 1. The listener's loadMore then advances page and calls loadPage,
 * which subclasses override to fetch that page. changeColor keeps its last layered drawable in
 * oldBackground so the next call can cross-fade from it. Below API 17 the bar is updated through
 * drawableCallback, which runs the animation frames on handler.
 */
package com.platform.activitybase;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ListView;

import com.platform.library.OnScrollListenerAbstract;
import com.platform.utility.Utility;
import com.utility.androidplatform.R;

public class AppCompatActivityBase extends AppCompatActivity
{
	/**
	 * Created with the activity, so it posts to the main thread; drawableCallback schedules
	 * transition frames through it.
	 */
	public final Handler	handler				= new Handler();
	public View				loadMoreFooter;
	public Drawable			oldBackground		= null;
	/**
	 * Opaque gray in ARGB. changeColor overwrites it even below Honeycomb, where the bar itself is
	 * left unchanged.
	 */
	public int				currentColor		= 0xff666666;
	/**
	 * Pages are counted from 1. loadMore treats Integer.MAX_VALUE as meaning an earlier load
	 * already returned no items.
	 */
	public int				page				= 1;

	public SwipeRefreshLayout	swipeContainer;
	public OnScrollListenerAbstract endlessScrollListener	= new OnScrollListenerAbstract()
	{

		@Override
		public void loadMore()
		{
			try
			{
				// Stopping here also keeps page++ from overflowing to Integer.MIN_VALUE.
				if (page == Integer.MAX_VALUE)
				{
					Log.i("INFO", "Previous load more already empty items");
				}
				else
				{
					// The page is advanced before loadPage so the override reads the page to
					// fetch. If it throws, page is rolled back so the same page is tried again on
					// the next scroll, e.g. 3 -> 4, throws, back to 3.
					page++;
					loadPage();
				}
			}
			catch (Exception e)
			{
				// reset page if has error
				page--;
				Utility.printStackTrace(e);
			}
		}
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean returnValue = false;
		// android.R.id.home is the up arrow turned on by enableBackArrow; returning true marks the
		// press as handled.
		switch (item.getItemId())
		{

			case android.R.id.home:
				onBackPressed();
				returnValue = true;
				break;

			default:
				returnValue = super.onOptionsItemSelected(item);
				break;
		}
		return returnValue;
	}

	/**
	 * Empty hook: subclasses load the page whose number is in page when this is called.
	 */
	public void loadPage()
	{

	}

	public void resetMenuChecked(NavigationView nv)
	{
		// Only the submenu of the navigation menu's first item is cleared; each item in it is
		// unchecked.
		SubMenu sub = nv.getMenu().getItem(0).getSubMenu();
		for (int j = 0; j < sub.size(); j++)
		{
			sub.getItem(j).setChecked(false);
		}
	}

	public void addFooter(ListView lvGoi)
	{
		// Inflated with no parent and hidden after being added, so the footer takes its place at
		// the list end without showing until a load needs it.
		loadMoreFooter = LayoutInflater.from(this).inflate(R.layout.load_more_footer, null);
		lvGoi.addFooterView(loadMoreFooter);
		loadMoreFooter.setVisibility(View.INVISIBLE);

		page = 1;
		lvGoi.setOnScrollListener(endlessScrollListener);
	}

	public void setColorSwipeRefresh()
	{
		// swipeContainer is never assigned in this class, so nothing happens until it has been
		// set.
		if (swipeContainer != null)
		{
			swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);
		}
	}

	/**
	 * - Reason: enable show back-arrow in action bar.
	 */
	public void enableBackArrow()
	{
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		// Zero elevation removes the bar's shadow; the overload below differs only in taking the
		// color resource as an argument.
		actionBar.setElevation(0);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.background_ssg_brown5)));
	}

	/**
	 * - Reason: enable show back-arrow in action bar.
	 */
	public void enableBackArrow(int idColor)
	{
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setElevation(0);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(idColor)));
	}

	public void changeColor(int newColor)
	{

		// Below Honeycomb only currentColor is updated.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			Drawable[] arrayDrawable = new Drawable[2];
			arrayDrawable[0] = new ColorDrawable(newColor);
			// The actionbar_bottom drawable is layered over the solid color.
			arrayDrawable[1] = getResources().getDrawable(R.drawable.actionbar_bottom);

			LayerDrawable ld = new LayerDrawable(arrayDrawable);

			if (oldBackground == null)
			{

				// Below API 17 the drawable is not set directly; drawableCallback's
				// invalidateDrawable sets it as the bar background whenever it invalidates.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
				{
					ld.setCallback(drawableCallback);
				}
				else
				{
					getSupportActionBar().setBackgroundDrawable(ld);
				}

			}
			else
			{

				// Fades from the previous background to the new layered one over 200 ms.
				TransitionDrawable td = new TransitionDrawable(new Drawable[] { oldBackground, ld });
				// below API 17 the background is applied through the drawable callback
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
				{
					td.setCallback(drawableCallback);
				}
				else
				{
					getSupportActionBar().setBackgroundDrawable(td);
				}
				td.startTransition(200);

			}

			// The plain layered drawable is stored, not the transition, so the next fade starts
			// from a settled color.
			oldBackground = ld;

			// Hiding and then showing the title leaves it visible while making the bar lay itself
			// out again with its new background.
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setDisplayShowTitleEnabled(true);

		}

		currentColor = newColor;

	}

	private Drawable.Callback drawableCallback = new Drawable.Callback()
	{
		@Override
		public void invalidateDrawable(Drawable who)
		{
			// Each invalidation, including every frame of a running transition, sets the drawable
			// as the bar background again.
			getSupportActionBar().setBackgroundDrawable(who);
		}

		@Override
		public void scheduleDrawable(Drawable who, Runnable what, long when)
		{
			// Drawables schedule by uptime, which matches what postAtTime expects.
			handler.postAtTime(what, when);
		}

		@Override
		public void unscheduleDrawable(Drawable who, Runnable what)
		{
			handler.removeCallbacks(what);
		}
	};
}
