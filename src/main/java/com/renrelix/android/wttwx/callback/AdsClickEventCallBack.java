/*
 * Handles ad clicks called from web page JavaScript through a numeric type in Open. Type 1 opens
 * the url in an external viewer, type 2 loads it in the in-app detail page, and type 3 launches an
 * installed app by package name or falls back to opening the url. Any other type does nothing.
 */
package com.renrelix.android.wttwx.callback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.renrelix.android.fw2.utils.CommonUtils;
import com.renrelix.android.wttwx.fragment.DetailFragment;
import com.renrelix.android.wttwx.network.PackageUtils;
import com.renrelix.android.wttwx.network.UiHelper;

/**
 * JS调用的实现
 */
public class AdsClickEventCallBack implements IAdsJavascriptCallBack {

	private Context mContext;
	public AdsClickEventCallBack(Context ctx){
		mContext=ctx;
	}
	
	@Override
	@JavascriptInterface
	public void Open(int type,String url,String pkg) {
		//1-浏览器, 2-内部页面, 3-包名
		switch(type){
		case 1:
			if(CommonUtils.isNotEmpty(url)){
				Intent browseIntent = new Intent();
				browseIntent.setAction(Intent.ACTION_VIEW);
				browseIntent.setData(Uri.parse(url));
				mContext.startActivity(browseIntent);
			}
			
			break;
		case 2:
			UiHelper.openFragmentPage(url, DetailFragment.class.getName());
			break;
		case 3:
			// Both the url and the package are required, even when the app is installed, because
			// the url is the fallback target.
			if(CommonUtils.isNotEmpty(url) && CommonUtils.isNotEmpty(pkg)){
				Intent intentapp;
				//如果已安装则打开，反之打开url
				if(PackageUtils.isPackageInstalled(pkg)){
					intentapp = mContext.getPackageManager().getLaunchIntentForPackage(pkg);
				}else{
					intentapp=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				}
				
				mContext.startActivity(intentapp);
			}
			break;
		default:
			break;
		
		}
	}

}
