/*
 * Keeps a JSON file in the app's files directory that maps order ids to charge ids. On a
 * background thread, it asks a payment server to verify a purchase and then consumes it through
 * the HMS IAP client. Once consumption succeeds, the entry is removed, and for a purchase being
 * rechecked the stored charge id is first sent to Unity so the game can act on it. Each helper
 * reads, modifies and writes the whole file on its own, with no lock shared between threads.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;
import android.content.Context;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.utils.FileUtil;
import com.support.utils.Support;
import com.unity3d.player.UnityPlayer;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class orderUtils {
    /**
     * File name inside getFilesDir(); it holds one JSON object whose keys are order ids and whose
     * values are charge ids.
     */
    private static String orderPath = "hworderinfo.txt";

    public static void addOrderInfo(Context context, String orderId, String chargeId) {
        GLog.i("addOrderInfo: " + orderId + " > " + chargeId);
        String dirPath = context.getFilesDir().getAbsolutePath();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            JSONObject json = FileUtil.readJSONObject(new File(dir, orderPath));
            if (json == null) {
                json = new JSONObject();
            }
            // An existing order id is overwritten, so each id keeps only its latest charge id.
            json.put(orderId, chargeId);
            GLog.i("addOrderInfo=" + json.toString());
            FileUtil.writeJSONObject(dir.getAbsolutePath(), orderPath, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static JSONObject getOrderInfo(Context context) {
        try {
            String dirPath = context.getFilesDir().getAbsolutePath();
            File dir = new File(dirPath);
            JSONObject json = FileUtil.readJSONObject(new File(dir, orderPath));
            // An empty object is returned as null, so callers treat an empty file the same as
            // having no orders.
            if (json.length() == 0) {
                return null;
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void clearOrderInfo(Context context, String orderId) {
        String dirPath = context.getFilesDir().getAbsolutePath();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            JSONObject json = FileUtil.readJSONObject(new File(dir, orderPath));
            if (json == null) {
                json = new JSONObject();
            }
            // Removing an id that is absent leaves the object unchanged, but the file is still
            // rewritten.
            json.remove(orderId);
            GLog.i("clearOrderInfo=" + orderId);
            FileUtil.writeJSONObject(dir.getAbsolutePath(), orderPath, json);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void sendPayResult(final Activity mact, final String orderid, final String applicationId, final String token, final boolean ispay) {
        // The server post and the response parsing run on a new thread; the consume listeners are
        // called later, when the IAP task completes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject js = new JSONObject();
                    // Snapshot taken before the server call; the consume callback looks up the
                    // charge id in this copy, not in the file.
                    JSONObject ltorder = getOrderInfo(mact);
                    js.put("productId", orderid);
                    js.put("purchaseToken", token);
                    js.put("plat_app_id", applicationId);
                    // check_type is 1 for a new payment and 0 for a recheck, and the same flag
                    // later decides whether Unity is notified.
                    if (ispay) {
                        js.put("check_type", 1);
                    } else {
                        js.put("check_type", 0);
                    }
                    String url = "https://pay.example/single_huaweiv2/notifyWithoutReplacement";
                    Support jt = new Support();
                    String orderinfo = jt.post2(url, js);
                    int status = 0;
                    // Only status 0 leads to consumption; any other status leaves the purchase
                    // unconsumed and the stored entry in place.
                    status = new JSONObject(orderinfo).getInt("status");
                    // 服务器校验通过后消耗商品
                    if (status == 0) {
                        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
                        req.setPurchaseToken(token);
                        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(mact).consumeOwnedPurchase(req);
                        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
                            @Override
                            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                                if (ispay) {
                                    GLog.i("正常支付=");
                                    clearOrderInfo(mact, orderid);
                                } else {
                                    if (ltorder != null && ltorder.length() > 0) {
                                        // For game id 307, a rechecked order is cleared without
                                        // notifying Unity.
                                        if(PaymentJoy.getgameid(mact).equals("307")) {
                                            clearOrderInfo(mact, orderid);
                                        }else {
                                        JSONObject missorder = new JSONObject();
                                        try {
                                            // Example: with stored {"p1":"c9"} and orderid p1, the
                                            // message sent is {"c9":1}. If orderid is not a stored
                                            // key, getString throws, nothing is sent and the entry
                                            // is kept.
                                            missorder.put(ltorder.getString(orderid), 1);
                                            GLog.i("补单json=" + missorder.toString());
                                            UnityPlayer.UnitySendMessage("SDKLinkUI", "MissionOrders", missorder.toString());
                                            clearOrderInfo(mact, orderid);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                if (e instanceof IapApiException) {
                                    IapApiException apiException = (IapApiException) e;
                                    apiException.getStatus();
                                    apiException.getStatusCode();
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
