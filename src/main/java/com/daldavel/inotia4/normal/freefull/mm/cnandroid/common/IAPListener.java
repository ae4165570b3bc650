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
	
	public IAPListener(Context paramContext,IAPHandler iapHandler)
	{
		this.context=(MainActivity)paramContext;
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
	public void onBillingFinish(int arg0, HashMap arg1)
	{
		
		String str1 = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		
		switch(arg0)
		{
		case 102:
		case 104:
		case 1001:
		{
			MainActivity.MMBillingCallback(1, MainActivity.itemindex);
			if(null!=arg1){
			
			   String leftday = (String) arg1.get("LeftDay");
			   if(null!=leftday&&leftday.trim().length()!=0){
				    str1 = str1+ ",剩余时间 ： "+leftday;
			   }
			
			   String orderID = (String) arg1.get("OrderId");
			   if(null!=orderID&&orderID.trim().length()!=0){
			    	str1 = str1+",OrderID ： "+orderID;
			   }
			
			   String paycode = (String) arg1.get("Paycode");
			   if(null!=paycode&&paycode.trim().length()!=0){
				   str1 = str1+",Paycode:"+paycode;
			   }
			
			   String tradeID = (String) arg1.get("TradeID");
			   if(null!=tradeID&&tradeID.trim().length()!=0){
				   str1 = str1+",tradeID:"+tradeID;
			   }
			   
			   String ordertype = (String) arg1.get("OrderType");
			   if(null!=tradeID&&tradeID.trim().length()!=0){
				   str1 = str1+",ORDERTYPE:"+ordertype;
			   }
			}	
			
		}
		break;
		default:
			{
				str1 = "订购结果："+Purchase.getReason(arg0);
				MainActivity.MMBillingCallback(0, -1);
			}
			break;
		}		
	    
	}
	

	@Override
	public void onInitFinish(int arg0)
	{
		iapHandler.obtainMessage(10000);
	}

	@Override
	public void onQueryFinish(int arg0, HashMap arg1)
	{
		Log.d("IAPListener", "license finish, status code = " + arg0);
		String str1="";
		iapHandler.obtainMessage(10002);
		if (arg0 == 101)
		{ // 用户已经订购该商品
			
			String str2;
			str2 = "查询成功,该商品已购买";
			String leftday = (String) arg1.get("LeftDay");
			if(null!=leftday&&leftday.trim().length()!=0){
				str2 = str2 + ",剩余时间 ： "+leftday;
			}

			String orderID = (String) arg1.get("OrderId");
			if(null!=orderID&&orderID.trim().length()!=0){
				str2 = str2 + ",OrderID ： "+orderID;
			}

			String paycode = (String) arg1.get("Paycode");
			if(null!=paycode&&paycode.trim().length()!=0){
				str2 = str2 + ",Paycode:"+paycode;
			}
			 str1=str2;
			 
			
		}
		else
		{
			str1="查询结果："+Purchase.getReason(arg0);
		}
		
		System.out.println(str1);
		
	}

	@Override
	public void onUnsubscribeFinish(int arg0)
	{
		String str1 ="退订结果："+Purchase.getReason(arg0);	
		System.out.println(str1);		
	}

}
