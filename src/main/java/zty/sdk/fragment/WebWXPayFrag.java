package zty.sdk.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.GameReportHelper;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.GDTAction;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.alipay.Base64;
import zty.sdk.game.Constants;
import zty.sdk.game.GameSDK;
import zty.sdk.listener.GetPayNoStateListener;
import zty.sdk.model.PayNoState;
import zty.sdk.utils.Helper;
import zty.sdk.utils.Rsa;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

/**
 * Keeps the chosen pay way, the pay number read from the page, and a flag that stops the purchase
 * report from being sent twice across onLoadResource and onPause.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebWXPayFrag extends BaseFragment{
	private WebView webView;
	private String payway;
	/**
	 * Pay number parsed from a 'result.do?pay_no' resource URL; it stays null until such a URL
	 * loads, and onPause only queries when it is non-null and non-empty.
	 */
	private String pay_no;
	/**
	 * Set true once a confirmed payment has been reported, and set back to false when the server
	 * answers "false"; it is checked both before a query starts and inside its callback.
	 */
	private Boolean is_reported = false;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The layout is looked up by resource name through Helper rather than by a generated R id.
		return inflater.inflate(Helper.getLayoutId(activity,"webwx_pay"), container, false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run first so that webView is bound before initData configures and loads
		// it.
		initView();
		initData();
	}
	private void initData() {
		// level, game_server_id, an empty tradeID and a fixed ver are sent in both branches; the
		// remaining keys differ between the MzCharge and normal orders.
		JSONObject jb=new JSONObject();
		try {
			jb.put("level", sdk.level);
			jb.put("game_server_id", sdk.serverId);
			jb.put("tradeID", "");
			jb.put("ver", "3.9.9");
			if (sdk.isMzCharge) {
				// The sign is the MD5 of gameId, packetId, username, mzcharge and a fixed key,
				// joined as strings with no separators in that order, so changing the order or any
				// field changes the sign.
				String sign=sdk.gameId+sdk.packetId+sdk.account.getUsn()+sdk.mzcharge+"BBNPAY_SIGN_KEY_PLACEHOLDER";
				String sign1=Rsa.getMD5(sign,"UTF-8");
				System.out.println("sign="+sign1);
				jb.put("sign", sign1);
				jb.put("ratio", sdk.ratio);
				jb.put("amount", sdk.mzcharge);
				jb.put("username", sdk.account.getUsn());
				// The coin name is URL-encoded inside the JSON, and the whole JSON is
				// Base64-encoded again when the URL is built.
				jb.put("coin_name", URLEncoder.encode("拇指币","UTF-8"));
				jb.put("thirPayId", "");
				jb.put("chargeWay",payway);
				jb.put("cp_verify_host", sdk.cp_verify_host);
				jb.put("gameId", sdk.gameId);
				jb.put("deviceId", sdk.deviceId);
				jb.put("packetId", sdk.packetId);
				jb.put("role_id", sdk.role_id);
			} else {
                // Normal orders sign requestAmount with a different key and use snake_case keys
                // (game_id, total_fee, payway) where MzCharge orders use camelCase keys (gameId,
                // amount, chargeWay).
                String sign=sdk.gameId+sdk.packetId+sdk.account.getUsn()+sdk.requestAmount+"NOWPAY_SIGN_KEY_PLACEHOLDER";
                String sign1=Rsa.getMD5(sign,"UTF-8");
                System.out.println("sign="+sign1);
				jb.put("sign", sign1);
				jb.put("total_fee", sdk.requestAmount);
				jb.put("ratio", sdk.ratio);
				jb.put("coin_name", URLEncoder.encode(sdk.coinName,"UTF-8"));
				jb.put("cp_order_id", sdk.cpOrderId);
				jb.put("user_id", sdk.account.getUsn());
				jb.put("payway",payway);
				jb.put("cp_verify_host", sdk.cp_verify_host);
				jb.put("game_id", sdk.gameId);
				jb.put("device_id", sdk.deviceId);
				jb.put("packet_id", sdk.packetId);
				jb.put("role_id", sdk.role_id);
			}

		} catch (Exception e) {

		}
		// Picked from payway and isMzCharge. Each endpoint gets isMzCharge=1 or 0 and then the
		// encoded order as the payorderjson value.
		String url=null;
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		if(payway.equals("bbnwxpay")){
			if (sdk.isMzCharge) {
				url=Constants.SERVER_URL+"/param/ThirdPay/CreateOrder.jsp?isMzCharge=1&payorderjson=";
			} else {
				url=Constants.SERVER_URL+"/param/ThirdPay/CreateOrder.jsp?isMzCharge=0&payorderjson=";
			}
		}else if(payway.equals("nowwxpay")){
			if (sdk.isMzCharge) {
				url=Constants.SERVER_URL+"/nowpay/wxorder.do?isMzCharge=1&payorderjson=";
			} else {
				url=Constants.SERVER_URL+"/nowpay/wxorder.do?isMzCharge=0&payorderjson=";
			}
		}else if (payway.equals("wxofficialpay")) {
			if (sdk.isMzCharge) {
				url=Constants.SERVER_URL+"/wxofficial/order.do?isMzCharge=1&payorderjson=";
			} else {
				url=Constants.SERVER_URL+"/wxofficial/order.do?isMzCharge=0&payorderjson=";
			}
		}
		// The JSON string's default-charset bytes are Base64-encoded and appended directly after
		// 'payorderjson='.
		webView.loadUrl(url+Base64.encode(jb.toString().getBytes()));
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				// Pay-app scheme links open through an ACTION_VIEW intent and are not loaded in
				// the WebView. If that app is missing, a toast is shown and the whole activity
				// finishes.
				if(url.contains("weixin://wap/pay?")){
					System.out.println(url);
					if (isWeixinAvilible(activity)) {

						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
						return true;
					}else {
						sdk.makeToast("当前手机没有安装微信，请安装微信后重试!");
						activity.finish();
						return false;
					}
				}
				if(url.contains("hm://close")){
					// “hm://”为自定义协议头，当js的location.href跳转到这个地址时
					// 则在shouldOverrideUrlLoading()拦截打印出url信息，并关闭Activity。
					System.out.println("--------------"+url);
					activity.finish();
				}
				return false;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				// This URL can load more than once. Each time, the pay number is re-read and a
				// state query starts, and reportJRTT relies on is_reported to send the report only
				// once.
				if (url.contains("result.do?pay_no"))
				{
					pay_no = StringUtil.getDataPayNo("pay_no",url);
					reportJRTT();
				}
				// This return URL is treated as a completed payment and reported at once, with no
				// state query and without touching is_reported. Any enabled SDK sets reportCost,
				// so reportCostS runs once when at least one SDK reported.
				if(url.contains("alipay/return_url_sdk2")){
					boolean reportCost = false;

					//今日头条上报
					if(GameSDK.getOkInstance().sendJRTTFlag.equals("1")){
						Util_G.debug("今日头条上报数据-支付");
						Util_G.debug("支付coinName："+GameSDK.getOkInstance().coinName+"  requestAmount："+GameSDK.getOkInstance().requestAmount);
						GameReportHelper.onEventPurchase("游戏支付",GameSDK.getOkInstance().coinName,GameSDK.getOkInstance().coinName,GameSDK.getOkInstance().requestAmount,"支付宝", "RMB",true,GameSDK.getOkInstance().requestAmount);
						reportCost = true;
					}
					//广点通上报
					if(GameSDK.getOkInstance().sendGDTFlag.equals("1")){
						try {
							JSONObject jsonObject = new JSONObject();
							// Only this SDK gets the amount times 100, e.g. a requestAmount of 6
							// is sent as 600; the other SDKs receive requestAmount unchanged.
							jsonObject.put("value",sdk.requestAmount*100);
							jsonObject.put("name",sdk.coinName);
							jsonObject.put("payType","官方-支付宝");
							GDTAction.logAction("PURCHASE", jsonObject);
							Util_G.debug("广点通上报数据-支付");
							reportCost = true;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					//阿里汇川上报
					if(GameSDK.getOkInstance().sendALHCFlag.equals("1")){

						GismSDK.onEvent(GismEventBuilder.onPayEvent()
								.isPaySuccess(true) //  关键的一步！
								.payAmount(sdk.requestAmount)
								.contentName(sdk.coinName)
								.payChannelName("官方-支付宝")
								.moneyType("RMB")
								.build());
						Util_G.debug("阿里汇川上报数据-支付");
						reportCost = true;
					}
					//快手上报
					if(GameSDK.getOkInstance().sendKSFlag.equals("1")){
						TurboAgent.onPay(GameSDK.getOkInstance().requestAmount);
						Util_G.debug("快手上报数据-支付");
						reportCost = true;
					}
					//百度上报
					if(GameSDK.getOkInstance().sendBAIDUFlag.equals("1")){
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("purchase_money",sdk.requestAmount);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						BaiduAction.logAction("PURCHASE", jsonObject);
						Util_G.debug("百度上报数据-支付");
						reportCost = true;
					}
					if (reportCost) {
						GameSDK.reportCostS(activity,sdk.requestAmount);
					}
				}
			}
		});
	}

	private void initView() {
		webView=(WebView) findViewById(Helper.getResId(activity, "webwxpay"));
	}
	/**
	 * Starts a server query for pay_no's state. It does nothing once is_reported is true, but
	 * several queries can be in flight before the first answer arrives.
	 */
	private void reportJRTT() {
		if (is_reported) {
			return;
		}
		sdk.getPayNoState(pay_no, new GetPayNoStateListener() {
			@Override
			public void GetSucc(PayNoState paynostate) {
				if(paynostate.getPayState()!=null){
					// is_reported is checked again and set here because onLoadResource and onPause
					// can each start a query; only the first "true" answer reports.
					if (paynostate.getPayState().equals("true") && !is_reported) {
						is_reported = true;
						Util_G.debug("查询订单状态:true");
						// Here only the last two flag checks set reportCost, so reportCostS runs
						// only when at least one of those two SDKs is enabled.
						boolean reportCost = false;

						//今日头条上报
						if(GameSDK.getOkInstance().sendJRTTFlag.equals("1")){
							Util_G.debug("今日头条上报数据-支付");
							Util_G.debug("支付coinName："+GameSDK.getOkInstance().coinName+"  requestAmount："+GameSDK.getOkInstance().requestAmount);
							GameReportHelper.onEventPurchase("游戏支付",GameSDK.getOkInstance().coinName,GameSDK.getOkInstance().coinName,GameSDK.getOkInstance().requestAmount,"官方-微信", "RMB",true,GameSDK.getOkInstance().requestAmount);
						}
						//广点通上报
						if(GameSDK.getOkInstance().sendGDTFlag.equals("1")){
							try {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("value",sdk.requestAmount*100);
								jsonObject.put("name",sdk.coinName);
								jsonObject.put("payType","官方-微信");
								GDTAction.logAction("PURCHASE", jsonObject);
								Util_G.debug("广点通上报数据-支付");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						//阿里汇川上报
						if(GameSDK.getOkInstance().sendALHCFlag.equals("1")){
							GismSDK.onEvent(GismEventBuilder.onPayEvent()
									.isPaySuccess(true) //  关键的一步！
									.payAmount(sdk.requestAmount)
									.contentName(sdk.coinName)
									.payChannelName("官方-微信")
									.moneyType("RMB")
									.build());
							Util_G.debug("阿里汇川上报数据-支付");
						}
						//快手上报
						if(GameSDK.getOkInstance().sendKSFlag.equals("1")){
							TurboAgent.onPay(GameSDK.getOkInstance().requestAmount);
							Util_G.debug("快手上报数据-支付");
							reportCost = true;
						}
						//百度上报
						if(GameSDK.getOkInstance().sendBAIDUFlag.equals("1")){
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("purchase_money",sdk.requestAmount);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							BaiduAction.logAction("PURCHASE", jsonObject);
							Util_G.debug("百度上报数据-支付");
							reportCost = true;
						}
						if (reportCost) {
							GameSDK.reportCostS(activity,sdk.requestAmount);
						}
					} else if (paynostate.getPayState().equals("false")) {
						is_reported = false;
						Util_G.debug("查询订单状态:false");
					}
				}
			}
			@Override
			public void GetError(int code, String msg) {
				// A failed query only shows its message, so the next onPause with an unreported
				// pay_no will query again.
				sdk.makeToast(msg);
			}
		});
	}
	@Override
	public boolean handleMessage(Message message) {
		// Codes 6, 2 and 3 map to the three pay ways; any other code leaves payway unchanged, and
		// every message is still passed to the base handler.
		if (message.what < 100) {
			if (message.what == 6) {
				payway = "bbnwxpay";
			} else if (message.what == 2) {
				payway = "nowwxpay";
			} else if (message.what == 3) {
				payway = "wxofficialpay";
			}
		}
		return super.handleMessage(message);
	}
	/**
	 * Scans the installed package list for "com.tencent.mm"; returns false when the list is null
	 * or no entry matches.
	 */
	public static boolean isWeixinAvilible(Context mContext) {
		PackageManager pManager = mContext.getPackageManager();
		List<PackageInfo> pinfo = pManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Leaving the page, e.g. for the outside pay app, triggers a state query when a pay number
		// was seen and nothing has been reported yet.
		if (!is_reported && pay_no != null && !pay_no.equals("")) {
			Util_G.debug("执行onPause查询订单并上报");
			reportJRTT();
		}

	}
}
