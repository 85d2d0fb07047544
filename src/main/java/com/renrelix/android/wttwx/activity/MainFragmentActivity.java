/*
 * Main screen: a three-page ViewPager with a bottom icon tab bar, each page a BaseFragment holding
 * a web view. onCreate stores first-start defaults and resumes push before the base class runs,
 * builds the pager, checks for updates and reports device info once. Back presses walk the current
 * page's web history, return to the settings panel, or exit on a second press within two seconds.
 * getCurrentFragment is shared with MainPageChangeListener, which keeps the action bar title and
 * up arrow in step with the selected page.
 */
package com.renrelix.android.wttwx.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.renrelix.android.fw2.utils.AppUtils;
import com.renrelix.android.fw2.utils.CommonUtils;
import com.renrelix.android.fw2.utils.PreferenceUtils;
import com.renrelix.android.widget.IconTabPageIndicator;
import com.renrelix.android.wttwx.BaseFragment;
import com.renrelix.android.wttwx.BaseFragmentActivity;
import com.renrelix.android.wttwx.R;
import com.renrelix.android.wttwx.adapter.MainPagerAdapter;
import com.renrelix.android.wttwx.config.ServerConfig;
import com.renrelix.android.wttwx.fragment.SettingFragment;
import com.renrelix.android.wttwx.network.DeviceInfo;
import com.renrelix.android.wttwx.task.SimpleRequestTask;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 有历史的子导航Fragment集合类
 */
public class MainFragmentActivity extends BaseFragmentActivity {
    /**
     * Package-visible so MainPageChangeListener logs under the same tag.
     */
    static final String TAG = MainFragmentActivity.class.getSimpleName();

    /**
     * 按返回退出主界面(后退一次间隔2秒)
     */
    private long lastBackPressTime;
    
    /**
     * Set in setupViewPager; getCurrentFragment returns null before that.
     */
    private ViewPager mainPager;

    /**
     * 初始化Fragment及其界面
     */
    private void setupViewPager() {
        setContentView(R.layout.activity_main);
        
        /**
         * 初始化主界面(底部图标控制+上方一个区域显示子Fragment)，并且绑定主界面的PageChangeListener
         * <ul>
         * <li>MainPagerAdapter内部会创建各个页面所用到的子Fragment</li>
         * <li>IconTabPageIndicator显示底部控制栏图标</li>
         * </ul>
         */
        MainPagerAdapter mainAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mainPager = (ViewPager) findViewById(R.id.vip_main);
        // With three pages a limit of 2 keeps every page alive from any position, so web views and
        // their history survive tab switches.
        mainPager.setOffscreenPageLimit(2); // 保持所有子页面缓存
        mainPager.setAdapter(mainAdapter);
        IconTabPageIndicator iconTabPageIndicator = (IconTabPageIndicator) findViewById(R.id.tpi_main);
        iconTabPageIndicator.setViewPager(mainPager);
        // Created here and also called by hand below with position 1, so the starting page's
        // tracking event and action bar update run without a swipe.
        MainPageChangeListener pageChangeListener = new MainPageChangeListener(this);
        iconTabPageIndicator.setOnPageChangeListener(pageChangeListener);
        /**
         * 初始显示第二页，并同步ActionBar
         */
        pageChangeListener.onPageSelected(1);
        mainPager.setCurrentItem(1);
    }

    /**
     * 处理后退按钮，决定退出(关闭)时机
     */
    private void handleBackExit() {
		// lastBackPressTime starts at 0, so the first press always shows the hint. Presses at
		// 10000 ms and 11500 ms are 1500 apart, within 2000, so the second kills the process; a
		// second press at 12500 ms would only show the hint again and restart the window.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			Toast.makeText(getApplicationContext(), R.string.hint_double_click_to_exit, Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
            /**
             * 结束进程，退出应用
             */
            android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
    
	/**
	 * 获取当前显示的Fragment
	 */
	final BaseFragment getCurrentFragment() {
		BaseFragment currentFragment;
		if (CommonUtils.isNull(mainPager)) {
			Log.e(TAG, "getCurrentFragment mainPager is NULL");
			currentFragment = null;
		} else {
			// The adapter's getItem returns the instance it built in its constructor for the
			// pager's current position.
			currentFragment = (BaseFragment) ((MainPagerAdapter) mainPager
					.getAdapter()).getItem(mainPager.getCurrentItem());
		}
		return currentFragment;
	}
    
	protected void sendDeviceInfo() {
		// This same preferences object is handed to DeviceInfoCallback, which sets the flag after
		// a successful send.
		SharedPreferences preferences = getSharedPreferences(getPackageName(),
				MODE_PRIVATE);
		boolean isSended = preferences.getBoolean("SENDED_DEVICE_INFO", false);
		/**
		 * 尚未成功发送过时才发送设备统计信息
		 */
		if (!isSended) {
			// Empty device info means nothing is sent and the flag stays unset, so the check
			// repeats on the next launch.
			String info = DeviceInfo.getDeviceInfo();
			if (CommonUtils.isNotEmpty(info)) {
				// The p parameter carries the encoded device info with a 0 prefix, sent alongside
				// gact.
				String p = "0".concat(CommonUtils.encode(info.getBytes()));
				List<NameValuePair> queryParams = new ArrayList<NameValuePair>(1);
				queryParams.add(new BasicNameValuePair("gact", "120"));
				queryParams.add(new BasicNameValuePair("p", p));
				// The request goes to the stats URL with the device parameters; its outcome is
				// handled by DeviceInfoCallback.
				SimpleRequestTask.createAndExecute(0, 
						ServerConfig.statsUrl, 
						DeviceInfo.getParams(), 
						queryParams, new DeviceInfoCallback(this, preferences)
						);
			} else {
				Log.d(TAG, "无可发送的设备信息");
			}
		}
	}

    @Override
    public void onBackPressed() {
    	// Decision order: a missing fragment or web view goes to exit handling; an enabled web
    	// view on the settings page returns to the settings panel; otherwise the web view steps
    	// back through its history, and exit handling runs only when there is none.
    	BaseFragment currentFragment = getCurrentFragment();
    	if (CommonUtils.isNull(currentFragment)) {
    		Log.e(TAG, "onBackPressed currentFragment is NULL");
    		handleBackExit();
    	} else {
	    	WebView internalWebView = currentFragment.getWebView();
    		
    		if (CommonUtils.isNull(internalWebView)) {
    			handleBackExit();
    		} else {
		    	if (currentFragment instanceof SettingFragment && internalWebView.isEnabled()) {
		    		/**
		    		 * 设置界面处于显示状态
		    		 */
		    		((SettingFragment)currentFragment).showSettings();
		    	} else if (!internalWebView.canGoBack()) {
		    		handleBackExit();
		    	} else {
		    		internalWebView.goBack();
		    		
		    		// After stepping back the title returns to the fragment's own and the up arrow
		    		// is hidden, matching BaseFragment's up-button handling.
		    		getSupportActionBar().setTitle(currentFragment.getTitle());
		    		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		    	}
    		}
    	}
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		/**
		 * 首次启动时的处理
		 */
		if (AppUtils.isFirstStart()) {
			/**
			 * 默认开启推送功能，此行代码放在父类onCreate方法之前执行
			 */
			PreferenceUtils.getInstance().putBoolean("IS_ENABLED_PUSH", true);
			AppUtils.setFirstStart(false);
		}
		/**
		 * 极光推送设置，需要在super.onCreate之前执行
		 */
		JPushInterface.resumePush(getApplicationContext());

		// Runs after push is resumed and, on first start, after IS_ENABLED_PUSH is set to true, so
		// BaseFragmentActivity's check stops push only when the stored flag is false.
		super.onCreate(savedInstanceState);
		
        // Comes after super.onCreate, which sets up the action bar that the page listener updates.
        setupViewPager();
        
        /**
		 * 检查友盟实时更新
		 */
		UmengUpdateAgent.update(this);
		
		sendDeviceInfo();
	}
	
}
