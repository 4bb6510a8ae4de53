// Stand-in for the Unity engine that hosts the game: not the engine. It logs each message
// and keeps it, as {gameObject, method, message}, for whoever checks what the game was sent.
package com.unity3d.player;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
	/**
	 * Unity's own UnityPlayer has no such list; only this stub keeps messages.
	 */
	public static final List<String[]> sent = new CopyOnWriteArrayList<String[]>();

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
		sent.add(new String[] { gameObject, method, message });
	}
}
