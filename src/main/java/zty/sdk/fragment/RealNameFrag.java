/*
 * Real-name form inside LoginActivity: on submit it sends the typed name and ID number through
 * GameSDK.isRealName and closes the activity once the server accepts.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import zty.sdk.http.CardInfo;
import zty.sdk.listener.RealNameListener;
import zty.sdk.utils.Helper;

//实名认证：填写真实姓名和身份证号码后提交
public class RealNameFrag extends BaseFragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(Helper.getLayoutId(activity,"real_name"), container, false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views resolve by name at runtime; the layout and the name field are both called
		// real_name but differ in resource type.
		final EditText name = (EditText) findViewById(Helper.getResId(activity, "real_name"));
		final EditText idCard = (EditText) findViewById(Helper.getResId(activity, "id_card"));
		findViewById(Helper.getResId(activity, "submit")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Texts are read at click time and not checked here; the server's reply decides
				// between success and failure.
				CardInfo cardInfo = new CardInfo(name.getText().toString(), idCard.getText().toString());
				sdk.isRealName(cardInfo, activity, new RealNameListener() {
					@Override
					public void RealNameSuccess(CardInfo cardInfo) {
						activity.finish();
					}
					@Override
					public void RealNameFailure(int code, String msg) {
						sdk.makeToast(msg);
					}
				});
			}
		});
	}
}
