/*
 * Builds Android views for native ads in five layouts: video, one big image, three images, one
 * small image and icon. Each static method inflates a layout whose resource id is looked up by
 * name through Utils.getId against AdAPIV2.getActivity(). It registers the ad on the root
 * PPSNativeView, fills the title and label text, and shows or hides the download button depending
 * on whether registering it succeeds. It then loads images with UiHelper.loadImg and returns the
 * root view without attaching it. The methods share no state, and in four layouts a tap on the
 * unlike icon finishes the activity passed in.
 */
package com.games.gp.sdks.ad.channel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.games.gp.sdks.AdAPIV2;
import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.util.Utils;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.views.AppDownloadButton;
import com.huawei.openalliance.ad.views.NativeVideoView;
import com.huawei.openalliance.ad.views.PPSNativeView;

import java.util.ArrayList;
import java.util.List;

public class NativeViewFactory {
    /**
     * Builds the video layout, in which only the call-to-action text and the video view are passed
     * in the second registration.
     */
    public static View createVideoAdView(final Activity act, INativeAd nativeAd, final ViewGroup nativeAdContainer){

        // Only the container's Context is used here, and the layout is inflated with a null
        // parent, so the returned view is detached and the caller must add it to a container
        // itself.
        LayoutInflater inflater = LayoutInflater.from(nativeAdContainer.getContext());
        // Ids are resolved by resource name and type ("layout" or "id") at runtime rather than
        // through compiled R constants, so renaming a resource in XML breaks the lookup here.
        View adRootView = inflater.inflate(Utils.getId(AdAPIV2.getActivity(), "ad_item_native_video", "layout"), null);

        PPSNativeView nativeView = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_root_layout", "id"));
        // The ad is registered on the root first, then registered again below with the clickable
        // views and the media view once the children are found.
        nativeView.register(nativeAd);

        TextView title = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_title_tv", "id"));
        NativeVideoView videoView = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(),"ad_video", "id"));
        TextView showDetail = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_show_detail_tv", "id"));
        TextView label = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_label_tv", "id"));
        AppDownloadButton downBtn = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(),"ad_download_btn", "id"));
        ImageView unlike = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "unlike_iv", "id"));
        title.setText(nativeAd.getTitle());
        label.setText(nativeAd.getLabel());
        showDetail.setText(nativeAd.getCta());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(showDetail);
        // The list holds just showDetail, so the view IDs and media passed here are the
        // call-to-action text and videoView.
        nativeView.register(nativeAd, clickableViews, videoView);

        // The boolean from register(downBtn) picks the branch: on true the button is shown and
        // refreshStatus is called, and on false it is hidden with GONE so it takes no layout
        // space.
        if (nativeView.register(downBtn)) {
            downBtn.setVisibility(View.VISIBLE);
            downBtn.refreshStatus();
        } else {
            downBtn.setVisibility(View.GONE);
        }


        // The first image info is drawn into the video view's preview image rather than into a
        // separate ImageView.
        UiHelper.loadImg(nativeAd.getImageInfos().get(0), videoView.getPreviewImageView());

        // Tapping the unlike icon finishes the whole host activity act, not just this ad view.
        unlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finish();
            }
        });
        return adRootView;
    }

    /**
     * Big-image layout, which differs from the others in having no unlike icon and in adding a
     * title listener that only logs.
     */
    public static View createBigImgAdView(final Activity act, INativeAd nativeAd, final ViewGroup nativeAdContainer){

        LayoutInflater inflater = LayoutInflater.from(nativeAdContainer.getContext());
        // Logs the resolved layout id before inflating, which helps when the name does not
        // resolve.
        Logger.i("ad_item_native_big_img id is" +Utils.getId(AdAPIV2.getActivity(), "ad_item_native_big_img", "layout"));
        View adRootView = inflater.inflate(Utils.getId(AdAPIV2.getActivity(), "ad_item_native_big_img", "layout"), null);

        PPSNativeView nativeView = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_root_layout", "id"));
        nativeView.register(nativeAd);

        TextView title = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_title_tv", "id"));
        ImageView imgView = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_img_iv", "id"));
        TextView label = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_label_tv", "id"));
        AppDownloadButton downBtn = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(),"ad_download_btn", "id"));

        title.setText(nativeAd.getTitle());
        label.setText(nativeAd.getLabel());

        if (nativeView.register(downBtn)) {
            downBtn.setVisibility(View.VISIBLE);
            downBtn.refreshStatus();
        } else {
            downBtn.setVisibility(View.GONE);
        }

        // This listener only writes a log line; it triggers no ad action.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("title button");
            }
        });

        // Only the first image is used, and it goes into the single ImageView.
        UiHelper.loadImg(nativeAd.getImageInfos().get(0), imgView);
        return adRootView;
    }

    /**
     * Three-image layout, which fills three separate image views from the ad's image list.
     */
    public static View createThreeImgAdView(final Activity act, INativeAd nativeAd, final ViewGroup nativeAdContainer){

        LayoutInflater inflater = LayoutInflater.from(nativeAdContainer.getContext());
        View adRootView = inflater.inflate(Utils.getId(AdAPIV2.getActivity(), "ad_item_native_three_img", "layout"), null);

        PPSNativeView nativeView = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_root_layout", "id"));
        nativeView.register(nativeAd);

        TextView title = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_title_tv", "id"));
        ImageView imgView1 = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_img1_iv", "id"));
        ImageView imgView2 = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_img2_iv", "id"));
        ImageView imgView3 = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_img3_iv", "id"));
        TextView label = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_label_tv", "id"));
        AppDownloadButton downBtn = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(),"ad_download_btn", "id"));
        ImageView unlike = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "unlike_iv", "id"));

        title.setText(nativeAd.getTitle());
        label.setText(nativeAd.getLabel());

        if (nativeView.register(downBtn)) {
            downBtn.setVisibility(View.VISIBLE);
            downBtn.refreshStatus();
        } else {
            downBtn.setVisibility(View.GONE);
        }
        unlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finish();
            }
        });

        // Images are loaded only when the list is non-null and holds at least three entries; with
        // fewer, all three views keep whatever the layout sets. For example, with 5 images,
        // entries 0, 1 and 2 are used and the rest are ignored.
        List<ImageInfo> imgs = nativeAd.getImageInfos();
        if (imgs != null && imgs.size() >= 3) {
            // index is post-incremented, so the three calls read positions 0, 1 and 2 in turn.
            int index = 0;
            UiHelper.loadImg(imgs.get(index++), imgView1);
            UiHelper.loadImg(imgs.get(index++), imgView2);
            UiHelper.loadImg(imgs.get(index++), imgView3);
        }

        return adRootView;
    }

    /**
     * Small-image layout, instrumented with numbered "onAdsLoaded s1" log lines so the last step
     * reached shows in the log.
     */
    public static View createSmallImgAdView(final Activity act, INativeAd nativeAd, final ViewGroup nativeAdContainer){
        Logger.i("onAdsLoaded s1"+" 0"+" 0 ");
        LayoutInflater inflater = LayoutInflater.from(nativeAdContainer.getContext());
        View adRootView = null;
        // An exception from inflation is logged and its stack trace printed, and the finally block
        // logs in both outcomes before the method moves on.
        try {
            adRootView = inflater.inflate(Utils.getId(AdAPIV2.getActivity(), "ad_item_native_small_img", "layout"), null);
        }catch(Exception e) {
            Logger.i("onAdsLoaded s1"+" Exception: "+e.getMessage());
            e.printStackTrace();
        }finally {
            Logger.i("onAdsLoaded s1"+" 0"+" 0 finally");
        }
        Logger.i("onAdsLoaded s1"+" 0 ");
        Logger.i("onAdsLoaded s1"+" 1");
        // From here the steps match the other layouts: register on the root, find the children,
        // set the text, handle the download button and load the first image.
        PPSNativeView nativeView = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_root_layout", "id"));
        nativeView.register(nativeAd);
        Logger.i("onAdsLoaded s1"+" 2");

        TextView title = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_title_tv", "id"));
        ImageView imgView = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_img_iv", "id"));
        TextView label = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_label_tv", "id"));
        AppDownloadButton downBtn = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(),"ad_download_btn", "id"));
        ImageView unlike = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "unlike_iv", "id"));
        Logger.i("onAdsLoaded s1"+" 3");
        title.setText(nativeAd.getTitle());
        label.setText(nativeAd.getLabel());

        if (nativeView.register(downBtn)) {
            downBtn.setVisibility(View.VISIBLE);
            downBtn.refreshStatus();
        } else {
            downBtn.setVisibility(View.GONE);
        }
        Logger.i("onAdsLoaded s1"+" 4");
        unlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finish();
            }
        });
        Logger.i("onAdsLoaded s1"+" 5");
        UiHelper.loadImg(nativeAd.getImageInfos().get(0), imgView);
        Logger.i("onAdsLoaded s1"+" 6");
        return adRootView;
    }

    /**
     * Icon layout, which adds an app-name text view filled from the ad's app info.
     */
    public static View createIconAdView(final Activity act, INativeAd nativeAd, final ViewGroup nativeAdContainer){

        LayoutInflater inflater = LayoutInflater.from(nativeAdContainer.getContext());
        View adRootView = inflater.inflate(Utils.getId(AdAPIV2.getActivity(), "ad_item_native_icon", "layout"), null);

        PPSNativeView nativeView = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_root_layout", "id"));
        nativeView.register(nativeAd);

        TextView appName = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_app_name_tv", "id"));
        TextView title = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_title_tv", "id"));
        ImageView imgView = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_img_iv", "id"));
        TextView label = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "ad_label_tv", "id"));
        AppDownloadButton downBtn = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(),"ad_download_btn", "id"));
        ImageView unlike = adRootView.findViewById(Utils.getId(AdAPIV2.getActivity(), "unlike_iv", "id"));

        title.setText(nativeAd.getTitle());
        label.setText(nativeAd.getLabel());
        // The app name is set only when app info is present; otherwise the text view keeps its
        // layout default.
        if (nativeAd.getAppInfo() != null) {
            appName.setText(nativeAd.getAppInfo().getAppName());
        }

        // Same download-button rule as the other layouts: it is visible and refreshed only when
        // registration returns true.
        if (nativeView.register(downBtn)) {
            downBtn.setVisibility(View.VISIBLE);
            downBtn.refreshStatus();
        } else {
            downBtn.setVisibility(View.GONE);
        }

        unlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finish();
            }
        });

        // The first image info fills the icon image view.
        UiHelper.loadImg(nativeAd.getImageInfos().get(0), imgView);
        return adRootView;
    }
}
