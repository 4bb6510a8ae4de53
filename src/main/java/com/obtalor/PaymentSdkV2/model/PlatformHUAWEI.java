package com.obtalor.PaymentSdkV2.model;

/** The Huawei in-app payment platform that this build ships. */
public class PlatformHUAWEI implements PlatformAdapter {
}
