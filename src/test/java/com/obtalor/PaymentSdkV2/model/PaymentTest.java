/*
 * Tests orderUtils' local record of order ids to charge ids and the check that sendPayResult makes
 * against a local server, and it also tests PlatformManager after PaymentJoy.init, all under
 * Robolectric. setUp starts a server whose answer carries the status held in payStatus and whose
 * received body is kept in request. Each path test records o1→c1 and marks a purchase token as
 * owned in the IapClient stub. It then runs sendPayResult and looks at what remains of the record
 * and what the game was sent. tearDown stops the server and resets PaymentJoy's static gameId.
 */
package com.obtalor.PaymentSdkV2.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.game.universeatm.LocalServer;
import com.huawei.hms.iap.IapClient;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private Activity game;
    private HttpServer server;
    private String request;
    /**
     * The status the server answers with: the record is cleared with 0 and kept with 1, as the
     * tests below show.
     */
    private int payStatus;

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.sent.clear();
        payStatus = 1;
        // The handler reads payStatus when each request arrives, so a test can change it after
        // setUp; it also stores the raw request body for later asserts.
        server = LocalServer.start(exchange -> {
            request = LocalServer.body(exchange);
            LocalServer.answer(exchange, 200, "{\"status\":" + payStatus + "}");
        }, "pay.example");
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        // Resets gameId so that the "307" set in one test doesn't leak into later ones.
        setGameId(null);
    }

    private static void setGameId(String id) throws Exception {
        // gameId is a static field of PaymentJoy (set on null), reached here by reflection.
        Field gameId = PaymentJoy.class.getDeclaredField("gameId");
        gameId.setAccessible(true);
        gameId.set(null, id);
    }

    /**
     * Records o1→c1, runs sendPayResult, and reads the record only after joinNewThreads returns.
     * It then clears o1 so the next call starts from the same record, and returns the JSON that
     * was left, or null if nothing was.
     */
    private String check(String orderId, String token, boolean isPay) throws Exception {
        orderUtils.addOrderInfo(game, "o1", "c1");
        LocalServer.joinNewThreads(() -> {
            orderUtils.sendPayResult(game, orderId, "app7", token, isPay);
            return null;
        });
        JSONObject left = orderUtils.getOrderInfo(game);
        orderUtils.clearOrderInfo(game, "o1");
        return left == null ? null : left.toString();
    }

    @Test
    public void orderRecordKeepsOrderIdToChargeId() throws Exception {
        orderUtils.addOrderInfo(game, "o1", "c1");
        orderUtils.addOrderInfo(game, "o2", "c2");
        // A repeated order id replaces its charge id: o1 with c1 and then c3 leaves
        // {"o1":"c3","o2":"c2"}, stored in hworderinfo.txt in the files dir.
        orderUtils.addOrderInfo(game, "o1", "c3");
        assertEquals("{\"o1\":\"c3\",\"o2\":\"c2\"}", orderUtils.getOrderInfo(game).toString());
        assertTrue(new File(game.getFilesDir(), "hworderinfo.txt").isFile());
        orderUtils.clearOrderInfo(game, "o1");
        // Clearing an unknown id changes nothing; clearing the last entry makes getOrderInfo
        // return null.
        orderUtils.clearOrderInfo(game, "none");
        assertEquals("{\"o2\":\"c2\"}", orderUtils.getOrderInfo(game).toString());
        orderUtils.clearOrderInfo(game, "o2");
        assertNull(orderUtils.getOrderInfo(game));
    }

    @Test
    public void paidOrderIsCheckedConsumedAndCleared() throws Exception {
        payStatus = 0;
        // Tokens are unique per test, because the stub's owned set is static and a successful
        // consume removes the token.
        IapClient.markOwned("tok1");
        assertNull(check("o1", "tok1", true));
        // With isPay true the server is sent check_type 1 along with the order id, token and app
        // id.
        assertEquals("{\"productId\":\"o1\",\"purchaseToken\":\"tok1\",\"plat_app_id\":\"app7\",\"check_type\":1}", new JSONObject(request).toString());
        assertTrue(UnityPlayer.sent.isEmpty());
    }

    @Test
    public void missedOrdersGoToTheGameExceptForGame307() throws Exception {
        payStatus = 0;
        IapClient.markOwned("tok2");
        // With isPay false, check_type is 0 and the game is sent MissionOrders keyed by the
        // order's charge id c1.
        assertNull(check("o1", "tok2", false));
        assertEquals(0, new JSONObject(request).getInt("check_type"));
        assertEquals(1, UnityPlayer.sent.size());
        assertEquals(List.of("SDKLinkUI", "MissionOrders", "{\"c1\":1}"), List.of(UnityPlayer.sent.get(0)));

        // With gameId "307" the record is still cleared, but no further message is sent, so the
        // count stays at 1.
        setGameId("307");
        IapClient.markOwned("tok3");
        assertNull(check("o1", "tok3", false));
        assertEquals(1, UnityPlayer.sent.size());
    }

    @Test
    public void recordStaysWhenUnknownUnpaidOrNotConsumed() throws Exception {
        payStatus = 0;
        IapClient.markOwned("tok4");
        // The record stays when the order id is unknown, when the token isn't owned so the consume
        // fails, and when the server answers 1.
        assertEquals("{\"o1\":\"c1\"}", check("o9", "tok4", false));
        assertEquals("{\"o1\":\"c1\"}", check("o1", "not-owned", true));
        payStatus = 1;
        IapClient.markOwned("tok5");
        assertEquals("{\"o1\":\"c1\"}", check("o1", "tok5", true));
        assertTrue(UnityPlayer.sent.isEmpty());
    }

    @Test
    public void paymentStartBuildsTheHuaweiPlatform() {
        PaymentJoy.init(game);
        // After init HUAWEI is the only platform; the operator "CM" and the channel "OPPO" are not
        // supported.
        assertEquals(List.of("HUAWEI"), PlatformManager.getSupportPlatform());
        assertEquals("HUAWEI", PlatformManager.getCurrentPlatform());
        assertTrue(PlatformManager.supportChannelPlatform("HUAWEI"));
        assertEquals(false, PlatformManager.supportOperatorPlatform("CM"));
        assertTrue(PlatformManager.get("HUAWEI") instanceof PlatformHUAWEI);
        assertNull(PlatformManager.get("OPPO"));
        List<String> visited = new ArrayList<>();
        PlatformManager.forEach((name, adapter) -> visited.add(name));
        assertEquals("HUAWEI", visited.get(0));
        assertEquals("HUAWEI", PlatformManager.getExitAdapter(game));
        Activity noLogo = new Activity() {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        // With system assets instead of the app's, getExitAdapter gives an empty string.
        assertEquals("", PlatformManager.getExitAdapter(noLogo));
    }
}
