/*
 * Process-wide holder for one sign-in's OAuth state. It keeps the request token from the moment
 * the user is sent to the browser until the callback, then the access token and secret that
 * posting and following read. getInstance creates the single instance lazily under the class lock;
 * the getters and setters themselves are not synchronized.
 */
package com.daldavel.weibo;

import weibo4android.http.AccessToken;
import weibo4android.http.RequestToken;

public class OAuthConstant {

	private static OAuthConstant instance = null;

	private RequestToken requestToken;
	private String token;
	private String tokenSecret;

	public static synchronized OAuthConstant getInstance() {
		if (instance == null)
			instance = new OAuthConstant();
		return instance;
	}

	public RequestToken getRequestToken() {
		return requestToken;
	}

	public void setRequestToken(RequestToken requestToken) {
		this.requestToken = requestToken;
	}

	/**
	 * Only the two strings are copied out; the AccessToken object itself is not kept.
	 */
	public void setAccessToken(AccessToken accessToken) {
		this.token = accessToken.getToken();
		this.tokenSecret = accessToken.getTokenSecret();
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public void setTokenSecret(String tokenSecret) {
		this.tokenSecret = tokenSecret;
	}
}
