/*
 * Builds query-style strings that describe the device, such as the telephony id, MAC address,
 * manufacturer, language and network type, to send with requests. buildParams assembles a short
 * set and passes it through ParamEncoder on every call. buildDeviceInfo assembles a longer plain
 * string and keeps it in a static field and, optionally, in preferences under DEVICE_INFO, so
 * later calls reuse it instead of rebuilding.
 */
package com.renrelix.android.wttwx.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.renrelix.android.fw2.jsonwork.codec.ParamEncoder;
import com.renrelix.android.fw2.utils.AppUtils;
import com.renrelix.android.fw2.utils.CommonUtils;
import com.renrelix.android.fw2.utils.PreferenceUtils;

import java.util.Locale;

/**
 * 记录设备信息
 */
public class DeviceInfo {
	/**
	 * In-memory copy of the device-info string. Once it holds a non-empty value, buildDeviceInfo
	 * returns it without reading preferences again.
	 */
	private static String cachedInfo = null;
	private static String cachedParams ;
	
	/**
	 * Shorthand for buildParams with encoding mode 3.
	 */
	public static String getParams(){
		return buildParams(3);
	}
	
	/**
	 * Uses the cached value when there is one, and saves any freshly built string to preferences.
	 */
	public static String getDeviceInfo(){
		return buildDeviceInfo(false,true);
	}
	
	public static String buildParams(int mode){
		TelephonyManager tm = (TelephonyManager) AppUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		ConnectivityManager cm = (ConnectivityManager) AppUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// With no active network the name stays "0", which maps to net=2 below, the same as any
		// non-wifi type.
		String networkName = "0";
		if (CommonUtils.isNotNull(networkInfo)) { 
			networkName = networkInfo.getTypeName();
		}
    	// Rebuilt and encoded on every call, so cachedParams only mirrors the latest result. The
    	// device id comes first with no key name, followed by the fixed pid and several fields
    	// left blank.
    	cachedParams  = ParamEncoder.encode("",mode,
    			"" 
    					+ tm.getDeviceId() 
    					+ "&pid=5006"
    					+ ""
    					+ "&mac="+AppUtils.getMacAddress()
    					+ "&mtype=" + Build.MANUFACTURER
    					+ "&lang=" + Locale.getDefault().getLanguage()
    					+ ""
    					+ "&login="
    					+ "&net=" + ("wifi".equalsIgnoreCase(networkName) ? "1" : "2") 
    					+ "&loginkey="
    					+ "&nickname="
    					+ "&mode="
    					+ "&usertoken="
    			);
    	return cachedParams;
	}
    
    public static String buildDeviceInfo(boolean isCleared, boolean isStore) {
        	String temp = null;
        	
            // When isCleared is true, both caches are skipped and temp stays null, which forces a
            // rebuild.
            if (!isCleared) {
                if (CommonUtils.isEmpty(cachedInfo)) {
                	temp = PreferenceUtils.getInstance().getString("DEVICE_INFO");
                	cachedInfo = temp;
                }else{
                	temp = cachedInfo;
                }           	
            }
            // A rebuild also happens when the stored preference is missing or empty, not only when
            // caching is bypassed.
            if (CommonUtils.isEmpty(temp)) {
            	TelephonyManager tm = (TelephonyManager) AppUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            	ConnectivityManager cm = (ConnectivityManager) AppUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE); 
        		NetworkInfo ni = cm.getActiveNetworkInfo();
        		String networkName = "0";
        		if (CommonUtils.isNotNull(ni)) { 
        			networkName = ni.getTypeName();
        		}
            	// Unlike buildParams, this string is not encoded. jbflag is 2 on a rooted device
            	// and 1 otherwise, and the extra parameters from AppUtils are appended as they
            	// are.
            	temp = "pid=5006"
            			+""
            			+""
            			+""
                		+tm.getDeviceId()
                		+"&mtype="+Build.MANUFACTURER
                		+"&osver="+Build.VERSION.RELEASE
                		+"&model="+Build.MODEL
                		+"&lang="+Locale.getDefault().getLanguage()
                		+"&jbflag="+(AppUtils.isRooted() ? "2" : "1")
                		+"&net="+("wifi".equalsIgnoreCase(networkName) ? "1" : "2")
                		+"&mac="+AppUtils.getMacAddress()
                		+"&width="+String.valueOf(AppUtils.getScreenWidth())
                		+"&height="+String.valueOf(AppUtils.getScreenHeight())
                		+""
                		+ AppUtils.getExtraParams();
                
                // The in-memory cache is refreshed even when isStore is false, so later
                // non-clearing calls return this value without touching preferences.
                cachedInfo = temp;
                
                if(isStore){
                	PreferenceUtils.getInstance().putString("DEVICE_INFO", temp);
                }
            }
            
        return temp;
    }
}
