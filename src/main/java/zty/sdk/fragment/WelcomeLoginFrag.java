/*
 * Shows a welcome toast for the logged-in account, with a VIP badge image and a display name, then
 * runs a real-name check. The badge set depends on getIsauto and the VIP level string. The name
 * prefers getUpdate_username over getUsn. The check's callback either opens RealNameFrag or
 * finishes the activity.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import zty.sdk.activity.LoginActivity;
import zty.sdk.http.CardInfo;
import zty.sdk.listener.RealNameListener;
import zty.sdk.utils.Helper;

public class WelcomeLoginFrag extends BaseFragment implements LoginActivity.LKeyListener{
	/**
	 * Badge view found in the toast layout and filled by zsvip_level or fzsvip_levle.
	 */
	private ImageView imageView;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs only after the activity exists, because every resource lookup goes through
		// activity.
		showToast();
	}
	private void showToast() {
		LayoutInflater inflater = getLayoutInflater(null);
		// With a non-null root, inflate attaches the layout to that root and returns the root, so
		// view is the welcome_login_start container. If the lookup returns null, view is the
		// inflated layout itself.
		View view = inflater.inflate(Helper.getLayoutId(activity,"welcome_login"), (ViewGroup)findViewById(Helper.getResId(activity, "welcome_login_start")));
		view.setVisibility(View.GONE);
		imageView = (ImageView) view.findViewById(Helper.getResId(activity, "imageView1"));
		// getIsauto 0 selects the zsvip badges and 1 the fzsvip badges; any other value leaves the
		// image as laid out.
		if (sdk.account.getIsauto()==0) {
			zsvip_level();
		}
		if(sdk.account.getIsauto()==1){
			fzsvip_levle();
		}
		TextView txt_admin = (TextView) view.findViewById(Helper.getResId(activity, "txt_admin"));
		// A null or empty updated name falls back to the login name.
		if (sdk.account.getUpdate_username()!=null&&!sdk.account.getUpdate_username().equals("")) {
			txt_admin.setText(sdk.account.getUpdate_username());
		} else {
			txt_admin.setText(sdk.account.getUsn());
		}
		// Returns before showing the toast or starting the real-name check if the activity is
		// already closing.
		if(activity.isFinishing())return;
		Toast toast = new Toast(getContext());
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
		// The activity stays open only when sdk.isRealName is true after a successful check; then
		// sdk.is_show is set and RealNameFrag replaces this screen. Otherwise, and on any failure,
		// the activity finishes.
		sdk.isRealName(null, activity, new RealNameListener() {
			@Override
			public void RealNameSuccess(CardInfo cardInfo) {
				if (sdk.isRealName) {
					sdk.is_show = true;
					RealNameFrag realNameFrag = new RealNameFrag();
					startFragment(realNameFrag);
				} else {
					activity.finish();
				}
			}
			@Override
			public void RealNameFailure(int code, String msg) {
				activity.finish();
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the first back event (repeat count 0) so this screen cannot be left with the
		// back key. Repeats and other keys return false and are not consumed here.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Maps level strings "0" to "12" to the drawable zsvip_<level>, and treats the text "null" as
	 * 0, e.g. "7" shows zsvip_7. Only one check can match, and any other value leaves imageView
	 * unchanged.
	 */
	private void zsvip_level() {
		if (sdk.account.getVip_level().equals("0")||sdk.account.getVip_level().equals("null")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"zsvip_0")));
		}
		if (sdk.account.getVip_level().equals("1")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"zsvip_1")));
		}
		if (sdk.account.getVip_level().equals("2")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"zsvip_2")));
		}
		if (sdk.account.getVip_level().equals("3")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"zsvip_3")));
		}
		if (sdk.account.getVip_level().equals("4")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"zsvip_4")));
		}
		if (sdk.account.getVip_level().equals("5")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"zsvip_5")));
		}
		if (sdk.account.getVip_level().equals("6")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"zsvip_6")));
		}
		if (sdk.account.getVip_level().equals("7")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"zsvip_7")));
		}
		if (sdk.account.getVip_level().equals("8")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"zsvip_8")));
		}
		if (sdk.account.getVip_level().equals("9")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"zsvip_9")));
		}
		if (sdk.account.getVip_level().equals("10")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"zsvip_10")));
		}
		if (sdk.account.getVip_level().equals("11")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"zsvip_11")));
		}
		if (sdk.account.getVip_level().equals("12")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"zsvip_12")));
		}
	}
	/**
	 * Same mapping as zsvip_level but to the fzsvip_ drawables, used when getIsauto is 1; e.g.
	 * "null" or "0" shows fzsvip_0.
	 */
	private void fzsvip_levle() {
		if (sdk.account.getVip_level().equals("0")||sdk.account.getVip_level().equals("null")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"fzsvip_0")));
		}
		if (sdk.account.getVip_level().equals("1")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"fzsvip_1")));
		}
		if (sdk.account.getVip_level().equals("2")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"fzsvip_2")));
		}
		if (sdk.account.getVip_level().equals("3")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"fzsvip_3")));
		}
		if (sdk.account.getVip_level().equals("4")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"fzsvip_4")));
		}
		if (sdk.account.getVip_level().equals("5")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"fzsvip_5")));
		}
		if (sdk.account.getVip_level().equals("6")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"fzsvip_6")));
		}
		if (sdk.account.getVip_level().equals("7")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"fzsvip_7")));
		}
		if (sdk.account.getVip_level().equals("8")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"fzsvip_8")));
		}
		if (sdk.account.getVip_level().equals("9")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"fzsvip_9")));
		}
		if (sdk.account.getVip_level().equals("10")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"fzsvip_10")));
		}
		if (sdk.account.getVip_level().equals("11")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"fzsvip_11")));
		}
		if (sdk.account.getVip_level().equals("12")) {
			imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"fzsvip_12")));
		}
	}
}
