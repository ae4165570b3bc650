/*
 * Holds the static state shared by the Weibo screens: the MainActivity reference, the
 * authorization flag, a progress dialog and a handler for UI messages. Tokens are persisted in the
 * activity's default SharedPreferences, and checkAuthSaved loads them back into the OAuthConstant
 * singleton. setActivity must be called, and one WeiboEntry must be constructed to create
 * mHandler, before showWeiboView, authorize or hideProgressIndicator run, because these use
 * _activity and mHandler without checks. authorize shows the spinner, fetches a request token,
 * opens the login page in a browser and always queues the spinner's removal.
 */
package com.daldavel.weibo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.daldavel.inotia4.normal.freefull.mm.cnandroid.common.MainActivity;

import weibo4android.Weibo;
import weibo4android.WeiboException;
import weibo4android.http.RequestToken;

public class WeiboEntry {

	public static final int MSG_SHOW_INDICATOR 		= 0;	
	public static final int MSG_HIDE_INDICATOR 		= 1;
	public static final int MSG_OAUTH_CONNECT_ERROR = 2;
	private static ProgressDialog progressDialog;
	
	static MainActivity _activity = null;
	/**
	 * Assigned only by the instance constructor, so it stays null until a WeiboEntry is created.
	 */
	public static MyHandler mHandler = null;
	
	public WeiboEntry() {
		mHandler = new MyHandler();
	}
	/**
	 * This is a non-static inner class, so each handler belongs to a WeiboEntry instance and calls
	 * that instance's alertMessage. The no-argument constructor binds the handler to the creating
	 * thread's Looper.
	 */
	public class MyHandler extends Handler {
		public MyHandler(){}
		public MyHandler(Looper lp){super(lp);}
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			// This relies on showProgressIndicator having already created the dialog.
			case MSG_SHOW_INDICATOR:
				progressDialog.show();
				break;
			case MSG_HIDE_INDICATOR:
				// The null check makes a repeated hide, or a hide before any show, do nothing.
				// Clearing the field means the next show builds a new dialog.
				if(progressDialog != null){
					progressDialog.hide();
					progressDialog.dismiss();
					progressDialog = null;
				}
				break;
			case MSG_OAUTH_CONNECT_ERROR:
				alertMessage("微博授权失败, 请检查网络设置，并确认应用为正式版本。");
				break;
			}
		}
	}
	
	public static final String KEY_NAME_OAUTH_SECRET	= "Weibo_OAuth_secret";
	public static final String KEY_NAME_OAUTH_TOKEN		= "Weibo_OAuth_Token";
	public static final String KEY_NAME_FIRST_UPLOAD	= "Weibo_First_Upload";
	
	private static final String	URL_ACTIVITY_CALLBACK	= "weibo4android://WeiboActivity";
	public static boolean isOAuthorized = false;

	public static void setActivity(Activity activity) {
		_activity = (MainActivity) activity;
	}

	public static void showWeiboView() {
		Intent i = new Intent(_activity, WeiboActivity.class);
		_activity.startActivity(i);
			
		// The consumer key and secret are published as system properties under the weibo4j.oauth
		// names.
		System.setProperty("weibo4j.oauth.consumerKey", Weibo.CONSUMER_KEY);
		System.setProperty("weibo4j.oauth.consumerSecret",
				Weibo.CONSUMER_SECRET);

	}

	public static void authorize() {
		Weibo weibo = new Weibo();
		try {
			showProgressIndicator();
			// URL_ACTIVITY_CALLBACK is passed as the callback, and WeiboActivity.onResume reads
			// the verifier from the URI that comes back.
			RequestToken requestToken = weibo.getOAuthRequestToken(URL_ACTIVITY_CALLBACK);
			OAuthConstant.getInstance().setRequestToken(requestToken);
			// The display parameter is appended with "&" onto the authentication URL's existing
			// query.
			Uri uri = Uri.parse(requestToken.getAuthenticationURL() + "&display=mobile");
			WeiboActivity.weiboactivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			WeiboActivity.weiboactivity.finish();
		}
		catch (WeiboException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = MSG_OAUTH_CONNECT_ERROR;
			mHandler.sendMessage(msg);
		}
		finally{
			// The finally block runs after success and after a WeiboException alike, so the hide
			// message is always sent.
			hideProgressIndicator();
		}
	}

	public static void saveAuthToken(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(KEY_NAME_OAUTH_TOKEN,OAuthConstant.getInstance().getToken());
		edit.putString(KEY_NAME_OAUTH_SECRET,OAuthConstant.getInstance().getTokenSecret());

		// commit writes the values synchronously and returns whether the write succeeded.
		edit.commit();
	}

	public static boolean checkAuthSaved() {
		System.out.println("main activity" + MainActivity.mainactivity);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_activity);

		// "n/a" stands for a missing value. Both token and secret must be present for
		// isOAuthorized to become true and for the values to be copied into OAuthConstant.
		String token = prefs.getString(KEY_NAME_OAUTH_TOKEN, "n/a");
		String secret = prefs.getString(KEY_NAME_OAUTH_SECRET, "n/a");

		if (!token.equals("n/a") && !secret.equals("n/a")) {
			isOAuthorized = true;
			OAuthConstant.getInstance().setToken(token);
			OAuthConstant.getInstance().setTokenSecret(secret);
			Log.i("WeiboEntry", "token loaded");
		} else {
			isOAuthorized = false;
			System.out.println("WeiboEntry==============token not saved");
		}

		return isOAuthorized;
	}
	
	public static void saveFirstUpload(Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(KEY_NAME_FIRST_UPLOAD, "1");
		
		edit.commit();
	}
	
	public static boolean checkFirstUpload(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_activity);
		
		String firstUpload = prefs.getString(KEY_NAME_FIRST_UPLOAD, "n/a");
		
		// Returns true only when the stored value is exactly "1", which is what saveFirstUpload
		// writes.
		if(!firstUpload.equals("n/a") && firstUpload.equals("1"))
			return true;
		
		return false;
	}

	public static void showProgressIndicator() {
		// The dialog is built and shown on the UI thread, so any thread may call this.
		// progressDialog is set only when the runnable actually runs.
		_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	progressDialog = new ProgressDialog(_activity);
        		progressDialog.setMessage("网络连接中,请稍候...");
        		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        });
	}

	public static void hideProgressIndicator() {
		// The hide is routed through mHandler, so the dismissal runs on the handler's thread.
		Message msg = new Message();
		msg.what = MSG_HIDE_INDICATOR;
		mHandler.sendMessage(msg);
		System.out.println("===============WeiboEntry hideProgressIndicator");
	}

	
	/**
	 * Called only from MyHandler. The OK button just closes the dialog, and the dialog can also be
	 * cancelled.
	 */
	public void alertMessage(String msg) {		
		AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
		builder.setTitle("");
		builder.setMessage(msg);
		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.setCancelable(true);
		builder.create();
		builder.show();
	}
}
