/*
 * Puts one fresh AdView in the editor's ad container, sizes it as an anchored adaptive banner for
 * the current orientation, starts loading one ad and attaches a load listener.
 */
package app.editor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.dortetra.sadlyricalvideomaker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import util.TextUtil;

/**
 * Builds and loads a banner sized to the ad container (ad_view_container) of a portrait theme
 * editor.
 */
public class BannerAdSetupTask implements Runnable{

    public final Activity activity;
    public final FrameLayout adContainer;
    public AdView adView;
    public BannerAdSetupTask(Activity activity)
    {
        this.activity = activity;
        // The container is looked up once here, so the activity's content view must already be set
        // when the task is built.
        this.adContainer = activity.findViewById(R.id.ad_view_container);
    }
    @Override
    public void run() {
        adView = new AdView(activity);

        adView.setAdUnitId(activity.getString(R.string.admob_banner_ads));

        // Clearing first means running the task again leaves only the new banner in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        DisplayMetrics dm = TextUtil.getDisplayMetrics(activity.getWindowManager().getDefaultDisplay());

        float density = dm.density;

        // The container reads 0 wide before it has been laid out, so the screen width is used
        // instead; for example 1080 px at density 2.75 becomes 392 dp after the int cast.
        int adWidth = adContainer.getWidth() == 0 ? dm.widthPixels : adContainer.getWidth();

        AdSize bannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int)(adWidth/density));
        adView.setAdSize(bannerAdSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdLoadListener(activity));
    }
}
