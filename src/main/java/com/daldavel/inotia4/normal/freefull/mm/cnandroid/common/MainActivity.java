/*
 * Hosts the game: it loads the native "game" library, starts Weibo support and sets up MM billing
 * so the engine can order items by index. onCreate must run before any MMBilling call, because
 * MMBilling uses the static activity, Purchase and listener that onCreate stores. The engine
 * learns how each order ended through the native MMBillingCallback.
 */
package com.daldavel.inotia4.normal.freefull.mm.cnandroid.common;

import android.app.Activity;
import android.os.Bundle;

import com.daldavel.weibo.WeiboEntry;

import mm.purchasesdk.Purchase;

public class MainActivity extends Activity {

	// the game's MM app id and key, as MM gives them; a paycode is the app id and the item's two digits
	private static final String APPID = "000000000000";
	private static final String APPKEY = "00000000000000000000000000000000";

	public static MainActivity mainactivity = null;
	/**
	 * Stays -1 until the first MMBilling call, then holds the index last ordered.
	 */
	public static int itemindex = -1;

	private static Purchase purchase;
	private static IAPListener mListener;

	static {
		System.loadLibrary("game");
	}

	/**
	 * Implemented in the game library loaded above, so the class cannot be used until that load
	 * succeeds.
	 */
	public static native void MMBillingCallback(int result, int index);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, because MMBilling and other classes reach the activity only through this
		// static field.
		mainactivity = this;

		new WeiboEntry();
		WeiboEntry.setActivity(this);

		IAPHandler iapHandler = new IAPHandler();
		mListener = new IAPListener(this, iapHandler);
		purchase = Purchase.getInstance();
		purchase.setAppInfo(APPID, APPKEY);
		// init gets the same listener that every later order reports to.
		purchase.init(this, mListener);
	}

	// called by the engine to buy an item
	public static void MMBilling(final int index) {
		itemindex = index;
		// The order is posted to the UI thread, so when the engine calls from another thread
		// MMBilling returns before the order runs.
		mainactivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The paycode is APPID followed by the 1-based index in at least two digits: index
				// 2 gives APPID + "03", and index 99 gives APPID + "100".
				purchase.order(mainactivity, APPID + String.format("%02d", index + 1), mListener);
			}
		});
	}
}
