/*
 * Ad kinds that a request can ask for, checked by hasType and carried in BiddingItem.
 */
package com.games.gp.sdks.ad.models;

public enum PushType {
	AD, Video, OpenAD, NativeTemplate
}
