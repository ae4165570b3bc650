/*
 * Lets a signed-in user post a Weibo status with the token and secret held in OAuthConstant. The
 * first post that ever succeeds is recorded through WeiboEntry and earns the engine BONUS_POINT;
 * later posts only toast and close the screen.
 */
package com.daldavel.weibo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.daldavel.inotia4.normal.freefull.mm.cnandroid.common.R;

import weibo4android.Weibo;
import weibo4android.WeiboException;

public class ShareActivity extends Activity {

	/**
	 * Points given to the engine once, for the first successful share only.
	 */
	public static final int BONUS_POINT = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.share);

		final EditText text = (EditText) findViewById(R.id.share_text);
		Button send = (Button) findViewById(R.id.share_send);
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Weibo weibo = new Weibo();
				weibo.setToken(OAuthConstant.getInstance().getToken(),
						OAuthConstant.getInstance().getTokenSecret());
				try {
					// This runs on the UI thread. On a WeiboException nothing is recorded, no
					// bonus is given and the screen stays open so the user can try again.
					weibo.updateStatus(text.getText().toString());
					// checkFirstUpload stays false until saveFirstUpload has run, so only the
					// first success reaches BonusCallBack; a failed post leaves it false.
					if (!WeiboEntry.checkFirstUpload()) {
						WeiboEntry.saveFirstUpload(ShareActivity.this);
						WeiboActivity.BonusCallBack(BONUS_POINT);
					}
					Toast.makeText(ShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
					finish();
				} catch (WeiboException e) {
					e.printStackTrace();
					Toast.makeText(ShareActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
