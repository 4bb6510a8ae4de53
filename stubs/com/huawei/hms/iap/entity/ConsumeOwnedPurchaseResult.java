// Stand-in for Huawei in-app payment (a billing service, not rebuilt).
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
