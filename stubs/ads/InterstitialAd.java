/*
 * Stand-in for an ad network's full-screen interstitial ad. No ad network is reached from here:
 * load() makes the ad ready at once, and show() only logs that it was shown.
 */
package ads;

import android.util.Log;

public class InterstitialAd
{
	private boolean loaded = false;

	public void load()
	{
		loaded = true;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	/**
	 * An ad is shown once; it must be loaded again before the next show.
	 */
	public void show()
	{
		if(!loaded)
			return;
		loaded = false;
		Log.i("InterstitialAd", "interstitial shown");
	}
}
