/*
 * Receives the purchase SDK's callbacks and turns each billing, query or unsubscribe result into a
 * status string. Billing outcomes are also reported to MainActivity through its static
 * MMBillingCallback. Codes 102, 104 and 1001 count as a successful order and pass
 * MainActivity.itemindex along, while any other code passes 0 and -1. Result maps are read by
 * string key, and only non-blank values are appended to the message.
 */
package com.daldavel.inotia4.normal.freefull.mm.cnandroid.common;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private final String TAG="IAPListener";
	private MainActivity context;
	private IAPHandler iapHandler;
	
	public IAPListener(Context context,IAPHandler iapHandler)
	{
		// The cast means a Context that is not a MainActivity throws ClassCastException at
		// construction.
		this.context=(MainActivity)context;
		this.iapHandler = iapHandler;
	}

	@Override
	public void onAfterApply()
	{
	}

	@Override
	public void onAfterDownload()
	{
	}

	@Override
	public void onBeforeApply()
	{
	}

	@Override
	public void onBeforeDownload()
	{
	}

	@Override
	public void onBillingFinish(int code, HashMap result)
	{
		
		String message = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		
		// For example, code 104 falls through into the shared success block with 102 and 1001, and
		// code 0 goes to default.
		switch(code)
		{
		case 102:
		case 104:
		case 1001:
		{
			MainActivity.MMBillingCallback(1, MainActivity.itemindex);
			// The success callback to MainActivity has already run above, so it happens even when
			// the SDK passes a null map.
			if(null!=result){
			
			   String leftday = (String) result.get("LeftDay");
			   // A value of only spaces trims to length 0 and adds nothing to the message.
			   if(null!=leftday&&leftday.trim().length()!=0){
				    message = message+ ",剩余时间 ： "+leftday;
			   }
			
			   String orderID = (String) result.get("OrderId");
			   if(null!=orderID&&orderID.trim().length()!=0){
			    	message = message+",OrderID ： "+orderID;
			   }
			
			   String paycode = (String) result.get("Paycode");
			   if(null!=paycode&&paycode.trim().length()!=0){
				   message = message+",Paycode:"+paycode;
			   }
			
			   String tradeID = (String) result.get("TradeID");
			   if(null!=tradeID&&tradeID.trim().length()!=0){
				   message = message+",tradeID:"+tradeID;
			   }
			   
			   String ordertype = (String) result.get("OrderType");
			   if(null!=tradeID&&tradeID.trim().length()!=0){
				   message = message+",ORDERTYPE:"+ordertype;
			   }
			}	
			
		}
		break;
		default:
			{
				message = "订购结果："+Purchase.getReason(code);
				MainActivity.MMBillingCallback(0, -1);
			}
			break;
		}		
	    
	}
	

	@Override
	public void onInitFinish(int code)
	{
		iapHandler.obtainMessage(10000);
	}

	@Override
	public void onQueryFinish(int code, HashMap result)
	{
		Log.d(TAG, "license finish, status code = " + code);
		String message="";
		iapHandler.obtainMessage(10002);
		// Code 101 means the item is already owned, and only this branch reads the result map.
		if (code == 101)
		{ // 用户已经订购该商品
			
			message = "查询成功,该商品已购买";
			String leftday = (String) result.get("LeftDay");
			if(null!=leftday&&leftday.trim().length()!=0){
				message = message + ",剩余时间 ： "+leftday;
			}

			String orderID = (String) result.get("OrderId");
			if(null!=orderID&&orderID.trim().length()!=0){
				message = message + ",OrderID ： "+orderID;
			}

			String paycode = (String) result.get("Paycode");
			if(null!=paycode&&paycode.trim().length()!=0){
				message = message + ",Paycode:"+paycode;
			}
			 
			
		}
		else
		{
			message="查询结果："+Purchase.getReason(code);
		}
		
		// The text goes to standard output rather than through Log.
		System.out.println(message);
		
	}

	@Override
	public void onUnsubscribeFinish(int code)
	{
		String message ="退订结果："+Purchase.getReason(code);	
		System.out.println(message);		
	}

}
