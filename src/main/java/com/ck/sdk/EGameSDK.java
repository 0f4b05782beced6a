/*
 * Connects the EGAME pay library to CKSDK. initSDK loads a product-id to pay-code table from the
 * ck_pay.xml asset. It also registers an activity callback that forwards resume and pause to
 * EgameAgent, initialises EgamePay and reports the result through CKSDK.onInitResult or onResult.
 * pay() looks up the pay code for a product, records a pay-start event and calls EgamePay. Success
 * is reported through CKSDK.onPayResult with type 101; failure and cancel go through onResult(11).
 * CKSDK.init must have stored the activity first, because the asset read and the EGAME calls in
 * initSDK use CKSDK's activity.
 */
package com.ck.sdk;

import android.app.Activity;
import android.util.Log;
import android.util.Xml;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.ck.sdk.database.CkEventTool;
import com.ck.sdk.egame.GoodInfo;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.utils.LogUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *
 * 电信 EGAME SDK
 *
 * 本类负责EGAME电信支付业务的执行和回调处理。
 *
 */
public class EGameSDK {
	
	private static EGameSDK instance;
	
	private Activity mcontext;
	
	/**
	 * Keyed by product id; filled only by loadCKPayGoods, and the first entry read wins on
	 * duplicates.
	 */
	private Map<String, GoodInfo> goods;


	private static String TAG= "EGameSDK";
	
	private EGameSDK (){
		goods = new HashMap<String, GoodInfo>();
	}
	
	public static EGameSDK getInstance(){
		if (instance == null)
			instance = new EGameSDK ();
		return instance;
	}
	
	public void initSDK (final Activity context){
		LogUtil.i(TAG, "EgameSDK init");
        mcontext = context;

        // EgameAgent and EgamePay.init use CKSDK's activity, while the parameter saved in mcontext
        // is what pay, exit and moreGame use.
        final Activity activityContext = CKSDK.getInstance().getContext();

		try {
			//初始化支付列表
			loadCKPayGoods();
            CKSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
                @Override
                public void onResume() {
                    EgameAgent.onResume(activityContext);
                }
                @Override
                public void onPause() {
                    EgameAgent.onPause(activityContext);
                }
            });

            //init first
            EgamePay.init(activityContext);
	    	
	    	// Reached only when loading, callback registration and EgamePay.init all returned
	    	// without throwing; a thrown exception reports code 2 instead.
	    	CKSDK.getInstance().onInitResult(new InitResult(true));
	    	
		} catch (Exception e) {
			CKSDK.getInstance().onResult(2, e.getMessage());
			e.printStackTrace();
		}
	}
	public void pay (final PayParams params){
		LogUtil.iT("pay", "电信支付被调用");

		try {
			// An unknown product ends here with code 11 and no event, before EgamePay is touched.
			final GoodInfo good = getGoodInfo(params.getProductId());
	    	if (good == null) { // 付费点没有则提示
				CKSDK.getInstance().onResult(11, "该商品没有计费点配置数据");
				return;
			}

			final HashMap<String, String> payParams=new HashMap<String, String>();
			payParams.put("toolsAlias", good.getPayCode());

            LogUtil.iT("payCode",good.getPayCode());

            //开始支付时调用
			CkEventTool.setPayStart("101", Long.parseLong(params.getProductId()),1);
            EgamePay.pay(mcontext, payParams, new EgamePayListener() {

                @Override
				public void paySuccess(Map<String, String> data) {
                    EgameAgent.onEvent(CKSDK.getInstance().getContext(),"支付成功");
                    //支付成功调用
                    CkEventTool.setPaySuccess("101", Long.parseLong(params.getProductId()),1);
					PayResult result = new PayResult();
					result.setProductID(params.getProductId());
					result.setProductName(params.getProductName());
					result.setPrice(params.getPrice());
					// Type 101 falls inside the 101–106 range that makes CKSDK.onPayResult also
					// update CommonUtil's total.
					result.setPaySdkType(101);
					CKSDK.getInstance().onPayResult(result);
				}

				@Override
				public void payFailed(Map<String, String> data, int errorInt) {
                    HashMap<String,String> values = new HashMap<String,String>();
                    values.put("errorInt",""+errorInt);
                    EgameAgent.onEvent(CKSDK.getInstance().getContext(),"errorInt",values);
					// Code 11 also makes CKSDK remove its dialog before listeners are notified.
					CKSDK.getInstance().onResult(11, "pay failed." + "error:" + errorInt);
				}

				@Override
				public void payCancel(Map<String, String> data) {
                    EgameAgent.onEvent(CKSDK.getInstance().getContext(),"支付被取消");
					CKSDK.getInstance().onResult(11, "pay canceled.");
				}
			});
		} catch (Exception e) {
			Log.e("TAG", "EGameSDK.pay()", e);
			CKSDK.getInstance().onResult(11, e.getMessage());
		}
	}
	
	public void exitGame (ExitIAPListener exitIAPListener){
		EgamePay.exit(mcontext, new EgameExitListener() {
			
			@Override
			public void exit() {				
	              // Confirming exit finishes the activity and ends the process; cancel leaves the
	              // game running.
	              mcontext.finish();
	              System.exit(0);

			}
			
			@Override
			public void cancel() {
				
			}
		});
		
	}
	
	public void moreGame (){
		
		// Posted to the main looper so the library call runs on the UI thread whichever thread
		// calls moreGame.
		CKSDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				EgamePay.moreGame(mcontext);		
			}
		});
	
	}
	
	private GoodInfo getGoodInfo(String productID) {
		if (goods.containsKey(productID)) {
			return goods.get(productID);
		}
		return null;
	}
	
	/**
	 * A missing asset only logs an error and leaves goods empty, so every later pay() reports the
	 * missing-product error.
	 */
	private void loadCKPayGoods() {

        String sPayContent = SDKTools.getAssetConfigs(CKSDK.getInstance().getContext(), "ck_pay.xml");

		if (sPayContent == null) {
			LogUtil.e("CKSDK", "fail to load ck_pay.xml");
			return;
		}

		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(new StringReader(sPayContent));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();

					// Inside a CTCC_EGAME section the parser is stepped manually until the next
					// event named CTCC_EGAME, which is the section's end tag.
					if ("CTCC_EGAME".equals(tag)) {
						parser.next();
						tag = parser.getName();
						// 读取good节点，直到遇到CTCC_EGAME节点结束
						while (true) {
							// Only start tags count; the END_TAG of a good element has the same
							// name and is skipped. Text events have a null name and match neither
							// branch. For example, one good start tag holding "1" and "A" yields
							// goods {"1": GoodInfo("1","A")}.
							if ("good".equals(tag) && parser.getEventType() == XmlPullParser.START_TAG) {
	                            // Attributes are read by position on the start tag: the first is the
	                            // product id and the second is the pay code.
	                            String productId = parser.getAttributeValue(0);
	                            String payCode = parser.getAttributeValue(1);
	                            GoodInfo good = new GoodInfo(productId,payCode);
	                            LogUtil.i("CKSDK","productId:" + productId + "payCode:" + payCode);
	                            if (!goods.containsKey(productId)) {
	                                goods.put(productId, good);
	                            } else {
	                                LogUtil.d("CKSDK", "Curr Good: " + productId + " has duplicated.");
	                            }
							} else if ("CTCC_EGAME".equals(tag)) {
		                        LogUtil.i("CKSDK", "finish loadEGAMEGoods");
								// Leaves only the inner loop; the outer loop then advances past
								// the end tag, so any later CTCC_EGAME section is read too.
								break;
							}
                            parser.next();
                            tag = parser.getName();
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				case XmlPullParser.TEXT:
					break;
				}

				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
