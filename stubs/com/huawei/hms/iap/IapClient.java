// Stand-in for Huawei in-app payment (a billing service, not rebuilt). Nothing is owned unless
// the caller's own markOwned says so; a consume of anything else fails, and a purchase is
// consumed once.
package com.huawei.hms.iap;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class IapClient {
	public static final int ORDER_NOT_OWNED = 60051;
	private static final Set<String> owned = ConcurrentHashMap.newKeySet();

	public static void markOwned(String purchaseToken) {
		owned.add(purchaseToken);
	}

	public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
		if (req.getPurchaseToken() != null && owned.remove(req.getPurchaseToken())) {
			return new Task<ConsumeOwnedPurchaseResult>(new ConsumeOwnedPurchaseResult(), null);
		}
		return new Task<ConsumeOwnedPurchaseResult>(null, new IapApiException(ORDER_NOT_OWNED, "not owned"));
	}
}
