/*
 * Follows the daldavel account off the UI thread with the access token held in OAuthConstant.
 * Then, on the UI thread, it closes WeiboActivity's progress dialog and toasts success or failure,
 * so WeiboActivity.weiboactivity and progressDialog must be set before the thread starts.
 */
package com.daldavel.weibo;

import android.widget.Toast;

import weibo4android.Weibo;
import weibo4android.WeiboException;

public class FollowThread extends Thread {

	private static final String DALDAVEL = "daldavel";

	@Override
	public void run() {
		Weibo weibo = new Weibo();
		weibo.setToken(OAuthConstant.getInstance().getToken(),
				OAuthConstant.getInstance().getTokenSecret());
		String result = "关注成功";
		try {
			weibo.createFriendship(DALDAVEL);
		} catch (WeiboException e) {
			e.printStackTrace();
			result = "关注失败";
		}

		final String message = result;
		WeiboActivity.weiboactivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WeiboActivity.progressDialog.dismiss();
				Toast.makeText(WeiboActivity.weiboactivity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
