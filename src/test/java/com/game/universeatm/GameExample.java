/*
 * Walks through the game's use of the SDK in one run. It covers payment setup and order records,
 * then an interstitial and a native template ad that are loaded, shown and closed, and finally a
 * cancelled WeChat login answer delivered to the entry activity. After each step, print dumps the
 * messages sent to Unity, and ads are put straight into HiAd under their unit names before each
 * load.
 */
package com.game.universeatm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.game.universeatm.wxapi.WXEntryActivity;
import com.games.gp.sdks.AdAPIV2;
import com.games.gp.sdks.ad.channel.HUAWEIADBid;
import com.games.gp.sdks.ad.channel.HWNativeActivity;
import com.games.gp.sdks.ad.channel.Redis;
import com.games.gp.sdks.ad.models.PushType;
import com.games.gp.sdks.newad.BiddingItem;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.InterstitialAd;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.openalliance.ad.inter.data.NativeAd;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.PaymentSdkV2.model.PlatformManager;
import com.obtalor.PaymentSdkV2.model.orderUtils;
import com.obtalor.sdk.login.util.WXUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's part, run under Robolectric as the host: mvn test -Dtest=GameExample. Not part of
 * the default test run. The ads are put in as the ad service would serve them (stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Clearing the queue after printing means each print shows only the messages sent since the
     * previous one.
     */
    private static void print(String what) {
        System.out.println("[game] " + what);
        for (String[] message : UnityPlayer.sent) {
            System.out.println("[game]   <- " + message[0] + "." + message[1] + " " + message[2]);
        }
        UnityPlayer.sent.clear();
    }

    /**
     * The revert holds the slot, so every Unity message names the slot it answers; for example,
     * {"slot":"menu"} comes back with result fields added.
     */
    private static BiddingItem item(PushType type, String appUnit, String slot) throws Exception {
        BiddingItem item = new BiddingItem();
        item.type = type;
        item.appUnit = appUnit;
        item.revert = new JSONObject().put("slot", slot);
        return item;
    }

    @Test
    public void run() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        // init runs buildAllPlatform, so the platform queries below see the platforms it built.
        PaymentJoy.init(game);
        print("current platform: " + PlatformManager.getCurrentPlatform());
        print("exit adapter: " + PlatformManager.getExitAdapter(game));
        // The record is added and then cleared by the same order id, with a printout before and
        // after the clear.
        orderUtils.addOrderInfo(game, "order-1", "charge-9");
        print("order record: " + orderUtils.getOrderInfo(game));
        orderUtils.clearOrderInfo(game, "order-1");
        print("order record after clear: " + orderUtils.getOrderInfo(game));

        // The ad channel finds its activity through AdAPIV2, so this call must come before
        // doInitSDK and showAd.
        AdAPIV2.init(game);
        HUAWEIADBid bid = HUAWEIADBid.getInstance();
        bid.doInitSDK("app", "key", "");
        print("ad init");
        // Putting the ad under its unit first gives loadAd something to find for "inter-unit".
        HiAd.putAd("inter-unit", "interstitial");
        BiddingItem inter = item(PushType.AD, "inter-unit", "menu");
        bid.loadAd(inter);
        print("interstitial loaded");
        // After showAd, the same interstitial object is read back from Redis by its unit and
        // closed, acting as the player's tap.
        bid.showAd(inter);
        ((InterstitialAd) Redis.getKey("inter-unit")).close();
        print("interstitial shown and closed by the player");

        // The native ad's only image points at a file that does not exist, so the image fetch
        // fails and is only logged while the screen still opens.
        HiAd.putAd("native-unit", new NativeAd(10, "Space Miner", "Ad", "Install", new AppInfo("Miner"),
                List.of(new ImageInfo("file:/nonexistent.png"))));
        BiddingItem nat = item(PushType.NativeTemplate, "native-unit", "shop");
        bid.loadAd(nat);
        print("native template loaded");
        // A native template shows in its own activity; the intent that showAd started is read from
        // the game's shadow, that activity is built, and its close button is clicked.
        bid.showAd(nat);
        Intent screen = shadowOf(game).getNextStartedActivity();
        Robolectric.buildActivity(HWNativeActivity.class, screen).setup().get()
                .findViewById(R.id.hw_close).performClick();
        print("native template shown and closed by the player");

        // The callback must be in place before the answer arrives, because the entry activity
        // reports to it.
        WXUtil.mWXLoginResultCallback = new WXUtil.WXLoginResultCallback() {
            @Override
            public void OnSuccess(String info) {
                System.out.println("[game] WeChat login: " + info);
            }

            @Override
            public void onFail(String msg) {
                System.out.println("[game] WeChat login failed: " + msg);
            }
        };
        // A cancel response is packed into a bundle as WeChat sends it, with the wx_token_key
        // entry added.
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = game.getPackageName();
        answer.bundle = new Bundle();
        cancel.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send starts the app's entry activity, which is then built from the started intent so
        // that its setup handles the answer.
        MMessageActV2.send(game, answer);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        print("WeChat answer delivered");
    }
}
