// Stand-in for the ad SDK's banner view: an empty view of the banner's size that asks no ad
// service for anything.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View
{
	private final AdSize adSize;

	public AdView(Activity activity, AdSize adSize, String adUnitId)
	{
		super(activity);
		this.adSize = adSize;
	}

	/**
	 * Requests nothing, unlike the SDK's loadAd.
	 */
	public void loadAd(AdRequest request)
	{
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
	}
}
