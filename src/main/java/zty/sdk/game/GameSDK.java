/*
 * Shared singleton the game fills in before opening SDK screens. Server calls run fetch on a new
 * thread and hand code, msg and the JSON to an Answer on the main thread, where listeners are
 * called; any failure arrives as code -1. isRealName also stores the reply in the isRealName
 * field; reportCostS ignores its reply.
 */
package zty.sdk.game;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

import zty.sdk.http.CardInfo;
import zty.sdk.listener.GetPayNoStateListener;
import zty.sdk.listener.RealNameListener;
import zty.sdk.model.Account;
import zty.sdk.model.PayNoState;

public class GameSDK {
	private static GameSDK instance;
	/**
	 * Set by BaseFragment.onAttach to the application context; makeToast needs it.
	 */
	public Context context;
	//以下由游戏在打开界面前填入
	public Account account;
	public String level;
	public String serverId;
	public String role_id;
	public String gameId;
	public String packetId;
	public String deviceId;
	public String cp_verify_host;
	public boolean isMzCharge;
	public int mzcharge;
	public int ratio;
	public int requestAmount;
	public String coinName;
	public String cpOrderId;
	//广告渠道上报开关，"1" 为开
	public String sendJRTTFlag = "0";
	public String sendGDTFlag = "0";
	public String sendALHCFlag = "0";
	public String sendKSFlag = "0";
	public String sendBAIDUFlag = "0";
	//true：该账号还需实名认证
	public boolean isRealName;
	public boolean is_show;

	/**
	 * Created lazily under the class lock, so all callers share one instance and its fields.
	 */
	public static synchronized GameSDK getOkInstance() {
		if (instance == null) {
			instance = new GameSDK();
		}
		return instance;
	}
	public void makeToast(final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	//查询订单状态
	public void getPayNoState(String pay_no, final GetPayNoStateListener listener) {
		request(new Answer() {
			@Override
			public void onAnswer(int code, String msg, JSONObject result) {
				if (code == 0) {
					// optString gives an empty pay_state when the key is absent.
					listener.GetSucc(new PayNoState(result.optString("pay_state")));
				} else {
					listener.GetError(code, msg);
				}
			}
		}, "/paynostate", "pay_no", pay_no);
	}
	//查询实名状态，cardInfo 不为空时提交实名信息
	public void isRealName(final CardInfo cardInfo, Activity activity, final RealNameListener listener) {
		// account must be set first, since a null account throws here on the caller's thread;
		// pairs go to fetch as name, value, name, value.
		String[] params = cardInfo == null ? new String[] {"usn", account.getUsn()}
				: new String[] {"usn", account.getUsn(), "name", cardInfo.getName(), "idcard", cardInfo.getIdCard()};
		request(new Answer() {
			@Override
			public void onAnswer(int code, String msg, JSONObject result) {
				if (code == 0) {
					// optBoolean gives false when the key is missing, so such a reply counts as
					// needing no verification.
					isRealName = result.optBoolean("isRealName");
					// Success passes back the same cardInfo, null for a plain status check.
					listener.RealNameSuccess(cardInfo);
				} else {
					listener.RealNameFailure(code, msg);
				}
			}
		}, "/realname", params);
	}
	//上报广告渠道的支付金额
	public static void reportCostS(Activity activity, final int amount) {
		new Thread() {
			@Override
			public void run() {
				// The reply is dropped; no callback or toast follows.
				fetch("/reportcost", "amount", String.valueOf(amount));
			}
		}.start();
	}

	private interface Answer {
		void onAnswer(int code, String msg, JSONObject result);
	}
	//子线程请求SDK服务器，主线程回调
	private static void request(final Answer answer, final String path, final String... params) {
		new Thread() {
			@Override
			public void run() {
				final JSONObject result = fetch(path, params);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// An empty object from a failed fetch yields code -1 and the default
						// network-error message.
						answer.onAnswer(result.optInt("code", -1), result.optString("msg", "网络异常，请稍后重试"), result);
					}
				});
			}
		}.start();
	}
	private static JSONObject fetch(String path, String... params) {
		// Example: fetch("/paynostate", "pay_no", "P1") requests the server address +
		// "/paynostate?pay_no=P1&".
		StringBuilder url = new StringBuilder(Constants.SERVER_URL + path + "?");
		try {
			for (int i = 0; i < params.length; i += 2) {
				url.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8")).append('&');
			}
			try (Scanner scanner = new Scanner(new URL(url.toString()).openStream(), "UTF-8")) {
				// The \A delimiter makes the whole body one token; an empty body throws and, like
				// an unreachable server, odd-length params or a null value, ends in an empty
				// object.
				return new JSONObject(scanner.useDelimiter("\\A").next());
			}
		} catch (Exception e) {
			return new JSONObject();
		}
	}
}
