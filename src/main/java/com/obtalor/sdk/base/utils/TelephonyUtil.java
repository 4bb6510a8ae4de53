/*
 * Maps the SIM's operator code to one of three short names using fixed code lists. init stores the
 * application context, and getOpName checks the context, the telephony service and the SIM state
 * in that order before comparing codes. isOperatorType is true only for the three names.
 */
package com.obtalor.sdk.base.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;

/** The SIM's operator: CM, CU, CT; NOSIM without a ready SIM; "" when unknown or not yet set up. */
public class TelephonyUtil {
	/**
	 * Each list holds the codes that map to one name; a code in none of the lists gives "".
	 */
	private static final List<String> CM = Arrays.asList("46000", "46002", "46004", "46007", "46008", "46020");
	private static final List<String> CU = Arrays.asList("46001", "46006", "46009");
	private static final List<String> CT = Arrays.asList("46003", "46005", "46011");
	private static Context mContext;

	public static void init(Context context) {
		// The application context is kept rather than the activity, so the static field does not
		// keep the activity alive.
		mContext = context.getApplicationContext();
	}

	public static String getOpName() {
		if (mContext == null) {
			return "";
		}
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return "";
		}
		// Any state other than ready, such as absent or locked, reports NOSIM.
		if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
			return "NOSIM";
		}
		// For example, "46001" is in the CU list and gives "CU".
		String operator = tm.getSimOperator();
		if (CM.contains(operator)) {
			return "CM";
		} else if (CU.contains(operator)) {
			return "CU";
		} else if (CT.contains(operator)) {
			return "CT";
		}
		return "";
	}

	/** True when the SIM belongs to one of the three operators. */
	public static boolean isOperatorType() {
		String op = getOpName();
		// NOSIM and "" both give false.
		return op.equals("CM") || op.equals("CU") || op.equals("CT");
	}
}
