/*
 * Answers string-named requests from native code with Android device, storage, network and
 * analytics data. NativeInvoke compares the method name against fixed strings and either builds a
 * string reply at once or packs the request into a Bundle keyed by "method" and posts it to the
 * shared bs_handle through SendMessageToHandler. Multi-value parameters arrive joined by
 * PARAM_SPLIT. All state is static, so activity and bs_handle must be assigned before any call
 * that reads them.
 */
package org.dorvevia;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class NativeInterface {

	/**
	 * Shared context used for system services, package lookups and analytics config; every
	 * NativeInvoke branch that touches it needs it set first.
	 */
	public static Activity activity;
	public static BSHandle bs_handle = null;
	public static String user_id = null;
	public static int user_num_id = 0;
	public static NativeInterface native_interface = new NativeInterface();
	public static BSBroadcastReciver reciver = new BSBroadcastReciver();
	/**
	 * Read by GetLoginState, which returns it as decimal text; the constants below name its
	 * values.
	 */
	public static int login_state = 0;
	
	public static final int BSPlatformLoginStateNotLogin = 0;	//未登录
	public static final int BSPlatformLoginStateGuest = 1;		//游客方式登录
	public static final int BSPlatformLoginStateNormal = 2;		//正规平台登录

	/**
	 * String.split treats this as a regex, but '#' has no special meaning, so "hello###30" splits
	 * literally into ["hello", "30"].
	 */
	public static final String PARAM_SPLIT = "###";

	public native String CallC(String method, String param);

	public NativeInterface() {
	}

	/**
	 * An unmatched method name returns "", as do the branches that only post a message or create a
	 * directory.
	 */
	public static String NativeInvoke(String method, String param) {
		String ret = "";
		try {
			if (method.equals("GetSystemInfo")) {
				// Only params[0] is read, so "device_id###x" behaves exactly like "device_id".
				String[] params = param.split(PARAM_SPLIT);
				TelephonyManager tm = (TelephonyManager) activity
						.getSystemService(Context.TELEPHONY_SERVICE);
				String s = params[0];
				if (s.equals("device_id")) {
					ret = DeviceIdHelper.GetDeviceId();
				} else if (s.equals("system_version")) {
					ret = tm.getDeviceSoftwareVersion();
				}else if(s.equals("version_name")){
					PackageInfo packageInfo = activity.getPackageManager()
							.getPackageInfo(activity.getPackageName(), 0);
					ret = packageInfo.versionName;
				}else if(s.equals("package_name")){
					ret = activity.getApplication().getPackageName();
				}else if(s.equals("channel")){
					ret = GetMetaData(activity, "UMENG_CHANNEL");
				}else if(s.equals("phone_channel")){
					String imsi = tm.getSubscriberId();
					if(imsi != null){
						// The IMSI prefix alone picks the label, and a null IMSI gives "NoNumber"
						// like an unknown prefix.
						if(imsi.startsWith("46000") || imsi.startsWith("46002")){
							ret = "YiDong";
						}else if(imsi.startsWith("46001")){
							ret = "LianTong";
						}else if(imsi.startsWith("46003")){
							ret = "DianXin";
						}else{
							ret = "NoNumber";
						}
					}else{
						ret = "NoNumber";
					}
				}
			}
			else if (method.equals("GetSDCardPath")){
				ret = GetSDCard();
			}
			else if(method.equals("MKDir")){
				File file = new File(param);
				if(!file.exists()){
					file.mkdirs();
				}
			}
			else if(method.equals("GetSystemBootTime")){
				// elapsedRealtime counts milliseconds since boot, including sleep; integer
				// division truncates, so 125999 ms becomes "125".
				long elapse_real_time = SystemClock.elapsedRealtime() / 1000;
				ret = "" + elapse_real_time;
			}
			else if(method.equals("MeasureStringWidth")){
				String[] params = param.split(PARAM_SPLIT);
				Paint paint = new Paint();
				// params[0] is the text and params[2] the size, while params[1] is skipped:
				// "Hello###x###24" measures "Hello" at size 24 and truncates the width to an int.
				paint.setTextSize(Integer.parseInt(params[2]));
				int ret_width = (int)paint.measureText(params[0]);
				ret = "" + ret_width;
			}
			else if (method.equals("StartAlarm")) {
				// A non-numeric delay makes parseInt throw, which the catch below absorbs, so no
				// message is posted.
				String[] params = param.split(PARAM_SPLIT);
				Log.d("NativeInterface", "param=" + param + "end,  params[1]=" + params[1] + "end");
				Bundle data = new Bundle();
				data.putString("method", "StartAlarm");
				data.putString("message", params[0]);
				data.putInt("delay", Integer.parseInt(params[1]));
				SendMessageToHandler(data);
			}
			else if (method.equals("CancelAllNotification")){
				Bundle data = new Bundle();
				data.putString("method", "CancelAllNotification");
				SendMessageToHandler(data);
			}else if(method.equals("WebBrowser")){
				Bundle bundle = new Bundle();
				bundle.putString("method", method);
				bundle.putString("URL", param);
				SendMessageToHandler(bundle);
			}else if(method.equals("IsUsingWifi")){
				if(checkNet(activity)){
					ret = "1";
				}else{
					ret = "0";
				}
			}else if(method.equals("GetLoginState")){
				ret = "" + login_state;
			}else if(method.equals("MobClickFeedback")){
				Bundle bundle = new Bundle();
				bundle.putString("method", method);
				bundle.putString("param", param);
				SendMessageToHandler(bundle);
			}else if(method.equals("MobClickLog")){
				Bundle bundle = new Bundle();
				bundle.putString("method", method);
				bundle.putString("param", param);
				SendMessageToHandler(bundle);
			}else if(method.equals("MobClickGetConfigParam")){
				ret = MobclickAgent.getConfigParams(activity, param);
				Log.d("cocos2d-x-debug", "ret = " + ret);
				// When the remote value is null or empty, two keys get defaults;
				// "AndroidLatestVersion" calls back into this method so the installed version name
				// is reported, and other keys return whatever came back.
				if(ret == null || ret.equals("")){
					if(param.equals("v1-3-config-android")){
						ret = "public";
					}
					
					else if(param.equals("AndroidLatestVersion")){
						ret = NativeInterface.NativeInvoke("GetSystemInfo", "version_name");
					}
				}
			}else if(method.equals("PlatformLogin")){
				Bundle bundle = new Bundle();
				bundle.putString("method", method);
				SendMessageToHandler(bundle);
			}else if(method.equals("PurchaseGoods")){
				Bundle bundle = new Bundle();
				bundle.putString("method", method);
				bundle.putString("param", param);
				SendMessageToHandler(bundle);
			}else if(method.equals("GetUserId")){
				// The numeric id gets a fixed prefix, e.g. 42 becomes "AndroidBW_42".
				ret = ("AndroidBW_" + user_num_id);
			}else if(method.equals("MobClickUpdateConfig")){
				Bundle bundle = new Bundle();
				bundle.putString("method", method);
				bundle.putString("param", param);
				SendMessageToHandler(bundle);
			}
			else if(method.equals("md5")){
				ret = StringTool.md5(param);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Returns true only when some network entry is both CONNECTED and of Wi-Fi type, so a
	 * connection over mobile data alone yields false, as does any exception.
	 */
	public static boolean checkNet(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED
								&& info[i].getType() == ConnectivityManager.TYPE_WIFI) {
							return true;
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Delivery is asynchronous, so the caller gets no result back from the posted request.
	 */
	public static void SendMessageToHandler(Bundle bundle) {
		Message msg = new Message();
		msg.setData(bundle);
		bs_handle.sendMessage(msg);
	}

	/**
	 * A trailing slash lets callers append file names directly; when storage is not mounted, the
	 * text "no sd card" comes back instead of a path, so callers must check for it.
	 */
	public static String GetSDCard() {
		String sdcard_path = "";
		boolean sdcardExist = Environment.getExternalStorageState().equals(  
                android.os.Environment.MEDIA_MOUNTED);
		if(sdcardExist){
			File sdcardDir = Environment.getExternalStorageDirectory();  
            sdcard_path = sdcardDir.toString() + "/"; 
		}
		else{
			sdcard_path = "no sd card";
		}
		return sdcard_path;
	}
	
	
	/**
	 * Reads a string from the manifest's application meta-data, as used for the "channel" query; a
	 * failed package lookup returns null.
	 */
	public static String GetMetaData(Activity activity, String key){
		ApplicationInfo appInfo = null;
		try {
			appInfo = activity.getPackageManager().getApplicationInfo(
					activity.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (appInfo != null) {
			return appInfo.metaData.getString(key);
		}
		return null;
	}
	
}
