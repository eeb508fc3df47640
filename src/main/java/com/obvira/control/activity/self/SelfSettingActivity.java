/*
 * Shows the current cache size and offers two actions: clearing the cache or logging out. Clearing
 * calls CacheManager and then re-reads the size so the label stays current. Logging out wipes the
 * stored login flag and user-info strings, blanks the static uid and token in HttpContants, posts
 * a SelfParams event on the default EventBus, and closes the screen.
 */
package com.obvira.control.activity.self;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.tool.manager.CacheManager;
import com.obvira.tool.utils.ActivityUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.widget.eventbus.SelfParams;

import de.greenrobot.event.EventBus;

public class SelfSettingActivity extends BaseFragmentActivity implements View.OnClickListener{
	private RelativeLayout clearcachelayout;
	private TextView showclearsize,tv_loginout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ActivityUtils.getInstance().addActivity(this);
		this.clearcachelayout = (RelativeLayout)findViewById(R.id.setting_clear_cache);
		this.showclearsize = (TextView)findViewById(R.id.setting_showclearsize);
		this.tv_loginout = (TextView)findViewById(R.id.tv_loginout);
		
		this.showclearsize.setText(showClearSize());
		this.tv_loginout.setOnClickListener(this);
		this.clearcachelayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.setting_clear_cache:
			CacheManager.clearAllCache(context);
			// Re-read the size after clearing, so the label shows what is left rather than the old
			// total.
			showclearsize.setText(showClearSize());
			break;
		case R.id.tv_loginout://注销登录
			// Stored state and the static HttpContants fields are both cleared before the event is
			// posted, so any subscriber reading them already sees the logged-out values.
			SharePreferencesUtils.setBoolean(context, "loginStatus", false);
			SharePreferencesUtils.setString(context, "UserInfo", "");
			SharePreferencesUtils.setString(context, "UserInfoAge", "");
			HttpContants.uids ="";
			HttpContants.TOKEN="";
			EventBus.getDefault().post(new SelfParams());
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Any exception from the size lookup is swallowed, and the label then shows an empty string.
	 */
	public String showClearSize(){
		String cache = "";
		try {
			cache = CacheManager.getTotalCacheSize(context);
		} catch (Exception e) {
			
		}
		return cache ;
	}
	
}
