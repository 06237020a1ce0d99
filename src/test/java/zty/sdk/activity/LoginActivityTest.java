/*
 * Runs LoginActivity under Robolectric against SdkServer: the welcome toast's name and badge,
 * whether the real-name form opens depending on the server's answer, form submission, and the back
 * key while the welcome screen waits on the server.
 */
package zty.sdk.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import zty.sdk.fragment.RealNameFrag;
import zty.sdk.game.Constants;
import zty.sdk.model.Account;
import zty.sdk.utils.Helper;

public class LoginActivityTest extends ScreenTest {
	private LoginActivity start() {
		// setup() drives create, start and resume, so the welcome fragment is attached on return.
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}
	private static boolean showsRealNameFrag(LoginActivity activity) {
		return activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof RealNameFrag;
	}

	@Test
	public void welcomeToastShowsNameAndVipBadge() {
		// Each row: usn, isauto, update_username, vip_level, expected name, expected badge; e.g.
		// isauto 1 with vip_level 12 expects fzsvip_12 and the nickname.
		String[][] cases = {{"u1", "0", "", "null", "u1", "zsvip_0"}, {"u1", "1", "nick", "12", "nick", "fzsvip_12"}};
		for (String[] c : cases) {
			sdk.account = new Account(c[0], Integer.parseInt(c[1]), c[2], c[3]);
			LoginActivity activity = start();
			View view = ShadowToast.getLatestToast().getView();
			assertEquals(c[4], ((TextView) view.findViewById(Helper.getResId(activity, "txt_admin"))).getText().toString());
			ImageView badge = (ImageView) view.findViewById(Helper.getResId(activity, "imageView1"));
			assertEquals(Helper.getResDraw(activity, c[5]), shadowOf(badge.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void realNameCheckOpensTheFormOnlyWhenStillToVerify() throws Exception {
		final LoginActivity toVerify = start();
		waitFor(() -> showsRealNameFrag(toVerify));
		// No card for u1 yet, so /realname answers isRealName true and the form must open with
		// is_show set.
		assertTrue(showsRealNameFrag(toVerify) && sdk.is_show);

		server.cards.put("u1", new String[] {"张三", "110101199001011234"});
		final LoginActivity verified = start();
		// With a stored card the answer is false, and the activity finishes without the form.
		waitFor(verified::isFinishing);
		assertFalse(showsRealNameFrag(verified));

		// With the server gone fetch fails, code -1 arrives, and the activity is still expected to
		// finish.
		server.stop();
		final LoginActivity failed = start();
		waitFor(failed::isFinishing);
		assertTrue(failed.isFinishing());
	}

	@Test
	public void realNameFormSubmitsTheCardAndRefusesEmptyFields() throws Exception {
		final LoginActivity activity = start();
		waitFor(() -> showsRealNameFrag(activity));
		TextView name = (TextView) activity.findViewById(Helper.getResId(activity, "real_name"));
		TextView idCard = (TextView) activity.findViewById(Helper.getResId(activity, "id_card"));
		View submit = activity.findViewById(Helper.getResId(activity, "submit"));
		idCard.setText("110101199001011234");
		// Only the ID is filled, so the server refuses and RealNameFailure toasts its message.
		submit.performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请填写真实姓名和身份证号码", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		name.setText("张三");
		submit.performClick();
		waitFor(activity::isFinishing);
		// The server stored exactly the submitted pair under u1.
		assertArrayEquals(new String[] {"张三", "110101199001011234"}, server.cards.get("u1"));
	}

	@Test
	public void backKeyIsSwallowedOnTheWelcomeScreen() throws Exception {
		// Frees the port so the silent socket below can bind it.
		server.stop();
		//服务器收下请求却不作答，欢迎界面一直显示
		try (ServerSocket silent = new ServerSocket(URI.create(Constants.SERVER_URL).getPort(), 1, InetAddress.getByName("127.0.0.1"))) {
			LoginActivity activity = start();
			assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			// Activity's own back handling would finish on key up, so not finishing shows the
			// welcome fragment kept the key.
			assertFalse(activity.isFinishing());
		}
	}
}
