/*
 * The GameSDK singleton outlives each test, so every field a test may change is reset before it,
 * and the server is stopped after it to free its fixed port.
 */
package zty.sdk.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zty.sdk.game.GameSDK;
import zty.sdk.model.Account;
import zty.sdk.server.SdkServer;

//每个测试启动 SDK 服务器的替身，并把游戏要填的 GameSDK 字段填好
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
	protected SdkServer server;
	protected GameSDK sdk = GameSDK.getOkInstance();

	@Before
	public void startServer() throws Exception {
		server = new SdkServer();
		sdk.account = new Account("u1", 0, null, "0");
		sdk.gameId = "7";
		sdk.packetId = "9";
		sdk.mzcharge = 60;
		sdk.requestAmount = 6;
		sdk.coinName = "元宝";
		sdk.isMzCharge = false;
		sdk.sendJRTTFlag = sdk.sendGDTFlag = sdk.sendALHCFlag = sdk.sendKSFlag = sdk.sendBAIDUFlag = "0";
	}
	@After
	public void stopServer() {
		server.stop();
	}
	//等后台请求的回调在主线程跑完
	protected static void waitFor(Callable<Boolean> done) throws Exception {
		// At most 250 rounds of 20 ms, about five seconds; it returns quietly on timeout, so
		// callers assert afterward.
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
