/*
 * Shows WelcomeLoginFrag in the content view and lets whichever fragment fills that view handle
 * key presses first, falling back to Activity handling when it declines.
 */
package zty.sdk.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;

import zty.sdk.fragment.WelcomeLoginFrag;

//登录后的欢迎和实名认证界面，游戏填好 GameSDK.account 后打开
public class LoginActivity extends Activity {
	//当前界面可先处理按键
	public interface LKeyListener {
		/**
		 * Return true to consume the key; false leaves it to the activity.
		 */
		boolean onKeyDown(int keyCode, KeyEvent event);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getFragmentManager().beginTransaction().add(android.R.id.content, new WelcomeLoginFrag()).commit();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Fragment fragment = getFragmentManager().findFragmentById(android.R.id.content);
		if (fragment instanceof LKeyListener && ((LKeyListener) fragment).onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
