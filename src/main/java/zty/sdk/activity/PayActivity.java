/*
 * Opens WebWXPayFrag full screen and hands it the payway code from the Intent.
 */
package zty.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import zty.sdk.fragment.WebWXPayFrag;

//微信支付界面；Intent 的 "payway" 为支付方式：6 bbnwxpay，2 nowwxpay，3 wxofficialpay
public class PayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebWXPayFrag frag = new WebWXPayFrag();
		// The code goes in Message.what, 0 when the extra is missing, and arrives before onAttach
		// has run.
		frag.handleMessage(Message.obtain(null, getIntent().getIntExtra("payway", 0)));
		getFragmentManager().beginTransaction().add(android.R.id.content, frag).commit();
	}
}
