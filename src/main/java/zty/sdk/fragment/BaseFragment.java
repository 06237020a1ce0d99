/*
 * Base for SDK screens: stores the host activity on attach, hands the shared GameSDK an
 * application context, and offers activity-level view lookup.
 */
package zty.sdk.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import zty.sdk.game.GameSDK;

public class BaseFragment extends Fragment implements Handler.Callback{
	protected Activity activity;
	protected GameSDK sdk = GameSDK.getOkInstance();
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		sdk.context = activity.getApplicationContext();
	}
	/**
	 * Searches the whole activity, so call it from onActivityCreated onward.
	 */
	public View findViewById(int id) {
		return activity.findViewById(id);
	}
	public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		return activity.getLayoutInflater();
	}
	//用新的界面替换当前界面
	public void startFragment(BaseFragment fragment) {
		// Replaces in this fragment's own container, without adding to the back stack.
		getFragmentManager().beginTransaction().replace(getId(), fragment).commit();
	}
	@Override
	public boolean handleMessage(Message message) {
		return false;
	}
}
