/*
 * Builds cached lists of adapter names from three fixed arrays and uses them to choose the current
 * billing platform, to map the logo config to an exit adapter and to create adapter instances.
 * Each list is built once, using double-checked volatile fields and a lock on
 * PlatformAdapter.class, so device state read at the first call fixes its content.
 * buildAllPlatform fills the shared Platlist through PlatformLoader.build, and get() and forEach()
 * only see adapters after it has run. getCurrentPlatform combines the lists with the SIM operator
 * name from TelephonyUtil and the server parameter toOperatorName.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fxlib.util.Encrypt;
import com.fxlib.util.FJFile;
import com.fxlib.util.android.FAProperty;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.ParamManager;
import com.obtalor.sdk.base.utils.TelephonyUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Picks payment and exit adapters from fixed name lists. A name counts as present only when the
 * class com.obtalor.PaymentSdkV2.model.Platform<name> can be loaded, so adding a platform needs both
 * a list entry and that class.
 */
public class PlatformManager {
	/**
	 * Channel names plus other names whose classes load, filled once by getSupportPlatform();
	 * operator names are never in it.
	 */
	private static volatile ArrayList<String> mSupportPlatform;      //所有支持的渠道
	/**
	 * Operator names filtered by SIM, followed by channel names; because it is built once, the SIM
	 * filter reflects the device state at the first call.
	 */
	private static volatile ArrayList<String> mJFPlatform;      //支持计费的渠道
	private static volatile ArrayList<String> mChannPlatform;      //渠道计费的渠道
	private static volatile ArrayList<String> operatorPlatform;         //运营商计费渠道
	/**
	 * Adapters created by buildAllPlatform, in getSupportPlatform() order; get() and forEach()
	 * read it.
	 */
	public static ArrayList<PlatFormItem> Platlist = new ArrayList<PlatFormItem>();

	/**
	 * Operator names; in getSupportJFPlatform a prefix match against TelephonyUtil.getOpName()
	 * decides which of them count as billing platforms.
	 */
	private static final String[] mSupportOperatorPlatform = { "CM", "CM130","CM150","CM26007",//移动 
			"CM28002",
			"CM26011",
			"CU", "CU30",// 联通
			"CU40",
			"CT", "CT424", "CT425", // 电信
			"CMMM",
			"CMMM352",
			"MM",
			"CTDM",
			"UUC",
			"TYDX"
	}; 
	//渠道计费
	private static final String[] mSupportchannPlatform = { "360", "MI", "MOT",
			        "UC", "BAIDU", 
			        "3609028", "ANZHI", 
			        "LENOVO", "JINLI","JINLI1", "OPPO", //OPPO计费
			        "OPPO1", 
					"YOUKU", "HUAWEI",
					"HW3","VIVO", "VIVO1", "OPPO2",
					"4399",
					"MIWX",
					"PPS","MEIZU", "WYYX","LETV", "CTTV", 
					"SAMSUNG",
					"4399WY",
					"KUPAI",
					"YSDK", // yingyongbao
					"NUBIY","PEPPER",
					"YIJIE", "LION", "HIS",
					"SOGOU1",
					"DOWNJOY", "HISENSE","LHH",
					"HTC","ZHUOYI",
					"MUZW",
					"PIPAW",
					"LENOVO1",
					"7723",
					"LENOVO2",
					"HULUXIA",
					"TT",
					"LEYOU",
					"XIAO7",
					"SOGOU", "BS","WIFI",
					"CTITV",//电信iTV
					"MITV", 
					"WS",
					"HANF",
					"MIGUTV",//咪咕视频
					"BLIBLI"
					,"233","MMY","TOUTIAO","HTA",
					"BMSQ",
					"WF",
					"WX",//微信联运
					"AIBEI",
					"DANGBEI",
					"KUAISHOU",//快手
					"MIDJ",
					"HUAN",
					"JIUYAO",
					"MIGUOS",
					"BAIDUWX",
					"YIWAN",
					"LT",
					}; 
	//其他计费
	private static final String[] mSupportOtherPlatform = {
		"UMC", // 友盟SDK
		"USECT",
		"VIVOAD",
		"XINGE", //信鸽推送
		"BIANXIAN",
		"BIANXIAN1",
		"BIANXIAN2",
		"GDTDMP",//广点通
		"TOUTIAOTF",
		"KSTF",	//快手
	};

	private static String isDefault = "";		

	/**
	 * 支持计费的渠道
	 */
	private static ArrayList<String> getSupportJFPlatform() {
		// Read and logged on every call, but it only matters for the first build, when it filters
		// operator names.
		boolean isOp = TelephonyUtil .isOperatorType();
		GLog.i("Payment", isOp+"");
		if (mJFPlatform == null) {
			synchronized (PlatformAdapter.class) {
				if (mJFPlatform == null) {
					ArrayList<String> list = new ArrayList<String>(); 
					
					for (String platform : mSupportOperatorPlatform) {
						try {
							Class.forName("com.obtalor.PaymentSdkV2.model.Platform" + platform); 
							// Example: with isOp false and getOpName() "CU", the names CU, CU30
							// and CU40 pass; with "CM", CMMM and CMMM352 pass as well, because
							// they also start with "CM".
							if (isOp || platform.startsWith(TelephonyUtil .getOpName()))
								list.add(platform);
						} catch (ClassNotFoundException e) {
						}
					}  
					// Channel names are added without the SIM filter and after all operator names,
					// so the list is ordered operator names first, then channel names.
					for (String platform : mSupportchannPlatform) {
						try {
							Class.forName("com.obtalor.PaymentSdkV2.model.Platform" + platform); 
							list.add(platform);
						} catch (ClassNotFoundException e) {
						}
					}  
					// Assigned only after the list is complete, so a thread that sees the volatile
					// field as non-null sees the full list.
					mJFPlatform = list;
				}
			}
		}
		return mJFPlatform;
	}
	
	public static ArrayList<String> getOperatorPlatform() {
		// Unlike getSupportJFPlatform, this keeps every operator name whose class loads,
		// regardless of the SIM.
		if (operatorPlatform == null) {
			synchronized (PlatformAdapter.class) {
				if (operatorPlatform == null) {
					ArrayList<String> list = new ArrayList<String>(); 
					
					for (String platform : mSupportOperatorPlatform) {
						try {
							Class.forName("com.obtalor.PaymentSdkV2.model.Platform" + platform); 
							list.add(platform);
						} catch (ClassNotFoundException e) {
						}
					}   
					operatorPlatform = list;
				}
			}
		}
		return operatorPlatform;
	}
	
	public static ArrayList<String> getChannelPlatform() {
		if (mChannPlatform == null) {
			synchronized (PlatformAdapter.class) {
				if (mChannPlatform == null) {
					ArrayList<String> list = new ArrayList<String>(); 
					
					for (String platform : mSupportchannPlatform) {
						try {
							Class.forName("com.obtalor.PaymentSdkV2.model.Platform" + platform); 
							list.add(platform);
						} catch (ClassNotFoundException e) {
						}
					}  
					mChannPlatform = list;
				}
			}
		}
		return mChannPlatform;
	}

	
	public static boolean supportChannelPlatform(String plat) {
		return getChannelPlatform().contains(plat);
	}
	
	public static boolean supportOperatorPlatform(String plat) {
		return getOperatorPlatform().contains(plat);
	}

	public static ArrayList<String> getSupportPlatform() {
		// Only logged here; it has no effect on the content of this list.
		boolean isOp = TelephonyUtil .isOperatorType();
		GLog.i("Payment", isOp+"");
		if (mSupportPlatform == null) {
			synchronized (PlatformAdapter.class) {
				if (mSupportPlatform == null) {
					ArrayList<String> list = new ArrayList<String>();
 
					// Channel names come first and other names after them, and buildAllPlatform
					// creates adapters in this same order.
					for (String platform : mSupportchannPlatform) {
						try {
							Class.forName("com.obtalor.PaymentSdkV2.model.Platform" + platform); 
							list.add(platform);
						} catch (ClassNotFoundException e) {
						}
					}  
					
					for (String platform : mSupportOtherPlatform) {
						try {
							Class.forName("com.obtalor.PaymentSdkV2.model.Platform" + platform); 
							list.add(platform);
						} catch (ClassNotFoundException e) {
						}
					} 
					mSupportPlatform = list;
				}
			}
		}
		return mSupportPlatform;
	}

	/**
	 * Maps the type_reserve2 value of the logo config to an adapter name, and unlisted values come
	 * back unchanged. For BAIDU, OPPO, VIVO and JINLI the variant (e.g. OPPO1) is used when it is
	 * in getSupportPlatform(). A missing or unreadable logo config gives "".
	 */
	public static String getExitAdapter(Activity act) {
		JSONObject splash = getSplashConfig(act);
		String exitAdapter = splash == null ? "" : splash.optString("type_reserve2");
		if (exitAdapter.equals("KUGOU_logo")) {
			exitAdapter = "KUGOU";
		} else if (exitAdapter.equals("BAIDU_logo")) {
			// BAIDU_logo becomes BAIDUWX when that class is in getSupportPlatform(), otherwise
			// BAIDU.
			exitAdapter = getBAIDUType();
			
		} else if (exitAdapter.equals("OPPO_logo")) {
			exitAdapter = getOPPOType();
			
		} else if (exitAdapter.equals("VIVO_logo")) {
			exitAdapter = getVIVOType();
			
		} else if (exitAdapter.equals("UC_logo")) {
			exitAdapter = "UC";
			
		} else if (exitAdapter.equals("360_logo")) {
			
			GLog.i(">> is360:"+is360());
			// is360 only checks whether Platform360 loads; when it does not, the logo maps to
			// 3609028, whether or not that class is present.
			if (is360()) {
				exitAdapter = "360";
			} else {
				exitAdapter = "3609028";
			}
			GLog.i(">> exitadpeter2:"+exitAdapter);
		} else if (exitAdapter.equals("ANZHI_logo")) {
			exitAdapter = "ANZHI";
		
		} else if (exitAdapter.equals("LETV_logo")) {
			exitAdapter = "LETV";
			
		} else if (exitAdapter.equals("JINLI_logo")) {
			exitAdapter = getJINLIType();
			
		} else if (exitAdapter.equals("LENOVO_logo")) {
			exitAdapter = "LENOVO";
			
		} else if (exitAdapter.equals("MIGUDM_logo")) {
			exitAdapter = "MIGUDM";
		} else if (exitAdapter.equals("MIGUTV_logo")) {
			exitAdapter = "MIGUTV";
		
		} else if (exitAdapter.equals("SOGOU_logo")) {
			exitAdapter = "SOGOU";
		} else if (exitAdapter.equals("LEYOU_logo")) {
			exitAdapter = "LEYOU";
		
		} else if (exitAdapter.equals("WF_logo")) {
			exitAdapter = "WF";
		} else if (exitAdapter.equals("SAMSUNG_logo")) {
			exitAdapter = "SAMSUNG";
		} 
		else if (exitAdapter.equals("PPS_logo")) {
			exitAdapter = "PPS";
		} 
		else if (exitAdapter.equals("JIUYAO_logo")) {
			exitAdapter = "JIUYAO";
		} 
		else if (exitAdapter.equals("HANF_logo")) {
			exitAdapter = "HANF";
		} 
		
		else if (exitAdapter.equals("LENOVO1_logo")) {
			exitAdapter = "LENOVO1";
		} 
		else if (exitAdapter.equals("YIWAN_logo")) {
			exitAdapter = "YIWAN";	
		}
		
		return exitAdapter;
	}

	public static String getMoreGameAdapter() {
		return "";
	}


	/**
	 * Decision order: no supported name gives ""; a single billing platform wins outright; no
	 * operator name or NOSIM gives the first channel platform; then the server param
	 * toOperatorName if it is a supported name; otherwise the first channel platform, or "" when
	 * there is none.
	 */
	public static String getCurrentPlatform() {
		List<String> SupportPlats = getSupportPlatform();
		if (SupportPlats.size() == 0)
			return "";
		
		//check support operator platform
		List<String> JFPlats = getSupportJFPlatform();
		// A single billing name wins even over the server parameter. Example: only PlatformOPPO
		// loads and no operator class loads, so JFPlats is [OPPO] and OPPO is returned.
		if (JFPlats.size() == 1)
			return JFPlats.get(0);
		
		String opName = TelephonyUtil.getOpName();
		List<String> ChannelPlats = getChannelPlatform();
		
		// When the operator name is empty and there are no channel names, control falls through to
		// the server parameter check.
		if (TextUtils.isEmpty(opName) && ChannelPlats.size() > 0)
			return ChannelPlats.get(0);
		
		if ("NOSIM".equals(opName) && ChannelPlats.size() > 0)
			return ChannelPlats.get(0);

		// The value is accepted only when it is a channel or other name from getSupportPlatform(),
		// so an operator name sent by the server is not chosen here.
		String toOperator = ParamManager.getParamsKey("toOperatorName", "");
		if(SupportPlats.contains(toOperator)){
			GLog.i("服务器下发第三方支付 " + toOperator);
			return toOperator;
		}
		// 默认计费
		 GLog.i("默认计费");
		 // Reached when a SIM operator is present and the server gave no usable choice; operator
		 // platforms are never returned from this point.
		 return ChannelPlats.isEmpty() ? "" : ChannelPlats.get(0);
	}

	/**
	 * The variant helpers each return the variant only when its class loaded into
	 * getSupportPlatform(), and fall back to the base name otherwise.
	 */
	private static String getVIVOType() {
		if (getSupportPlatform().contains("VIVO1")) {
			return "VIVO1";
		}
		return "VIVO";

	}

	private static String getBAIDUType() {
		 if (getSupportPlatform().contains("BAIDUWX")) {
			return "BAIDUWX";
		}return "BAIDU";
	}

	private static String getJINLIType() {
		if(getSupportPlatform().contains("JINLI1")){
			return "JINLI1";
		}
		return "JINLI";
	}

	private static String getOPPOType() { 
		if(getSupportPlatform().contains("OPPO1")){
			return "OPPO1";
		}
		return "OPPO";
	}

	/**
	 * Catching Throwable turns linkage errors during class loading into false as well.
	 */
	private static boolean is360(){
		try {
			Class.forName("com.obtalor.PaymentSdkV2.model.Platform360");
			return true;
		}catch(Throwable e){
			return false;
		}
		
	}
	
	private static String getDefault(Context con) {
		// An empty cache counts as unread, so the property file is read again until it yields a
		// non-empty value.
		if(TextUtils.isEmpty(isDefault)){
			isDefault = FAProperty.getProperty(con, "cha.chg").getProperty("isDefault");
		}
		return isDefault;
	}
	
	
	/**
	 * Reads the asset joy_logo.chg. Content that starts with DATA$ has that five-character marker
	 * cut off and is passed through Encrypt.Encryption before JSON parsing.
	 */
	private static JSONObject getSplashConfig(Activity act) {
		try {
			InputStream input = act.getAssets().open("joy_logo.chg");
			String str = FJFile.read(input);
			if(str.startsWith("DATA$")){
				str = Encrypt.Encryption(str.substring(5), -65537);
			}
			// Only the logo_type2 object is returned; optJSONObject gives null when that key is
			// absent or is not an object.
			JSONObject splash = new JSONObject(str).optJSONObject("logo_type2");
			return splash;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void buildAllPlatform() {
		GLog.i("buildAllPlatform");
		// 初始化所有支持的渠道
		try{
			// Entries are appended without clearing Platlist, so a second call adds another item
			// per name, and get() keeps returning the first match.
			ArrayList<String> platforms = getSupportPlatform();
			GLog.i(">> platforms"+platforms);
			for (String platform : platforms) {
				PlatformAdapter mAdapter = PlatformLoader.build(platform); 
				// When build returns null, the name is only logged and left out, so get() returns
				// null for that name.
				if(mAdapter != null){
					PlatFormItem item = new PlatFormItem();
					item.name = platform;
					item.adapter = mAdapter; 
					Platlist.add(item);
				}else{
					GLog.i("初始化失败："+platform);
				}
			} 
		}catch(Throwable e){
			e.printStackTrace();
			GLog.i("初始化失败："+e.getMessage());
		}
	}
 
	static class PlatFormItem{ 
		public String name;
		public PlatformAdapter adapter;  
	} 
	
	
	/**
	 * Linear scan by exact name; empty input or no match gives null, and so does any call made
	 * before buildAllPlatform has filled the list.
	 */
	public static PlatformAdapter get(String platform) {
		if(TextUtils.isEmpty(platform))return null;
		if(Platlist==null)return null;
		for (PlatFormItem item : Platlist) { 
			GLog.i("forEach platform="+item.name);
			if(platform.equals(item.name)){ 
				return item.adapter;
			}
		} 
		return null; 
	} 
	 
	/**
	 * Items with a null adapter are skipped without calling the callback, and a true result from
	 * the callback stops the iteration.
	 */
	public static void forEach(PlatformCallback call){
		for (PlatFormItem item : Platlist) { 
			PlatformAdapter adapter = item.adapter;
			if(adapter == null) continue;
			GLog.i("forEach platform="+item.name);
			boolean r = call.onResult(item.name, adapter);
			if(r) break;
		}  
	} 
	
	public static interface PlatformCallback{
		boolean onResult(String platformName,PlatformAdapter platformAdapter);
	} 

}
