/*
 * Carries the ad kind, the ad unit and the game's revert JSON through load and show; revert is
 * what every result message echoes back.
 */
package com.games.gp.sdks.newad;

import com.games.gp.sdks.ad.models.PushType;

import java.io.Serializable;

import org.json.JSONObject;

/** One ad request of the game. revert is handed back with every result; it is set to null before the item travels in an intent. */
public class BiddingItem implements Serializable {
	public PushType type;
	public String appUnit;
	public JSONObject revert;
}
