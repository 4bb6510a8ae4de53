/*
 * Checks how the WeChat entry activity handles logins against a local token server. setUp puts an
 * appid and secret into ParamManager, clears the share flag, collects callback results in a list,
 * and routes api.weixin.qq.com to a handler. The handler records the request and replies with
 * whatever status and body the test has set. answer delivers one login response through
 * MMessageActV2 and builds the activity while waiting for its token thread.
 */
package com.game.universeatm.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.game.universeatm.LocalServer;
import com.obtalor.sdk.base.ParamManager;
import com.obtalor.sdk.login.util.WXUtil;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Every callback result in order, as "ok" or "fail" followed by the text, compared as a whole
     * by the tests.
     */
    private final List<String> results = new ArrayList<>();
    private HttpServer server;
    /**
     * The path, then "?", then the form body of the last token request.
     */
    private String request;
    /**
     * Set by each test before answer and read by the server thread when the request arrives.
     */
    private int tokenStatus;
    private String tokenBody;

    @Before
    public void setUp() throws Exception {
        ParamManager.setParams(new JSONObject().put("wx_appid", "wxapp").put("wx_secret", "sec"));
        // The flag is static and one test sets it to true, so it is reset before every test.
        com.obtalor.sdk.share.WXUtil.iswxshare = false;
        WXUtil.mWXLoginResultCallback = new WXUtil.WXLoginResultCallback() {
            @Override
            public void OnSuccess(String info) {
                results.add("ok " + info);
            }

            @Override
            public void onFail(String msg) {
                results.add("fail " + msg);
            }
        };
        server = LocalServer.start(exchange -> {
            request = exchange.getRequestURI().getPath() + "?" + LocalServer.body(exchange);
            LocalServer.answer(exchange, tokenStatus, tokenBody);
        }, "api.weixin.qq.com");
    }

    @After
    public void tearDown() {
        // Stopping the server frees its port; the route property stays, but the next setUp
        // overwrites it.
        server.stop(0);
    }

    /** Sends a login answer as WeChat does and waits for the token exchange; true when the activity finished. */
    private boolean answer(int errCode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // A fixed code lets the grant test check that it reaches the token request.
        resp.code = "c0de";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // true means an activity start was queued, which getNextStartedActivity then picks up.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Building the activity inside joinNewThreads waits for the token exchange thread, so
        // results and request are set before the asserts run.
        return LocalServer.joinNewThreads(() -> Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get()).isFinishing();
    }

    @Test
    public void grantedLoginExchangesTheCodeForAToken() throws Exception {
        tokenStatus = 200;
        tokenBody = "{\"access_token\":\"tok\",\"openid\":\"o1\"}";
        assertTrue(answer(BaseResp.ErrCode.ERR_OK));
        // Only the path is compared exactly; the form fields are checked one by one below because
        // their order is not fixed.
        assertEquals("/sns/oauth2/access_token", request.substring(0, request.indexOf('?')));
        for (String field : new String[] { "appid=wxapp", "secret=sec", "code=c0de", "grant_type=authorization_code" }) {
            assertTrue(request, request.contains(field));
        }
        // On success, the callback receives the raw token body unchanged.
        assertEquals(List.of("ok " + tokenBody), results);
    }

    @Test
    public void tokenFailuresCancelsAndShareAnswers() throws Exception {
        // Four answers in order: a 200 reply with no token, a 503 reply, a user cancel and a
        // denial. Each server failure has its own message, while cancel and denial share one.
        tokenStatus = 200;
        tokenBody = "{\"errcode\":40029}";
        assertTrue(answer(BaseResp.ErrCode.ERR_OK));
        tokenStatus = 503;
        tokenBody = "down";
        assertTrue(answer(BaseResp.ErrCode.ERR_OK));
        assertTrue(answer(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertTrue(answer(BaseResp.ErrCode.ERR_AUTH_DENIED));
        assertEquals(List.of("fail back token null", "fail back token err", "fail login cancel", "fail login cancel"), results);

        // With the share flag set, an OK answer is not treated as a login: it adds no callback
        // result and clears the flag.
        com.obtalor.sdk.share.WXUtil.iswxshare = true;
        assertTrue(answer(BaseResp.ErrCode.ERR_OK));
        assertEquals(false, com.obtalor.sdk.share.WXUtil.iswxshare);
        // A code of -5 adds no result either, so the count stays at the four failures.
        assertTrue(answer(-5));
        assertEquals(4, results.size());
    }
}
