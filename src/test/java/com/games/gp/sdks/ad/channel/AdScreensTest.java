/*
 * Covers the Huawei ad screens that showAd opens, splash and native template, each built from the
 * intent showAd started. setUp gives AdAPIV2 a fresh game activity, empties the Unity queue and
 * writes a small PNG whose file URL every native image uses, so images load from disk. bid, item
 * and sent come from HUAWEIADBidTest, and sent is used here as returning and clearing the queued
 * messages as "method payload" strings.
 */
package com.games.gp.sdks.ad.channel;

import static com.games.gp.sdks.ad.channel.HUAWEIADBidTest.bid;
import static com.games.gp.sdks.ad.channel.HUAWEIADBidTest.item;
import static com.games.gp.sdks.ad.channel.HUAWEIADBidTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.universeatm.LocalServer;
import com.game.universeatm.R;
import com.games.gp.sdks.AdAPIV2;
import com.games.gp.sdks.ad.models.PushType;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.inter.data.NativeAd;
import com.huawei.openalliance.ad.views.PPSSplashView;
import com.unity3d.player.UnityPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {
    private Activity game;
    /**
     * Three copies of one local file's URL, which is enough for a three-image format.
     */
    private List<ImageInfo> images;

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        AdAPIV2.init(game);
        UnityPlayer.sent.clear();
        // A real 4x4 PNG, so the decode succeeds and the image views end up with a drawable.
        File png = File.createTempFile("adimg", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        images = Collections.nCopies(3, new ImageInfo(png.toURI().toString()));
    }

    /** Shows the item as the game does and starts the screen that showAd asked for. */
    private <T extends Activity> T showScreen(PushType type, String appUnit, Class<T> screen) throws Exception {
        // The started intent is read from the game activity's shadow and must name the expected
        // screen class.
        bid.showAd(item(type, appUnit));
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building inside joinNewThreads waits for the image download threads; idling the main
        // looper afterwards runs the posted setImageBitmap calls.
        T activity = LocalServer.joinNewThreads(() -> Robolectric.buildActivity(screen, intent).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void splashLoadsShowsAndIsDismissed() throws Exception {
        // The load result arrives when the screen is built, the play result only after the splash
        // view's show time passes, and then the screen finishes.
        HiAd.putAd("splash1", "splash");
        HWSplashActivity splash = showScreen(PushType.OpenAD, "splash1", HWSplashActivity.class);
        assertEquals(List.of("OnAdLoadResult {\"unit\":\"splash1\",\"result\":true,\"code\":1,\"msg\":\"\"}"), sent());
        assertTrue(splash.findViewById(R.id.splash_ad_view).isAttachedToWindow());
        // Advancing the main looper's clock by SHOW_MILLIS runs the view's timed end without any
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PPSSplashView.SHOW_MILLIS));
        assertEquals(List.of("OnAdPlayResult {\"unit\":\"splash1\",\"result\":true,\"msg\":\"\"}"), sent());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void nativeAdIsShownAndClosed() throws Exception {
        HiAd.putAd("native1", new NativeAd(3, "Big", "Ad", "Open", null, images));
        HWNativeActivity screen = showScreen(PushType.NativeTemplate, "native1", HWNativeActivity.class);
        assertEquals("Big", ((TextView) screen.findViewById(R.id.ad_title_tv)).getText().toString());
        // The screen reports load and play when it opens and the close event on the click, in that
        // order.
        screen.findViewById(R.id.hw_close).performClick();
        assertEquals(List.of("OnAdLoadResult {\"unit\":\"native1\",\"result\":true,\"code\":1,\"msg\":\"\"}",
                "OnAdPlayResult {\"unit\":\"native1\",\"result\":true,\"msg\":\"\"}",
                "OnAdCloseEvent {\"unit\":\"native1\"}"), sent());
        assertTrue(screen.isFinishing());
        // A pause after the close sends nothing more, so the close event goes out only once.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        assertEquals(List.of(), sent());

        // A screen that is paused without a close click also reports a close and finishes.
        HiAd.putAd("native5", new NativeAd(3, "Big", "Ad", "Open", null, images));
        screen = showScreen(PushType.NativeTemplate, "native5", HWNativeActivity.class);
        // Drops the load and play messages so that only the pause's message is checked.
        sent();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        assertEquals(List.of("OnAdCloseEvent {\"unit\":\"native5\"}"), sent());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachNativeFormatBuildsItsView() throws Exception {
        // Pairs of a native format number and the id of the view that should hold its image;
        // ad_video is a NativeVideoView, whose preview image is checked.
        int[][] formats = { { 6, R.id.ad_video }, { 103, R.id.ad_img_iv }, { 7, R.id.ad_img_iv }, { 108, R.id.ad_img3_iv }, { 10, R.id.ad_img_iv } };
        for (int i = 0; i < formats.length; i++) {
            // Even rows get app info and odd rows get none, which decides whether the download
            // button is visible.
            AppInfo app = i % 2 == 0 ? new AppInfo("App" + i) : null;
            HiAd.putAd("format" + i, new NativeAd(formats[i][0], "Title" + i, "Label" + i, "Go", app, images));
            HWNativeActivity screen = showScreen(PushType.NativeTemplate, "format" + i, HWNativeActivity.class);
            String type = "type " + formats[i][0];
            assertEquals(type, "Title" + i, ((TextView) screen.findViewById(R.id.ad_title_tv)).getText().toString());
            assertEquals(type, "Label" + i, ((TextView) screen.findViewById(R.id.ad_label_tv)).getText().toString());
            assertEquals(type, app != null ? View.VISIBLE : View.GONE, screen.findViewById(R.id.ad_download_btn).getVisibility());
            View image = screen.findViewById(formats[i][1]);
            ImageView imageView = image instanceof ImageView ? (ImageView) image
                    : ((com.huawei.openalliance.ad.views.NativeVideoView) image).getPreviewImageView();
            assertNotNull(type, imageView.getDrawable());
            // Each screen sends exactly load and play, and sent clears them before the next row.
            assertEquals(type, 2, sent().size());
        }
        // Row 4 has app info named "App4", so its screen shows that name.
        TextView appName = showScreen(PushType.NativeTemplate, "format4", HWNativeActivity.class).findViewById(R.id.ad_app_name_tv);
        assertEquals("App4", appName.getText().toString());
    }

    @Test
    public void backKeyClosesAndMissingAdsFinish() throws Exception {
        HiAd.putAd("native2", new NativeAd(7, "Small", "Ad", "Open", null, images));
        HWNativeActivity screen = showScreen(PushType.NativeTemplate, "native2", HWNativeActivity.class);
        sent();
        // Back is sent as a key down followed by a key up and acts like the close button: one
        // close event, then the screen finishes.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("OnAdCloseEvent {\"unit\":\"native2\"}"), sent());
        assertTrue(screen.isFinishing());

        // Units with no ad put in fail to load, so both screens finish at once and each sends a
        // load failure with code 204 and its own callback name as msg.
        assertTrue(showScreen(PushType.NativeTemplate, "empty3", HWNativeActivity.class).isFinishing());
        assertTrue(showScreen(PushType.OpenAD, "empty4", HWSplashActivity.class).isFinishing());
        assertEquals(List.of("OnAdLoadResult {\"unit\":\"empty3\",\"result\":false,\"code\":204,\"msg\":\"onAdFailed\"}",
                "OnAdLoadResult {\"unit\":\"empty4\",\"result\":false,\"code\":204,\"msg\":\"onAdFailedToLoad\"}"), sent());
    }
}
