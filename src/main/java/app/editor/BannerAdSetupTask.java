package app.editor;

import android.util.DisplayMetrics;

import com.dortetra.sadlyricalvideomaker.R;
import com.dortetra.sadlyricalvideomaker.theme3.VideoEditorActivityTheme3;
import helpers.TextUtil;
import t3.f_2;
import t3.g_2;
import t3.i_2;

/**
 * Builds and loads a banner sized to the ad container.
 */
public class BannerAdSetupTask implements Runnable{

    public final VideoEditorActivityTheme3 activity;
    public BannerAdSetupTask(VideoEditorActivityTheme3 activity)
    {
        this.activity = activity;
    }
    @Override
    public void run() {
        boolean paused = VideoEditorActivityTheme3.paused;
        activity.adHelper = new i_2(activity);

        activity.adHelper.setAdUnitId(activity.getString(R.string.admob_banner_ads));

        // Clears the container so repeated runs keep only one banner view.
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(activity.adHelper);

        DisplayMetrics dm = TextUtil.getDisplayMetrics(activity.getWindowManager().getDefaultDisplay());

        float density = dm.density;

        // Before layout the container width is 0, so the full screen width is used instead.
        int adWidth = (int)(activity.adContainer.getWidth() == 0 ? dm.widthPixels : activity.adContainer.getWidth());

        // Width is turned into density-independent units; e.g. 1080 px at density 3.0 gives 360.
        g_2 bannerAdSize = g_2.a(activity, (int)(adWidth/density));
        activity.adHelper.setAdSize(bannerAdSize);
        f_2 adRequest = new f_2(new f_2.a());
        activity.adHelper.a(adRequest);

        activity.adHelper.setAdListener(new AdLoadListener(activity));
    }
}
