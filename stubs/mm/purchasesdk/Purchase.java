// Stand-in for China Mobile's MM billing SDK, a billing service that can't be had here.
// It answers every order unpaid; only test code may set orderResult to a paid code.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {

	private static final int INIT_OK = 100;
	private static final int UNPAID = 401;

	private static final Purchase instance = new Purchase();
	private static int orderResult = UNPAID;

	public static Purchase getInstance() {
		return instance;
	}

	/**
	 * Empty in this stub, so the app id and key are dropped, unlike the real SDK, which needs
	 * them.
	 */
	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		listener.onBillingFinish(orderResult, result);
	}

	public static String getReason(int code) {
		return code == UNPAID ? "未付费" : "代码 " + code;
	}
}
