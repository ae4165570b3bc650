/*
 * Runs the billing and Weibo flows end to end under Robolectric. Two shadows replace the native
 * MMBillingCallback and BonusCallBack with recorders that write into the shared engine list.
 * Before each test, start clears the list and builds a fresh MainActivity. Helpers chain the
 * screens the way a user would: openPanel asks WeiboEntry for the panel and builds the activity it
 * launched; share signs in, opens the panel, presses the second button and sends text.
 */
package com.daldavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.daldavel.inotia4.normal.freefull.mm.cnandroid.common.IAPHandler;
import com.daldavel.inotia4.normal.freefull.mm.cnandroid.common.IAPListener;
import com.daldavel.inotia4.normal.freefull.mm.cnandroid.common.MainActivity;
import com.daldavel.inotia4.normal.freefull.mm.cnandroid.common.R;
import com.daldavel.weibo.ShareActivity;
import com.daldavel.weibo.WeiboActivity;
import com.daldavel.weibo.WeiboEntry;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import weibo4android.Weibo;

// The jobs, with the engine's native callbacks seen through the shadows below.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.daldavel.inotia4", "com.daldavel.weibo" },
		shadows = { JobsTest.Engine.class, JobsTest.WeiboEngine.class })
public class JobsTest {

	// Static because the shadows' static methods write to it; start clears it so each test sees
	// only its own calls.
	static final List<String> engine = new ArrayList<String>();

	@Implements(MainActivity.class)
	public static class Engine extends ShadowActivity {
		@Implementation
		protected static void MMBillingCallback(int result, int index) {
			engine.add("MMBillingCallback " + result + " " + index);
		}
	}

	@Implements(WeiboActivity.class)
	public static class WeiboEngine extends ShadowActivity {
		@Implementation
		protected static void BonusCallBack(int point) {
			engine.add("BonusCallBack " + point);
		}
	}

	private MainActivity main;

	@Before
	public void start() {
		engine.clear();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void buyingTellsTheEngineUnpaidOrPaid() throws Exception {
		// The first order gets Purchase's default unpaid code, and the engine is expected to hear
		// it as result 0 with index -1.
		MainActivity.MMBilling(2);
		// orderResult is private and static, so reflection swaps in 102, which the engine is
		// expected to hear as paid (result 1, index 2). The finally block restores it so later
		// tests see unpaid again.
		Field result = Purchase.class.getDeclaredField("orderResult");
		result.setAccessible(true);
		int unpaid = result.getInt(null);
		result.setInt(null, 102);
		try {
			MainActivity.MMBilling(2);
		} finally {
			result.setInt(null, unpaid);
		}
		assertEquals(Arrays.asList("MMBillingCallback 0 -1", "MMBillingCallback 1 2"), engine);
	}

	@Test
	public void queryAndUnsubscribeResultsArePrinted() throws Exception {
		IAPListener listener = new IAPListener(main, new IAPHandler());
		HashMap<String, String> bought = new HashMap<String, String>();
		bought.put("LeftDay", "30");
		bought.put("OrderId", "7");
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// The listener prints its results, so System.out is redirected into a UTF-8 buffer and
		// restored in finally.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			listener.onQueryFinish(101, bought);
			listener.onQueryFinish(401, null);
			listener.onUnsubscribeFinish(401);
		} finally {
			System.setOut(out);
		}
		// 401 is Purchase's unpaid code, so getReason(401) supplies the text the listener is
		// expected to append.
		assertEquals("查询成功,该商品已购买,剩余时间 ： 30,OrderID ： 7\n查询结果：" + Purchase.getReason(401)
				+ "\n退订结果：" + Purchase.getReason(401) + "\n", printed.toString("UTF-8"));
	}

	@Test
	public void panelOpensAndCloses() {
		WeiboActivity panel = openPanel();
		// Opening the panel must set this property to Weibo.CONSUMER_KEY, because
		// getOAuthRequestToken reads it.
		assertEquals(Weibo.CONSUMER_KEY, System.getProperty("weibo4j.oauth.consumerKey"));
		// button1 only closes the panel.
		panel.findViewById(R.id.button1).performClick();
		assertTrue(panel.isFinishing());
	}

	@Test
	public void signingInSavesTheTokenAndGoesOnToShare() {
		WeiboActivity panel = openPanel();
		// With no saved token, button2 sends the user to the browser to sign in and finishes the
		// panel.
		panel.findViewById(R.id.button2).performClick();
		Intent browser = shadowOf(panel).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(panel.isFinishing());

		// Acts as the browser coming back: the request token taken from the sign-in URL plus a
		// verifier let getAccessToken compute an access token. That token must be saved before
		// ShareActivity is started.
		WeiboActivity back = callback("oauth_token=" + browser.getData().getQueryParameter("oauth_token")
				+ "&oauth_verifier=42");
		assertTrue(prefs().contains(WeiboEntry.KEY_NAME_OAUTH_TOKEN));
		assertEquals(ShareActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signInRefusedOrFailedSavesNothing() {
		// button3 also starts a sign-in when signed out. The callback carries no oauth_verifier,
		// so getAccessToken throws and nothing is saved.
		openPanel().findViewById(R.id.button3).performClick();
		callback("oauth_token=refused");
		assertFalse(prefs().contains(WeiboEntry.KEY_NAME_OAUTH_TOKEN));
		// The error dialog shows only after queued main-looper work runs, so the looper is idled
		// before the dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("微博授权失败"));

		WeiboActivity panel = openPanel();
		// With the consumer key cleared, getOAuthRequestToken throws, which covers a failure
		// before the browser is ever reached.
		System.clearProperty("weibo4j.oauth.consumerKey");
		panel.findViewById(R.id.button2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("微博授权失败"));
	}

	@Test
	public void onlyTheFirstShareGivesABonus() {
		// checkFirstUpload turns true after the first share, so only one BonusCallBack is
		// recorded.
		share("第一条");
		share("第二条");
		assertEquals(Arrays.asList("BonusCallBack " + ShareActivity.BONUS_POINT), engine);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyShareIsRefused() {
		// A lone space counts as blank to Weibo.updateStatus, so the screen stays open, no first
		// upload is saved and the engine gets no bonus.
		ShareActivity share = share(" ");
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		assertFalse(share.isFinishing());
		assertFalse(WeiboEntry.checkFirstUpload());
		assertTrue(engine.isEmpty());
	}

	@Test
	public void signedInFollowDismissesItsDialog() throws Exception {
		// With a token saved, button3 starts FollowThread, which posts the dialog dismissal back
		// to the main looper.
		signIn();
		openPanel().findViewById(R.id.button3).performClick();
		assertTrue(WeiboActivity.progressDialog.isShowing());
		// Polls up to 200 times at 10 ms, about 2 s in all, idling the main looper each time so
		// the thread's runOnUiThread work can run.
		for (int i = 0; i < 200 && WeiboActivity.progressDialog.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(WeiboActivity.progressDialog.isShowing());
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(main);
	}

	private void signIn() {
		// commit writes synchronously, so the next screen sees the saved token and secret at once.
		prefs().edit().putString(WeiboEntry.KEY_NAME_OAUTH_TOKEN, "token")
				.putString(WeiboEntry.KEY_NAME_OAUTH_SECRET, "secret").commit();
	}

	private WeiboActivity openPanel() {
		WeiboEntry.showWeiboView();
		// showWeiboView starts the panel from MainActivity, so the intent is taken from main's
		// started activities and the panel is built from it by hand.
		return Robolectric.buildActivity(WeiboActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private WeiboActivity callback(String query) {
		// Builds the VIEW intent the browser would send back to WeiboActivity, carrying the given
		// query.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibo4android://WeiboActivity?" + query));
		return Robolectric.buildActivity(WeiboActivity.class, intent).setup().get();
	}

	private ShareActivity share(String text) {
		signIn();
		WeiboActivity panel = openPanel();
		panel.findViewById(R.id.button2).performClick();
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
				shadowOf(panel).getNextStartedActivity()).setup().get();
		((EditText) share.findViewById(R.id.share_text)).setText(text);
		share.findViewById(R.id.share_send).performClick();
		return share;
	}
}
