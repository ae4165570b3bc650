// Stand-in for the Sina Weibo SDK and its server, a sign-in and social service that can't be had
// here: no network. Tokens are computed from what they are asked with; posts and follows are printed.
package weibo4android;

import weibo4android.http.RequestToken;

public class Weibo {

	public static String CONSUMER_KEY = "stand-in-consumer-key";
	public static String CONSUMER_SECRET = "stand-in-consumer-secret";

	private String token;

	public RequestToken getOAuthRequestToken(String callbackURL) throws WeiboException {
		String key = System.getProperty("weibo4j.oauth.consumerKey");
		String secret = System.getProperty("weibo4j.oauth.consumerSecret");
		if (key == null || key.length() == 0 || secret == null)
			throw new WeiboException("no consumer key");
		return new RequestToken(sign(key + callbackURL + System.nanoTime()), sign(secret + callbackURL));
	}

	/**
	 * This stub drops tokenSecret; the real SDK keeps it to sign each request.
	 */
	public void setToken(String token, String tokenSecret) {
		this.token = token;
	}

	public void updateStatus(String status) throws WeiboException {
		if (status.trim().length() == 0)
			throw new WeiboException("empty status");
		System.out.println("Weibo: " + token + " posts " + status);
	}

	public void createFriendship(String id) throws WeiboException {
		System.out.println("Weibo: " + token + " follows " + id);
	}

	public static String sign(String text) {
		return Integer.toHexString(text.hashCode());
	}
}
