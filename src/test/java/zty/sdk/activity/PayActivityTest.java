/*
 * Launches PayActivity for each payway against SdkServer and drives the WebView's client by hand:
 * the order page it loads, weixin and close links, and result pages that query the order and
 * report the payment to ad channels, counted through the channel classes' log tags.
 */
package zty.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import zty.sdk.game.Constants;
import zty.sdk.utils.Helper;

public class PayActivityTest extends ScreenTest {
	/**
	 * Log tags of the five channel classes; reports() turns them into per-channel counts in this
	 * order.
	 */
	private static final String[] CHANNELS = {"GameReportHelper", "GDTAction", "GismSDK", "TurboAgent", "BaiduAction"};

	private ActivityController<PayActivity> start(int payway) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("payway", payway);
		return Robolectric.buildActivity(PayActivity.class, intent).setup();
	}
	private static WebView webView(PayActivity activity) {
		return (WebView) activity.findViewById(Helper.getResId(activity, "webwxpay"));
	}
	private static WebViewClient client(PayActivity activity) {
		return shadowOf(webView(activity)).getWebViewClient();
	}
	private static int[] reports() {
		int[] counts = new int[CHANNELS.length];
		for (int i = 0; i < CHANNELS.length; i++) {
			counts[i] = ShadowLog.getLogsForTag(CHANNELS[i]).size();
		}
		return counts;
	}
	private void allChannelsOn() {
		sdk.sendJRTTFlag = sdk.sendGDTFlag = sdk.sendALHCFlag = sdk.sendKSFlag = sdk.sendBAIDUFlag = "1";
	}

	@Test
	public void opensEachChannelsPageWithTheSignedOrder() throws Exception {
		// Intent codes, the payway name each should put in the order, and its page path, matched
		// by index.
		int[] codes = {6, 2, 3};
		String[] payways = {"bbnwxpay", "nowwxpay", "wxofficialpay"};
		String[] paths = {"/param/ThirdPay/CreateOrder.jsp", "/nowpay/wxorder.do", "/wxofficial/order.do"};
		for (int i = 0; i < codes.length; i++) {
			for (int mz = 0; mz < 2; mz++) {
				sdk.isMzCharge = mz == 1;
				String url = shadowOf(webView(start(codes[i]).get())).getLastLoadedUrl();
				String page = Constants.SERVER_URL + paths[i] + "?isMzCharge=" + mz + "&payorderjson=";
				// The page URL carries isMzCharge as 0 or 1, then the order as Base64 JSON.
				assertTrue(url, url.startsWith(page));
				JSONObject order = new JSONObject(new String(Base64.getDecoder().decode(url.substring(page.length()))));
				// The expected sign differs with isMzCharge but is the same for all three ways.
				assertEquals(mz == 1 ? "32c758a0bea89dda47a346f9195a3f5b" : "10f93f30e7a93c65460fe91734747f5e", order.getString("sign"));
				// The way's name is under chargeWay when isMzCharge is on, else under payway.
				assertEquals(payways[i], order.getString(mz == 1 ? "chargeWay" : "payway"));
			}
		}
	}

	@Test
	public void weixinLinkOpensWeChatOrAsksToInstallIt() throws Exception {
		PayActivity activity = start(3).get();
		String link = "weixin://wap/pay?prepayid=1";
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(weixin);
		// With WeChat's package installed the link is taken over and opened by an ACTION_VIEW
		// intent.
		assertTrue(client(activity).shouldOverrideUrlLoading(webView(activity), link));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(link, intent.getDataString());

		shadowOf(activity.getPackageManager()).removePackage("com.tencent.mm");
		// Without it the link is left to the WebView, a toast asks to install WeChat, and the
		// screen closes.
		assertFalse(client(activity).shouldOverrideUrlLoading(webView(activity), link));
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("当前手机没有安装微信，请安装微信后重试!", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closeLinkClosesTheScreen() {
		PayActivity activity = start(2).get();
		// The close link finishes the screen at once, with no wait.
		client(activity).shouldOverrideUrlLoading(webView(activity), "hm://close");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void paidWeChatOrderIsReportedOnceToEachChannel() throws Exception {
		allChannelsOn();
		server.paid.add("P1");
		PayActivity activity = start(3).get();
		String result = Constants.SERVER_URL + "/wxofficial/result.do?pay_no=P1";
		// Loading a result page that carries pay_no starts a pay-state query; P1 is paid.
		client(activity).onLoadResource(webView(activity), result);
		// Waits for a second cost that must never come, so the full timeout passes and a duplicate
		// report would show; 6 matches requestAmount from ScreenTest.
		waitFor(() -> server.costs.size() > 1);
		assertEquals(Arrays.asList(6), server.costs);
		client(activity).onLoadResource(webView(activity), result);
		// Loading the same result page again adds no report.
		assertTrue(Arrays.equals(new int[] {1, 1, 1, 1, 1}, reports()));
	}

	@Test
	public void unpaidOrderIsNotReportedButAskedAgainOnPause() throws Exception {
		allChannelsOn();
		ActivityController<PayActivity> controller = start(3);
		client(controller.get()).onLoadResource(webView(controller.get()), Constants.SERVER_URL + "/result.do?pay_no=P2");
		waitFor(() -> ShadowLog.getLogsForTag("zty.sdk").size() > 0);
		// The unpaid state is only logged, under zty.sdk.
		assertEquals("查询订单状态:false", ShadowLog.getLogsForTag("zty.sdk").get(0).msg);
		assertTrue(Arrays.equals(new int[5], reports()));

		server.paid.add("P2");
		// Pausing the screen queries the order again; now paid, it reports to all five.
		controller.pause();
		// Index 4 is BaiduAction, the last channel in the list.
		waitFor(() -> reports()[4] == 1);
		assertTrue(Arrays.equals(new int[] {1, 1, 1, 1, 1}, reports()));
	}

	@Test
	public void refusedQueryShowsTheServersMessage() throws Exception {
		PayActivity activity = start(3).get();
		// An empty pay_no is refused with code 1, and GetError's message is toasted.
		client(activity).onLoadResource(webView(activity), Constants.SERVER_URL + "/result.do?pay_no=");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("订单号不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alipayReturnIsReportedToEachSwitchedOnChannel() throws Exception {
		allChannelsOn();
		sdk.sendBAIDUFlag = "0";
		PayActivity activity = start(6).get();
		client(activity).onLoadResource(webView(activity), Constants.SERVER_URL + "/alipay/return_url_sdk2");
		// Checked before any wait, so the alipay return page reports at once; Baidu's switch is
		// off, so its count stays 0.
		assertTrue(Arrays.equals(new int[] {1, 1, 1, 1, 0}, reports()));
		// The cost report still goes out only once, with 6.
		waitFor(() -> server.costs.size() > 1);
		assertEquals(Arrays.asList(6), server.costs);
	}
}
