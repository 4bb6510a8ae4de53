/*
 * Checks under Robolectric that HUAWEIADBid reports init, load, show and close results to the game
 * through UnitySendMessage, with stubbed Huawei ads served by ad id. Each test puts an ad in HiAd
 * for a unit id, builds a BiddingItem for that unit, and calls loadAd and then showAd. It then
 * acts as the user on the stub ad and compares the messages that sent() drains. The bid instance
 * and HiAd's ads are static, so they outlive a test, and each test therefore uses unit ids of its
 * own.
 */
package com.games.gp.sdks.ad.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.games.gp.sdks.AdAPIV2;
import com.games.gp.sdks.ad.models.PushType;
import com.games.gp.sdks.newad.BiddingItem;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.InterstitialAd;
import com.huawei.openalliance.ad.inter.data.RewardAd;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HUAWEIADBidTest {
    /**
     * One instance shared by every test, so any state it keeps carries from test to test.
     */
    static final HUAWEIADBid bid = HUAWEIADBid.getInstance();

    @Before
    public void setUp() {
        // Each test gets a freshly built activity, and the message list is emptied so that no test
        // sees another test's messages.
        AdAPIV2.init(Robolectric.buildActivity(Activity.class).setup().get());
        UnityPlayer.sent.clear();
    }

    static BiddingItem item(PushType type, String appUnit) throws Exception {
        BiddingItem item = new BiddingItem();
        item.type = type;
        item.appUnit = appUnit;
        // Every expected message below begins with this same "unit" key.
        item.revert = new JSONObject().put("unit", appUnit);
        return item;
    }

    /** What the game was sent, as "method json" lines, and forgets it. */
    static List<String> sent() {
        List<String> lines = new ArrayList<>();
        for (String[] message : UnityPlayer.sent) {
            // Every message must go to the SDKLinkUI game object, so the tests compare only the
            // method and the payload.
            assertEquals("SDKLinkUI", message[0]);
            lines.add(message[1] + " " + message[2]);
        }
        // Emptying the list lets the next call return only the messages sent after this one.
        UnityPlayer.sent.clear();
        return lines;
    }

    @Test
    public void initReportsSuccessAndTheFourTypes() {
        bid.doInitSDK("app", "key", "");
        // Init sends one success message, and after it every PushType value is reported as
        // handled.
        assertEquals(List.of("OnAdInitResult {\"result\":true}"), sent());
        for (PushType type : PushType.values()) {
            assertTrue(bid.hasType(type));
        }
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        // The interstitial stub's loadAd checks only that something non-null was put for the id,
        // so a plain string is enough; videos need a real RewardAd because RewardAdLoader keeps
        // only IRewardAd instances.
        HiAd.putAd("inter1", "interstitial");
        BiddingItem item = item(PushType.AD, "inter1");
        bid.loadAd(item);
        assertEquals(List.of("OnAdLoadResult {\"unit\":\"inter1\",\"result\":true,\"code\":1,\"msg\":\"\"}"), sent());
        bid.showAd(item);
        // The stub counts as shown only if it loaded first; close then fires onAdClosed, which
        // produces both the play result and the close event, in that order.
        InterstitialAd ad = (InterstitialAd) Redis.getKey("inter1");
        assertTrue(ad.isShown());
        ad.close();
        assertEquals(List.of("OnAdPlayResult {\"unit\":\"inter1\",\"result\":true,\"msg\":\"\"}",
                "OnAdCloseEvent {\"unit\":\"inter1\"}"), sent());
    }

    @Test
    public void rewardedVideoPlaysTrueWhenRewarded() throws Exception {
        // Each video test uses a new RewardAd, because the stub's isValid is true only until its
        // first show.
        RewardAd video = new RewardAd();
        HiAd.putAd("video1", video);
        BiddingItem item = item(PushType.Video, "video1");
        bid.loadAd(item);
        bid.showAd(item);
        // watchToEnd fires onAdCompleted and onRewarded, so the close that follows reports the
        // play result as true.
        video.watchToEnd();
        video.close();
        assertEquals(List.of("OnAdLoadResult {\"unit\":\"video1\",\"result\":true,\"code\":1,\"msg\":\"\"}",
                "OnAdPlayResult {\"unit\":\"video1\",\"result\":true,\"msg\":\"\"}",
                "OnAdCloseEvent {\"unit\":\"video1\"}"), sent());
    }

    @Test
    public void unrewardedNoFillAndShowBeforeLoad() throws Exception {
        RewardAd video = new RewardAd();
        HiAd.putAd("video2", video);
        BiddingItem item = item(PushType.Video, "video2");
        bid.loadAd(item);
        // Drops the load message, leaving only what show and close produce.
        sent();
        bid.showAd(item);
        // Closing without watching to the end gives result false with the reason text shown.
        video.close();
        assertEquals(List.of("OnAdPlayResult {\"unit\":\"video2\",\"result\":false,\"msg\":\"激励广告未播放被用户关闭\"}",
                "OnAdCloseEvent {\"unit\":\"video2\"}"), sent());

        // No ad was put for these ids, so both loads fail with code 204 (HiAd.NO_FILL), each with
        // its own message.
        bid.loadAd(item(PushType.AD, "empty1"));
        bid.loadAd(item(PushType.Video, "empty2"));
        assertEquals(List.of("OnAdLoadResult {\"unit\":\"empty1\",\"result\":false,\"code\":204,\"msg\":\"onAdFailed\"}",
                "OnAdLoadResult {\"unit\":\"empty2\",\"result\":false,\"code\":204,\"msg\":\"load error\"}"), sent());

        // Showing a unit that was never loaded gives "cache error" for both types.
        bid.showAd(item(PushType.AD, "never1"));
        bid.showAd(item(PushType.Video, "never2"));
        assertEquals(List.of("OnAdPlayResult {\"unit\":\"never1\",\"result\":false,\"msg\":\"cache error\"}",
                "OnAdPlayResult {\"unit\":\"never2\",\"result\":false,\"msg\":\"cache error\"}"), sent());
    }
}
