// Stand-in for the Sina Weibo SDK, which can't be had here: its error.
package weibo4android;

public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}
}
