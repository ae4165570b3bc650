// Stand-in for the Sina Weibo SDK's request token: the access token is computed from it and the verifier.
package weibo4android.http;

import weibo4android.Weibo;
import weibo4android.WeiboException;

public class RequestToken {

	private final String token;
	private final String secret;

	public RequestToken(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	/**
	 * This stub points at localhost; the real SDK gives Weibo's own sign-in page.
	 */
	public String getAuthenticationURL() {
		return "http://localhost/oauth/authenticate?oauth_token=" + token;
	}

	public AccessToken getAccessToken(String verifier) throws WeiboException {
		if (verifier == null || verifier.length() == 0)
			throw new WeiboException("no verifier: sign-in refused");
		return new AccessToken(Weibo.sign(token + verifier), Weibo.sign(secret + verifier));
	}
}
