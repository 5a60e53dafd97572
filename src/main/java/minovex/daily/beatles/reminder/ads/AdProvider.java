/*
 * Tells the ad library how to build ads for this app, which placements exist, which tracking ids
 * to use and how to report ad events. createAd lets the library try its built-in ad types first
 * and only falls back to the two call-screen native ad classes when that returns null. Clicks are
 * the only events that get reported.
 */
package minovex.daily.beatles.reminder.ads;

import com.minovex.common.analyze.Analyze;
import com.minovex.library.ads.BaseAdProvider;
import com.minovex.library.ads.bean.AbsAd;
import com.minovex.library.ads.config.JAdUnitConfig;
import com.minovex.library.ads.listener.AdEventListener;
import com.minovex.library.base.AdUnitIdUtil;

import java.util.regex.Pattern;

import minovex.daily.beatles.BuildConfig;
import minovex.daily.beatles.reminder.ad.admob.AdmobCallNativeAd;
import minovex.daily.beatles.reminder.ad.facebook.FbCallNativeAd;

public class AdProvider extends BaseAdProvider {
	static Pattern idPattern = Pattern.compile("[0-9]+_[0-9]+");

	@Override
	public AbsAd createAd(JAdUnitConfig config) {
		// Custom types are matched only when the library has no default ad for the unit type; any
		// other unknown type returns null.
		AbsAd obj = super.createDefaultAd(config);
		if (obj == null) {
			switch (config.adUnitType) {
			case "admobAdvancedCallPhone":
				obj = new AdmobCallNativeAd();
				break;
			case "fbAdvancedCallPhone":
				obj = new FbCallNativeAd();
				break;
			default:
				break;
			}
		}
		return obj;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public String[] getPlacements() {
		return AdUnitNames.activityNames;
	}

	@Override
	public String[] getExtraPlacements() {
		return null;
	}

	@Override
	public String getAppKey() {
		return null;
	}

	@Override
	public String getTrackingId() {
		return BuildConfig.UI_GA_ID;
	}

	@Override
	public String getServiceTrackingId() {
		return BuildConfig.SERVICE_GA_ID;
	}

	@Override
	public AdEventListener getEventListener() {
		return new AdEventListener() {
			@Override
			public void onTrack(String label, String category, String action) {
			}

			@Override
			public void onAdAction(AbsAd absAd, String event) {
			}

			@Override
			public void onAdEvent(AbsAd absAd, String event) {
				// Each click sends two events: "ad_<placement>_click", and "<placement>_click"
				// with the unit id's label and the raw unit id.
				if ("click".equals(event)) {
					Analyze.trackService("ad_" + absAd.placementKey + "_" + event);
					Analyze.trackService(absAd.placementKey + "_" + event, AdUnitIdUtil.toLabel(absAd.adUnitId), absAd.adUnitId);
				}
			}
		};
	}
}
