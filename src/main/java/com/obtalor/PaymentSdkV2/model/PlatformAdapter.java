package com.obtalor.PaymentSdkV2.model;

/** One payment platform's adapter; PlatformLoader builds it as Platform<name>. */
public interface PlatformAdapter {
}
