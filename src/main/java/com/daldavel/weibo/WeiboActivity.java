/*
 * A full-screen page with three transparent buttons: close, share and follow. Share and follow
 * first reload any saved token through WeiboEntry. If no token is found, the chosen action is kept
 * in touchCode and WeiboEntry.authorize opens the browser login and finishes this screen. When an
 * intent whose data URI carries an oauth_verifier reaches this activity, onResume trades the
 * stored request token for an access token, saves it and resumes the kept action. The static
 * weiboactivity reference lets WeiboEntry start and finish this instance.
 */
package com.daldavel.weibo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.daldavel.inotia4.normal.freefull.mm.cnandroid.common.R;

import weibo4android.WeiboException;
import weibo4android.http.AccessToken;
import weibo4android.http.RequestToken;

public class WeiboActivity extends Activity {

	public static WeiboActivity weiboactivity = null;

	/**
	 * -1 means no pending action, 0 means share and 1 means follow. onResume sets it back to -1
	 * before acting, so a saved action runs once.
	 */
	public static int touchCode = -1;

	public static ProgressDialog progressDialog;

	public static native void BonusCallBack(int point);

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.timeline);

		// StrictMode exists from Gingerbread on, and this policy only logs disk and network use on
		// the main thread; it does not block that use.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build();
			StrictMode.setThreadPolicy(policy);
		}

		// This must be set before any button can reach WeiboEntry.authorize, which starts the
		// browser and finishes the activity through this field.
		weiboactivity = this;
		WeiboEntry.checkAuthSaved();

		System.out.println("WeiboActivity======================= oncreate");

		Button button1 = (Button) findViewById(R.id.button1);
		button1.getBackground().setAlpha(0);
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Button button2 = (Button) findViewById(R.id.button2);
		button2.getBackground().setAlpha(0);
		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WeiboEntry.checkAuthSaved();
				if (WeiboEntry.isOAuthorized)
					gotoShareActivity();
				else {
					touchCode = 0;
					// The runnable runs on the UI thread of WeiboEntry._activity, so
					// WeiboEntry.setActivity must already have been called.
					WeiboEntry._activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							WeiboEntry.authorize();
						}

					});
				}
			}
		});

		Button button3 = (Button) findViewById(R.id.button3);
		button3.getBackground().setAlpha(0);
		button3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WeiboEntry.checkAuthSaved();
				if (WeiboEntry.isOAuthorized)
					followDaldavel();
				else {
					touchCode = 1;
					WeiboEntry._activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							WeiboEntry.authorize();
						}
					});
				}
			}
		});
	}

	public void gotoShareActivity() {
		Intent i = new Intent(WeiboActivity.this, ShareActivity.class);
		startActivity(i);
		finish();
	}

	public void followDaldavel() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("网络连接中,请稍候...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();

		FollowThread follow = new FollowThread();
		follow.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A callback URI is consumed only while no token is saved. For example, a URI ending
		// "?oauth_verifier=123" yields the verifier "123".
		if (!WeiboEntry.isOAuthorized) {
			Uri uri = this.getIntent().getData();
			if (null != uri) {
				try {
					RequestToken requestToken = OAuthConstant.getInstance()
							.getRequestToken();
					String oauth_verifier = uri
							.getQueryParameter("oauth_verifier");

					AccessToken accessToken = requestToken
							.getAccessToken(oauth_verifier);
					OAuthConstant.getInstance().setAccessToken(accessToken);
					// The token is stored under MainActivity's context, which is the same place
					// checkAuthSaved reads from later.
					WeiboEntry.saveAuthToken(WeiboEntry._activity);

					System.out
							.println("WeiboActivity======================= resume and save token");

					switch (touchCode) {
					case 0:
						touchCode = -1;
						gotoShareActivity();
						break;
					case 1:
						touchCode = -1;
						followDaldavel();
						break;
					}

				} catch (WeiboException e) {
					// On failure, touchCode keeps its value and WeiboEntry's handler shows the
					// error alert.
					e.printStackTrace();
					WeiboEntry.mHandler.sendEmptyMessage(WeiboEntry.MSG_OAUTH_CONNECT_ERROR);
				}
			}
		}
	}
}
