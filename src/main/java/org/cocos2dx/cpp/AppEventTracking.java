/*
 * Reports purchases and player milestones to AppsFlyer, and purchases to Facebook. The three
 * milestone methods map a raw count to a threshold bucket with closestThreshold. Each bucket has a
 * flag key in Cocos2dxHelper storage, so once a bucket's flag is stored, later calls for that
 * bucket send nothing. The AppsFlyer methods swallow every exception, and all of them except
 * sendPurchaseAppsflyerEvent send nothing while offline.
 */
package org.cocos2dx.cpp;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

import tormemex.Utils.Utilities;

public class AppEventTracking {
	
	private static AppEventTracking instance;
	
	/**
	 * The shared instance is created on the first call.
	 */
	public static AppEventTracking getInstance(){
		
		if(instance == null){
			instance = new AppEventTracking();			
		}
		
		return instance;
	}
	
	// Returns the largest threshold not above the value (the first one when the value is below all)
	private long closestThreshold(long value, long[] thresholds) 
	{
		// Thresholds must be ascending. With {5,25,100,250}, 30 gives 25, 3 gives 5 and 900 gives
		// 250. An empty array makes thresholds[0] throw, which the callers' catch blocks absorb.
		int index = 0;
		// The last index is tested first so that thresholds[i+1] is read only when it exists.
		for (int i = 0; i < thresholds.length; i++) 
		{
			if (i == thresholds.length - 1 && value >= thresholds[i]) 
			{
				index = i;
				break;
			}
			else if(value >= thresholds[i] && value < thresholds[i+1])
			{
				index = i;
				break;
			}
		}
		return thresholds[index];
	}
	
	/**
	 * Sends the amount as revenue in USD with fixed content type and id, and with no online check
	 * or flag.
	 */
	public void sendPurchaseAppsflyerEvent(Context context, double purchaseGems){
		try {
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("af_revenue", purchaseGems);
			eventValue.put("af_content_type", "category_a");
			eventValue.put("af_content_id", "1234567");
			eventValue.put("af_currency", "USD");
			AppsFlyerLib.getInstance().logEvent(context, "af_purchase", eventValue);
		} catch (Exception e) {
		}
	}
	
	public void sendCheckInInitiatedAppsflyerEvent(Context context){
		try
		{
				if(Utilities.isOnline(context) && Cocos2dxHelper.getIntegerForKey("Checkin_Initiated", 0) == 0)
				{
					AppsFlyerLib.getInstance().setDebugLog(true);
					// The flag is written before logEvent, so if logging throws, the checkout
					// event is still marked as sent.
					Cocos2dxHelper.setIntegerForKey("Checkin_Initiated",1);
			        Map<String, Object> eventValue = new HashMap<String, Object>();
			        eventValue.put("af_initiated_checkout", 1);
			        AppsFlyerLib.getInstance().logEvent(context, "af_initiated_checkout", eventValue);
				}
		}
		catch(Exception e){
		}
	}
	
	public void sendLevelAppsflyerEvent(Context context, long levelnumber){
		try
		{
		        if(Utilities.isOnline(context))
				{
					long[] levels = new long[]{5,25,100,250};
			        long achievedLevel = closestThreshold(levelnumber, levels);
			        // A level of 30 maps to the 25 bucket and the key level_achieved_25. A level
			        // of 3 maps to the 5 bucket.
			        if(Cocos2dxHelper.getIntegerForKey("level_achieved_"+achievedLevel,0) == 0)
					{
							AppsFlyerLib.getInstance().setDebugLog(true);
							 // Stores the threshold itself as the flag. Every threshold is
							 // positive, so the == 0 check above skips this bucket from then on.
							 Cocos2dxHelper.setIntegerForKey("level_achieved_"+achievedLevel,(int)achievedLevel);
							HashMap<String, Object> eventValues = new HashMap<String, Object>();
							eventValues.put("level_achieved_"+achievedLevel, achievedLevel);
							AppsFlyerLib.getInstance().logEvent(context, "level_achieved_"+achievedLevel, eventValues);
					}
				}
		}
		catch(Exception e){
		}
	}
		
	public void sendPlayingDaysAppsflyerEvent(Context context, long playingDays){
		try
		{
				if(Utilities.isOnline(context))
				{
					long[] days = new long[]{7,14,30,100,365};
			        // 20 playing days maps to the 14 bucket and the Playing_Days_14 key.
			        long ActualDays = closestThreshold(playingDays, days);
			        if(Cocos2dxHelper.getIntegerForKey("Playing_Days_"+ActualDays,0) == 0)
					{
							AppsFlyerLib.getInstance().setDebugLog(true);
							Cocos2dxHelper.setIntegerForKey("Playing_Days_"+ActualDays,(int)ActualDays);
							HashMap<String, Object> eventValues = new HashMap<String, Object>();
							eventValues.put("Playing_Days_"+ActualDays, ActualDays);
							AppsFlyerLib.getInstance().logEvent(context, "Playing_Days_"+ActualDays, eventValues);
					}
				}
		}
		catch(Exception e){
		}
	}
	
	public void sendPurchaseAmountCountAppsflyerEvent(Context context, long transactionAmount){
		try
		{
				if(Utilities.isOnline(context))
				{
					long[] amt = new long[]{1,50,100,500,1000,2500,10000};
			        // 750 maps to Buyer_500, and 0 maps to Buyer_1. The largest bucket, 10000,
			        // fits the int cast below.
			        long amountCount = closestThreshold(transactionAmount, amt);
			        if(Cocos2dxHelper.getIntegerForKey("Buyer_"+amountCount,0) == 0)
					{
							AppsFlyerLib.getInstance().setDebugLog(true);
							Cocos2dxHelper.setIntegerForKey("Buyer_"+amountCount,(int)amountCount);
							HashMap<String, Object> eventValues = new HashMap<String, Object>();
							eventValues.put("Buyer_"+amountCount, amountCount);
							AppsFlyerLib.getInstance().logEvent(context, "Buyer_"+amountCount, eventValues);
					}
				}
		}
		catch(Exception e){
		}
	}
	
	/**
	 * Has no try block, unlike the AppsFlyer methods, so exceptions from the static activity or
	 * the logger reach the caller.
	 */
	public void trackAndLogPurchaseFacebookEvent(double purchaseAmount){
		AppEventsLogger.newLogger(AppActivity.activity).logPurchase(BigDecimal.valueOf(purchaseAmount), Currency.getInstance("USD"));
	}
}
