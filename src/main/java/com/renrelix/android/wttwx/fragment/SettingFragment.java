/*
 * Builds the settings screen with the app version, a push switch and a horizontal list of
 * recommended apps fetched from the server. It can also swap the settings content for a help page
 * held in a separately inflated web layout. The list request is sent from onViewCreated;
 * SettingCallback parses the reply with parseAppList and posts message 10 or 11 to handler, whose
 * SettingHandler then calls showAppList or resetAppList. showHelp and showSettings trade the root
 * FrameLayout's child between the saved settings view and webLayout.
 */
package com.renrelix.android.wttwx.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.renrelix.android.fw2.utils.AppUtils;
import com.renrelix.android.fw2.utils.CommonUtils;
import com.renrelix.android.fw2.utils.NetworkUtils;
import com.renrelix.android.fw2.utils.PreferenceUtils;
import com.renrelix.android.widget.SwitchButton;
import com.renrelix.android.wttwx.BaseFragment;
import com.renrelix.android.wttwx.R;
import com.renrelix.android.wttwx.adapter.ItemAdapter;
import com.renrelix.android.wttwx.app.MainApplication;
import com.renrelix.android.wttwx.config.ServerConfig;
import com.renrelix.android.wttwx.model.AdInfo;
import com.renrelix.android.wttwx.network.DeviceInfo;
import com.renrelix.android.wttwx.network.MessageSender;
import com.renrelix.android.wttwx.network.NetworkRequest;
import com.renrelix.android.wttwx.widget.HorizontalListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 * 
 * 
 */
public class SettingFragment extends BaseFragment {
	private static final String TAG = SettingFragment.class.getSimpleName();
	private View webLayout;
	/**
	 * Set once the help page has been loaded, so later showHelp calls reuse the page instead of
	 * reloading it; showSettings also requires it.
	 */
	private boolean pageLoaded;
	/**
	 * Holds the settings content while the help page is shown; it is null before the first
	 * showHelp and after showSettings restores the content.
	 */
	private View savedView;

	private HorizontalListView appListView;
	private ArrayList<AdInfo> appList;
	ItemAdapter adapter;

	/**
	 * Created at field initialisation, so it is tied to the looper of the thread that constructs
	 * the fragment; SettingCallback and loadAppList post to it.
	 */
	Handler handler = new SettingHandler(this);

	/**
	 * Expects a JSON object whose applist array holds entries with eight string fields; any
	 * missing field makes getString throw and the whole parse fails. A null or empty result gives
	 * an empty list.
	 */
	ArrayList<AdInfo> parseAppList(String result) throws JSONException {
		ArrayList<AdInfo> appList = new ArrayList<AdInfo>();

		if (result != null && result.length() > 0) {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("applist");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.getJSONObject(i);
					AdInfo adItem = new AdInfo();
					adItem.setId(item.getString("id"));
					adItem.setAppType(item.getString("apptype"));
					adItem.setName(item.getString("name"));
					adItem.setIcon(item.getString("icon"));
					adItem.setPackagePath(item.getString("packagepath"));
					adItem.setUrl(item.getString("url"));
					adItem.setSort(item.getString("sort"));
					adItem.setClicked(item.getString("clicked"));

					appList.add(adItem);
				}
			}
		}

		return appList;
	}

	// 设置点击监听器
	private void setClickListeners(View.OnClickListener listener, View... views) {
		if (CommonUtils.isNull(listener)) {
			Log.e(TAG, "listener in setOnClickListener is NULL");
			return;
		}

		// A null view stops the loop, so views after it get no listener; for example, if the help
		// button were missing, only the settings button would be wired.
		for (View view : views) {
			if (CommonUtils.isNull(view)) {
				Log.e(TAG, "view in setOnClickListener is NULL");
				return;
			}
			view.setOnClickListener(listener);
		}
	}

	/**
	 * Sends an AppClick analytics event carrying the app's id, address and name, plus the device
	 * sid, MAC address and current time in milliseconds.
	 */
	void reportAppClick(AdInfo data) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("app_id", data.getId());
		map.put("app_url", data.getUrl());
		map.put("app_name", data.getName());
		map.put("app_sid", AppUtils.getSid());
		map.put("app_mac", AppUtils.getMacAddress());
		map.put("app_time", String.valueOf(System.currentTimeMillis()));

		MobclickAgent.onEvent(getSherlockActivity(), "AppClick", map);
	}

	/**
	 * Launches the app if its package is installed, otherwise opens url with a view intent; an
	 * empty package name does nothing, even when url is set.
	 */
	void openApp(String appPackage, String url) {
		if (CommonUtils.isNotEmpty(appPackage)) {
			final PackageManager packageManager = MainApplication.getInstance().getPackageManager();
			List<PackageInfo> packages = packageManager.getInstalledPackages(0);
			boolean installed = false;
			for (PackageInfo packageInfo : packages) {
				if (appPackage.equals(packageInfo.packageName)) {
					installed = true;
					break;
				}
			}

			Intent intent = null;

			if (installed) {
				intent = packageManager.getLaunchIntentForPackage(appPackage);
			} else if (CommonUtils.isNotEmpty(url)) {
				Uri uri = Uri.parse(url);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				// When no activity can handle the address, a toast is shown and the intent is
				// dropped.
				if (!AppUtils.isIntentAvailable(MainApplication.getInstance(), intent)) {
					AppUtils.showToast(R.string.tips_alert_no_app_installed);
					intent = null;
				}
			}

			if (CommonUtils.isNotNull(intent)) {
				// The start goes through AppUtils.getContext() rather than the fragment's
				// activity, so the new-task flag is set for a context that need not be an
				// activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AppUtils.getContext().startActivity(intent);
			}
		}
	}

	/**
	 * A non-empty result replaces appList and gets a fresh adapter and item click listener; null
	 * or empty falls back to resetAppList, which leaves an empty list on screen.
	 */
	void showAppList(ArrayList<AdInfo> result) {
		if (result != null && result.size() > 0) {
			appList = result;
			adapter = new ItemAdapter(getSherlockActivity(), appList);
			appListView.setAdapter(adapter);
			appListView.setOnItemClickListener(new AppItemClickListener(this));
		} else {
			resetAppList();
		}
	}

	/**
	 * Clears the list first so old entries are not shown while the request runs. The request body
	 * is a JSON object with msgid 1003 and type 2; without a network, message 11 is posted and the
	 * handler resets the list again.
	 */
	private void loadAppList() {
		resetAppList();

		if (NetworkUtils.isNetworkAvailable(getSherlockActivity())) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("msgid", 1003);
				jsonObject.put("type", 2);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			new NetworkRequest(getSherlockActivity(),
					ServerConfig.serverUrl, DeviceInfo.getParams(), jsonObject,
					new SettingCallback(this), "", 1);
		} else {
			MessageSender.postMessage(handler, 11);
		}
	}

	/**
	 * Clears the existing list in place, which also empties any result list that showAppList
	 * stored in appList, then binds a new adapter. appListView must already be set, so this can
	 * only run after onViewCreated has found it.
	 */
	final void resetAppList() {
		if (CommonUtils.isNotNull(appList)) {
			appList.clear();
		} else {
			appList = new ArrayList<AdInfo>();
		}

		adapter = new ItemAdapter(getSherlockActivity(), appList);
		appListView.setAdapter(adapter);
	}

	// 获取版本名称
	private String getVersionName() {
		// Stays empty if the package info lookup throws, so the version label then shows an empty
		// version.
		String result = "";
		try {
			result = getSherlockActivity().getPackageManager().getPackageInfo(
					getSherlockActivity().getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected View findLayout(View view) {
		if (CommonUtils.isNotNull(webLayout)) {
			return super.findLayout(webLayout);
		} else {
			return super.findLayout(view);
		}
	}

	@Override
	protected PullToRefreshWebView setupPullToRefresh(View view) {
		webLayout = getSherlockActivity().getLayoutInflater().inflate(
				R.layout.common_layout_web, null);
		return (PullToRefreshWebView) webLayout
				.findViewById(R.id.prw_common_layout);
	}

	@Override
	public String getTitle() {
		return MainApplication.getInstance().getString(R.string.title_setting);
	}

	@Override
	public int getIconResId() {
		return R.drawable.icon_home_setting;
	}

	public void setSavedView(View savedView) {
		this.savedView = savedView;
	}

	public void showSettings() {
		getWebView().setEnabled(false);
		// Settings content is restored only while showHelp has it saved; otherwise only the web view
		// is disabled.
		if (pageLoaded && CommonUtils.isNotNull(getSavedView())) {
			// Requires getView() to be a FrameLayout; its single child is swapped back from the
			// web layout to the saved settings content.
			FrameLayout view = (FrameLayout) getView();

			view.removeAllViews();

			view.addView(getSavedView());

			setSavedView(null);

			// Turns the home-as-up affordance off again, so the home item is only offered while
			// the help page is showing.
			getSherlockActivity().getSupportActionBar().setHomeButtonEnabled(
					false);
			getSherlockActivity().getSupportActionBar()
					.setDisplayHomeAsUpEnabled(false);
		}
	}

	public void showHelp() {
		FrameLayout view = (FrameLayout) getView();
		setSavedView(view.getChildAt(0));

		view.removeAllViews();
		view.addView(webLayout);

		getWebView().setEnabled(true); // 激活

		// The help page is loaded only on the first call; later calls show the page that is
		// already loaded.
		if (!pageLoaded) {
			getWebView().loadUrl("http://app.example/Help.aspx");

			pageLoaded = true;
		}

		getSherlockActivity().getSupportActionBar().setHomeButtonEnabled(true);
		getSherlockActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(
				true);
	}
	
	public View getSavedView() {
		return savedView;
	}

	/**
	 * Left empty and without a super call, so no options items are created for this screen.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_setting, container, false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			showSettings();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// 1.显示版本信息
		TextView versionView = (TextView) view.findViewById(R.id.txv_current_version);
		String version = getVersionName();
		versionView.setText(getString(R.string.label_current_version, version));

		// 2.显示版本网址
		TextView versionWebView = (TextView) view.findViewById(R.id.versionweb);
		Spanned textSpanned = Html.fromHtml(getString(R.string.url_setting_versionweb));
		versionWebView.setText(textSpanned);

		// 3.显示推送开关
		final boolean pushEnabled = PreferenceUtils.getInstance().getBoolean("IS_ENABLED_PUSH");
		final SwitchButton pushSwitcher = (SwitchButton) view
				.findViewById(R.id.btn_setting_switch_push);
		pushSwitcher.setTextSize(getResources().getDimensionPixelOffset(
				R.dimen.switch_text_size));
		pushSwitcher.setChecked(pushEnabled);
		pushSwitcher.setOnCheckedChangeListener(new PushSwitchListener(this));

		// 4.查找应用列表
		appListView = (HorizontalListView) view.findViewById(R.id.hlv_setting_recommend);
		// 5.加载广告数据
		loadAppList();

		// 6.帮助页面默认禁用
		getWebView().setEnabled(false);

		// 7.监听点击事件
		setClickListeners(new SettingClickListener(this),
				view.findViewById(R.id.btn_settings),
				view.findViewById(R.id.btn_help),
				view.findViewById(R.id.btn_more),
				view.findViewById(R.id.btn_share));
	}

}
