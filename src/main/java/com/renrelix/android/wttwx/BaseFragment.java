/*
 * Shared base for the app's web-view pages. onCreateView inflates a common layout, and
 * onViewCreated wires the pull-to-refresh wrapper, configures its inner web view (cache mode by
 * connectivity, JavaScript, script interfaces, touch and analytics hooks) and stores it for
 * getWebView. The stored web view is what the up button, MainFragmentActivity's back handling and
 * MainPageChangeListener step back through or read titles from. Fling detection is shared with
 * FlingListener and TouchListener through package-visible fields, and stays off unless
 * isFlingEnabled returns true.
 */
package com.renrelix.android.wttwx;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockFragment;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.renrelix.android.fw2.utils.CommonUtils;
import com.renrelix.android.fw2.utils.NetworkUtils;
import com.renrelix.android.wttwx.activity.CommonSingleFragmentActivity;
import com.renrelix.android.wttwx.callback.AdsClickEventCallBack;
import com.renrelix.android.wttwx.callback.FollowEventCallback;
import com.renrelix.android.wttwx.fragment.SearchFragment;
import com.renrelix.android.wttwx.network.UiHelper;
import com.renrelix.android.wttwx.web.WebClient;
import com.umeng.analytics.MobclickAgentJSInterface;

public abstract class BaseFragment extends SherlockFragment {
	
	/**
	 * Set by onViewCreated from setupWebView's result; it stays null until then, which is why
	 * getWebView callers and onOptionsItemSelected check it for null.
	 */
	private WebView webView;

	/**
	 * Pixel threshold FlingListener compares against horizontal travel; it is 100 only until
	 * onCreate replaces it with half the display width, e.g. 360 on a 720-pixel-wide screen.
	 */
	int flingDistance = 100;
	/**
	 * Created lazily by TouchListener on the first touch, using gestureListener below.
	 */
	GestureDetectorCompat gestureDetector;
	
	GestureDetector.SimpleOnGestureListener gestureListener = new FlingListener(this);
	
	private View.OnTouchListener touchListener = new TouchListener(this);

	/**
	 * 获取主布局
	 * @param root 根布局
	 */
	protected View findLayout(View root) {
		return root.findViewById(R.id.inc_common_layout);
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected WebView setupWebView(View layout, PullToRefreshWebView webView) {
		WebView internalWebView = webView.getRefreshableView();
		// Connectivity is checked once, when the view is built; the cache mode is not revisited if
		// the network comes or goes later.
		if (NetworkUtils.isNetworkAvailable(getSherlockActivity())) {
			/**
			 * 有网络，则使用正常的缓存模式：根据cache-control的具体设置决定是否使用缓存等行为
			 */
			internalWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			/**
			 * 如果当前是离线状态，则会先使用缓存，如果缓存中没有，则使用网络数据。
			 */
			internalWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		internalWebView.getSettings().setSupportZoom(false);
		internalWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		internalWebView.getSettings().setBuiltInZoomControls(false);
		internalWebView.getSettings().setJavaScriptEnabled(true);
		internalWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// WebClient is given the activity, the inner layout and the pull-to-refresh wrapper.
		internalWebView.setWebViewClient(new WebClient(getSherlockActivity(), layout, webView));

		// 4.2以前页面脚本可经反射调用注入对象的任意方法，故只在4.2及以上注入JS接口
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			internalWebView.addJavascriptInterface(new AdsClickEventCallBack(getSherlockActivity()), "TopAds");
			// One callback instance is registered under six script names, so pages using any of
			// those names share its state.
			FollowEventCallback callback = new FollowEventCallback(getSherlockActivity());
			internalWebView.addJavascriptInterface(callback, "Detail");
			internalWebView.addJavascriptInterface(callback, "AllList");
			internalWebView.addJavascriptInterface(callback, "SortList");
			internalWebView.addJavascriptInterface(callback, "TopList");
			internalWebView.addJavascriptInterface(callback, "RankList");
			internalWebView.addJavascriptInterface(callback, "StarIndex");
		}
		// 在主要视图中添加滑屏手势封装类
		internalWebView.setOnTouchListener(touchListener);
		// 统计埋点
		new MobclickAgentJSInterface(getSherlockActivity(), internalWebView);
		return internalWebView;
	}
	
	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	/**
	 * Returns false here, so TouchListener never consumes a touch and flings never close the
	 * activity unless a subclass overrides this.
	 */
	protected boolean isFlingEnabled() {
		return false;
	}

	/**
	 * Expects the view to contain R.id.prw_common_layout; each pull triggers ReloadListener, which
	 * reloads the wrapped web view.
	 */
	protected PullToRefreshWebView setupPullToRefresh(View root) {
		PullToRefreshWebView pullToRefreshWebView = (PullToRefreshWebView) root.findViewById(R.id.prw_common_layout);
		// Set a listener to be invoked when the view should be refreshed.
		pullToRefreshWebView.setOnRefreshListener(new ReloadListener(this));
		return pullToRefreshWebView;
	}

	public abstract String getTitle();
	
	public abstract int getIconResId();
	
	public WebView getWebView() {
		return webView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
		// fragment.
		setHasOptionsMenu(true);
		// Half the screen width, e.g. a 1080-pixel display gives 540, so a fling must cross more
		// than half the screen to count.
		flingDistance = getSherlockActivity().getWindowManager().getDefaultDisplay().getWidth() / 2;
	}

	@Override
	public void onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu,
			com.actionbarsherlock.view.MenuInflater inflater) {
		inflater.inflate(R.menu.main, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, android.view.ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.common_layout_web, container, false);
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		// Up button: steps back one page in the web view and restores the fragment's own title
		// with the up arrow hidden; nothing happens when there is no web view or no history.
		case android.R.id.home:
			if (CommonUtils.isNotNull(webView)) {
				if (webView.canGoBack()) {
					webView.goBack();
					getSherlockActivity().getSupportActionBar().setTitle(getTitle());
					getSherlockActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(false);
				}
			}
			break;
		case R.id.action_search:
			UiHelper.trackEvent("SearchClick");
			// CommonSingleFragmentActivity reads KEY_FRAGMENT_NAME and instantiates the fragment
			// by this class name.
			Intent intent = new Intent(getSherlockActivity(), CommonSingleFragmentActivity.class);
			intent.putExtra("KEY_FRAGMENT_NAME", SearchFragment.class.getName());
			getSherlockActivity().startActivity(intent);
			break;
		default:
			break;
		}
		// Handled and unhandled items alike return the superclass result.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: setupWebView needs the wrapper and the inner layout, and setWebView then
		// stores its result for getWebView.
		PullToRefreshWebView pullToRefreshWebView = setupPullToRefresh(view);
		View layoutView = findLayout(view);
		WebView webView = setupWebView(layoutView, pullToRefreshWebView);
		setWebView(webView);
	}
}
