/*
 * Splices ad rows into a list adapter. Ordinary rows come from the abstract *Ex methods, and the
 * item count comes from getCountAdmob. isNativeAdmob decides from the position alone whether a row
 * is ordinary, a Facebook native ad or an Admob banner, and both getItemViewType and getView route
 * through it. Ad rows inflate native_ad_layout and are filled asynchronously; a failed Facebook
 * load falls back to a banner in the same row, and toggleVisible shows whichever container ends up
 * holding the ad. processAddAdmob calls addItemAdmob for each position isNativeAdmob marks as an
 * ad.
 */
package com.platform.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.platform.interfaces.OnAdmobCallback;
import com.utility.androidplatform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * this class used for ListView or GirdView
 * @UI:
 * 	Uses layout native_ad_layout.xml, which contains
 *		LinearLayout: id = linear_native_fb (Facebook native ad)
 *		LinearLayout: id = linear_native_fb_2 (Admob banner)
 * @Database
 *  	None
 * @Server
 * 		None
 */
@SuppressWarnings("ALL")
@SuppressLint("InflateParams")
public abstract class AdmobWrapperAdapter extends BaseAdapter{
	private Activity mActivity;
	private Fragment mFragment;

	/**
	 * View type that getItemViewType reports for every ad row, so it has to differ from every
	 * value getItemViewTypeEx returns.
	 */
	public int ADMOB_ITEM = 4;
	/**
	 * Spacing base for ad positions in isNativeAdmob and for the isNeedAddLastPosAdmob threshold;
	 * with the default 10, ads fall at positions 10, 26, 46, 66 and so on.
	 */
	public int MAX_ADMOB_SEPERATE = 10;

	private OnAdmobCallback onAdmobCallback = null;


	/**
	 * When set, the last position (getCountAdmob() - 1) is always a banner, whatever the spacing
	 * rule says.
	 */
	private boolean isLastPosAdmob = false;
	private String placementId;

	public AdmobWrapperAdapter(Activity activity, int admobItem, String placementId){
		mActivity = activity;
		this.ADMOB_ITEM = admobItem;
		this.placementId = placementId;
	}

	public AdmobWrapperAdapter(Fragment fragment, int admobItem, String placementId){
		mFragment = fragment;
		this.ADMOB_ITEM = admobItem;
		this.placementId = placementId;
	}
	
	public AdmobWrapperAdapter(Fragment fragment, int admobItem, String placementId, int maxAdmobItem){
		this(fragment, admobItem, placementId);
		this.MAX_ADMOB_SEPERATE = maxAdmobItem;
	}

	public AdmobWrapperAdapter(Activity activity, int admobItem, String placementId, int maxAdmobItem){
		this(activity, admobItem, placementId);
		this.MAX_ADMOB_SEPERATE = maxAdmobItem;
	}
	
	public abstract int getItemViewTypeEx(int position);
	
	public abstract View getViewEx(int position, View convertView, ViewGroup parent);

	
	private class FbNativeHolder {
	 	public TextView nativeAdTitle;
	    public MediaView nativeAdMedia;
	    public TextView nativeAdSocialContext;
	    public TextView nativeAdBody;
	    public Button nativeAdCallToAction;
	    public ImageView nativeAdIcon;
	}
	
	public void setOnAdmobCallback(OnAdmobCallback onAdmobCallback) {
		this.onAdmobCallback = onAdmobCallback;
	}
	
	public int getBackgroudColor() {
		return 0;
	}
	
	/**
	 * Starts at 1 because isNativeAdmob returns 0 for position 0 unless it is the flagged last
	 * position; the bound is re-read from getCountAdmob on each pass, so a count that grows
	 * through addItemAdmob extends the loop.
	 */
	public void processAddAdmob(){
		for(int i = 1; i < getCountAdmob(); i++) {
			int check = isNativeAdmob(i);
			if(check > 0){
				addItemAdmob(i);
			}
		}
	}
	
	public boolean isLastPosAdmob() {
		return isLastPosAdmob;
	}

	public void setLastPosAdmob(boolean lastPosAdmob) {
		isLastPosAdmob = lastPosAdmob;
	}
	
	/**
	 * Same scan from a chosen start, so only positions at or after start are checked.
	 */
	public void processAddAdmob(int start) {
		for(int i = start; i < getCountAdmob(); i++) {
			short check = isNativeAdmob(i);
			if(check > 0) {
				addItemAdmob(i);
			}
		}
	}
	
	public abstract void addItemAdmob(int position);
	
	public abstract int getCountAdmob();
	
	@Override
	public int getItemViewType(int position) {
		// Both ad kinds share the single ADMOB_ITEM type, so a recycled ad row may arrive still
		// holding either kind of ad.
		return isNativeAdmob(position) > 0 ? ADMOB_ITEM : getItemViewTypeEx(position);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View returnView = convertView;
		
		try {
			short check = isNativeAdmob(position);
			if (check > 0) {
				// Both branches refill the row, since a recycled row may have shown a different
				// ad; only a freshly inflated row gets the background color.
				if (convertView == null) {
					LayoutInflater inflater;
					if(mFragment != null) {
						inflater = mFragment.getActivity().getLayoutInflater();
					}else {
						inflater = mActivity.getLayoutInflater();
					}
					convertView = inflater.inflate(R.layout.native_ad_layout, null);
					// Zero means no color, so the layout's own background stays.
					int backgroudColor = getBackgroudColor();
					if(backgroudColor != 0) {
						convertView.setBackgroundColor(backgroudColor);
					}
					if(check == 1) {
						showNativeAd(convertView, position);
					}else if(check == 2) {
						showAdmob(convertView, position);
					}
					returnView = convertView;
				}else {
					if(check == 1) {
						showNativeAd(convertView, position);
					}else if(check == 2) {
						showAdmob(convertView, position);
					}
					returnView = convertView;
				}
			} else {
				returnView = getViewEx(position, convertView, parent);
			}
		} catch (Exception e) {
			// Any failure returns the incoming convertView unchanged, or an empty view when there is
			// none, since the list cannot take null.
			returnView = convertView != null ? convertView : new View(parent.getContext());
		}
		
		return returnView;
	}
	
	protected boolean isNeedAddLastPosAdmob() {
		// True while the count is below two and a half spacings, e.g. 10 * 2 + 10 / 2 = 25 when
		// MAX_ADMOB_SEPERATE is 10.
		return getCountAdmob() < (MAX_ADMOB_SEPERATE * 2 + MAX_ADMOB_SEPERATE / 2);
	}
	
	/**
	 * @return 0 for a normal item, 1 for a Facebook native ad, 2 for an Admob banner
	 */
	public short isNativeAdmob(int position) {
		// The flagged last position takes precedence over the spacing rule and is always a banner.
		boolean isLastPos = position == (getCountAdmob() - 1) && isLastPosAdmob;
		if(isLastPos) {
			return 2;
		}else {
			// Only even positions above 0 can hold an ad; odd positions skip the loop and return
			// 0.
			boolean isNativeAdmob = position > 0 && position % 2 == 0;
			if(isNativeAdmob) {
				int cycle = 1;
				int previous = 0;
				while(true) {
					// Each cycle's target is MAX_ADMOB_SEPERATE * cycle, plus the previous cycle's
					// half-offset, plus this cycle's, rounded up to even. With 10: cycle 1 gives
					// 10+0+0=10, cycle 2 gives 20+0+5=25 and then 26, cycle 3 gives 30+5+10=45 and
					// then 46.
					int i = MAX_ADMOB_SEPERATE * cycle + previous;
					previous = ((cycle - 1) * MAX_ADMOB_SEPERATE) / 2;
					i += previous;
					
					if(i % 2 != 0) {
						i++;
					}
					if(i == position) {
						// Odd cycles give a Facebook ad and even ones a banner, so 10 and 46 are
						// Facebook rows and 26 is a banner.
						return (short) (cycle % 2 != 0 ? 1 : 2);
					}
					
					// Targets only grow, so once one passes position no later cycle can match, and
					// the row is ordinary.
					if(i > position) {
						break;
					}
					
					cycle++;
				}
			}
			return 0;
		}
	}
	
	public void showNativeAd(final View convertView, final int position) {
		try{
			// Each row binds the ad it loaded itself, even when another row's ad finishes first.
			final NativeAd nativeAd = new NativeAd(mFragment != null ? mFragment.getActivity() : mActivity, placementId);
			nativeAd.setAdListener(new AdListener() {
				@Override
				public void onError(Ad ad, AdError adError) {
					try{
						// A failed Facebook load turns the same row into an Admob banner.
						showAdmob(convertView, position);
					}catch (Exception e){}
				}
	
				@Override
				public void onAdLoaded(Ad ad) {
					try{
						// Detach the ad this recycled row showed before binding this one here.
						NativeAd oldAd = (NativeAd) convertView.getTag(R.id.linear_native_fb);
						if (oldAd != null) {
							oldAd.unregisterView();
						}
						// Tagging the row with its ad lets the next load into this recycled row
						// unregister it first.
						convertView.setTag(R.id.linear_native_fb, nativeAd);
						FbNativeHolder viewHolder = new FbNativeHolder();
						viewHolder.nativeAdIcon = (ImageView) convertView.findViewById(R.id.native_ad_icon);
						viewHolder.nativeAdTitle = (TextView) convertView.findViewById(R.id.native_ad_title);
						viewHolder.nativeAdMedia = (MediaView) convertView.findViewById(R.id.native_ad_media);
						viewHolder.nativeAdSocialContext = (TextView) convertView.findViewById(R.id.native_ad_social_context);
						viewHolder.nativeAdBody = (TextView) convertView.findViewById(R.id.native_ad_body);
						viewHolder.nativeAdCallToAction = (Button) convertView.findViewById(R.id.native_ad_call_to_action);

						viewHolder.nativeAdTitle.setText(nativeAd.getAdTitle());
						viewHolder.nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
						viewHolder.nativeAdBody.setText(nativeAd.getAdBody());
						viewHolder.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

						// Download and display the ad icon.
						NativeAd.Image adIcon = nativeAd.getAdIcon();
						NativeAd.downloadAndDisplayImage(adIcon, viewHolder.nativeAdIcon);

						// Download and display the cover image.
						viewHolder.nativeAdMedia.setNativeAd(nativeAd);

						// Add the AdChoices icon
						LinearLayout adChoicesContainer = (LinearLayout) convertView.findViewById(R.id.ad_choices_container);
						AdChoicesView adChoicesView = new AdChoicesView(mFragment != null ? mFragment.getActivity() : mActivity, nativeAd, true);
						adChoicesContainer.removeAllViews();
						adChoicesContainer.addView(adChoicesView);

						// Register the Title and CTA button to listen for clicks.
						List<View> clickableViews = new ArrayList<>();
						clickableViews.add(viewHolder.nativeAdTitle);
						clickableViews.add(viewHolder.nativeAdCallToAction);
						// Only the title and the button are passed as clickable, although the
						// whole row is the registered view.
						nativeAd.registerViewForInteraction(convertView, clickableViews);
					}catch (Exception e) {
	
					}finally {
						// Placed in finally so the Facebook container is shown even if binding
						// fails partway.
						toggleVisible(convertView, true, position);
					}
				}
	
				@Override
				public void onAdClicked(Ad ad) {
	
				}
	
				@Override
				public void onLoggingImpression(Ad ad) {
	
				}
			});
	
			// Request an ad
			nativeAd.loadAd();
		}catch (Exception e) {
		
		}
	}
	
	private void showAdmob(View convertView, final int position) {
		// Admob banner
		AdView adView;
		// The first attempt prefers the fragment's activity; if that constructor throws, the
		// second attempt swaps the order. If both fail, no banner is made and the row's visibility
		// is left as it was.
		try {
			if(mFragment != null) {
				adView = new AdView(mFragment.getActivity());
			}else {
				adView = new AdView(mActivity);
			}
		} catch (Exception e1) {
			try {
				if(mActivity != null) {
					adView = new AdView(mActivity);
				}else {
					adView = new AdView(mFragment.getActivity());
				}
			}catch (Exception e2) {
				return;
			}
		}
		try {
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(getNativeAdsUnitId());
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			// The load starts before the view is attached. A row without linear_native_fb_2 still
			// has its visibility toggled but shows no banner.
			adView.loadAd(adRequest);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout linear = (LinearLayout) convertView.findViewById(R.id.linear_native_fb_2);
			if (linear != null) {
				// Clearing first keeps a recycled row to a single banner; the old one is destroyed.
				if (linear.getChildAt(0) instanceof AdView) {
					((AdView) linear.getChildAt(0)).destroy();
				}
				linear.removeAllViews();
				linear.addView(adView, params);
			}
			// Hides the Facebook container, which also covers a row whose Facebook load failed and
			// fell back here.
			toggleVisible(convertView, false, position);
		}catch (Exception e) {
		
		}
	}
	
	public abstract String getNativeAdsUnitId();
	
	/**
	 * Shows exactly one of the two containers: linear_native_fb when isShowFacebook is true,
	 * otherwise linear_native_fb_2; position is not used.
	 */
	private void toggleVisible(View convertView, boolean isShowFacebook, int position) {
		try{
			LinearLayout linearAdView = (LinearLayout) convertView.findViewById(R.id.linear_native_fb_2);
			if(linearAdView != null){
				if(isShowFacebook) {
					linearAdView.setVisibility(View.GONE);
				}else {
					linearAdView.setVisibility(View.VISIBLE);
				}
			}

			LinearLayout linear = (LinearLayout) convertView.findViewById(R.id.linear_native_fb);
			if(linear != null){
				if(isShowFacebook) {
					linear.setVisibility(View.VISIBLE);
				}else {
					linear.setVisibility(View.GONE);
				}
			}
		}catch (Exception e){

		}
	}
}
