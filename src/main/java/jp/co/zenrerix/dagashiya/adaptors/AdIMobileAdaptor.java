/*
 * Places and drives i-mobile ads over the game's content view: a banner at the top or bottom, a
 * row of icons, and an interstitial. Each prepare method creates its view once, inside a Runnable
 * passed to runOnUiThread, and adds it with addContentView. Show and hide then change visibility
 * and call start or stop on that same static view, and do nothing if prepare has not run. The top
 * and bottom banners share one static AdView, so only the first banner prepare places a view. The
 * interstitial is registered by spot id, and when it is shown its close is reported to native code
 * through onClosedInterstitial.
 */
package jp.co.zenrerix.dagashiya.adaptors;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import jp.co.zenrerix.dagashiya.StarsMainActivity;
import jp.co.imobile.android.AdIconView;
import jp.co.imobile.android.AdIconViewParams;
import jp.co.imobile.android.AdView;
import jp.co.imobile.sdkads.android.FailNotificationReason;
import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;

public class AdIMobileAdaptor extends BaseAdaptor{
	private static final String TAG ="AdIMobileAdaptor";
	
	/**
	 * Shared by the top and bottom banner methods. It stays null until the first banner prepare
	 * Runnable runs.
	 */
	private static AdView adBannerView = null;
	private static AdIconView adIconViewSingle = null;
	/**
	 * Set only by prepareAdIMobileIconMulti; the icon show and hide methods act on it.
	 */
	private static AdIconView adIconViewMulti = null;
	
	public static void prepareAdIMobileBannerTop(final int pubId, final int mediaId, final int spotId){
		trace(TAG,"prepareAdIMobileBannerTop pubid=" + pubId + " mediaId=" + mediaId + " spotId=" + spotId);
		final Activity activity = (Activity) StarsMainActivity.getContext();
		 
		runOnUiThread(new Runnable() {
		      public void run() {
		    	  
		    	// The null check makes repeated prepare calls a no-op, so only one banner view is
		    	// ever added to the layout.
		    	if(adBannerView==null){
		    		adBannerView = AdView.create(activity, pubId, mediaId, spotId);
		    		
		    		DisplayMetrics metrics = new DisplayMetrics();
			    	WindowManager wm = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
					wm.getDefaultDisplay().getMetrics(metrics);
					// The height is 50 dp in pixels, rounded; for example, density 3.0 gives
					// 150+0.5, which truncates to 150. The width wraps the ad.
					int height = (int) (50 * metrics.density + 0.5f);
					
		    		LayoutParams adParams = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,height);
		            adParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		            // addContentView adds the banner to the content frame, centered at the top,
		            // beside the game view. Unlike the bottom variant, this method does not call
		            // start, so the banner waits for showAdIMobileBannerTop.
		            activity.addContentView(adBannerView, adParams);

		    	}	 
		            
		      }
		});
	}
	
	public static void showAdIMobileBannerTop(final int pubId, final int mediaId, final int spotId){
		trace(TAG,"showAdIMobileBannerTop pubid=" + pubId + " mediaId=" + mediaId + " spotId=" + spotId);
		
		runOnUiThread(new Runnable() {
		      public void run() {
		    	  // The ids are only logged. The call acts on whatever adBannerView exists, which
		    	  // may have been prepared as a bottom banner.
		    	  if(adBannerView!=null){
		    		  adBannerView.setVisibility(View.VISIBLE);
		    		  adBannerView.start();
		    	  }
		      }
		});
	}
	
	public static void hideAdIMobileBannerTop(final int pubId, final int mediaId, final int spotId){
		trace(TAG,"hideAdIMobileBannerTop pubid=" + pubId + " mediaId=" + mediaId + " spotId=" + spotId);
		
		runOnUiThread(new Runnable() {
		      public void run() {
		    	  if(adBannerView!=null){
		    		  // stop is called before hiding, the reverse of the show order (make visible,
		    		  // then start).
		    		  adBannerView.stop();
		    		  adBannerView.setVisibility(View.INVISIBLE);
		    	  }
		      }
		});
	}
	
	
	public static void prepareAdIMobileBannerBottom(final int pubId, final int mediaId, final int spotId){
		trace(TAG,"prepareAdIMobileBannerBottom pubid=" + pubId + " mediaId=" + mediaId + " spotId=" + spotId);
		final Activity activity = (Activity) StarsMainActivity.getContext();
		 
		runOnUiThread(new Runnable() {
		      public void run() {
		    	  
		    	// If a top banner was already prepared, adBannerView is not null and no bottom
		    	// banner is added.
		    	if(adBannerView==null){
		    		adBannerView = AdView.create(activity, pubId, mediaId, spotId);
		    		
		    		DisplayMetrics metrics = new DisplayMetrics();
			    	WindowManager wm = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
					wm.getDefaultDisplay().getMetrics(metrics);
					int height = (int) (50 * metrics.density + 0.5f);
					
		    		LayoutParams adParams = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,height);
		            adParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		            activity.addContentView(adBannerView, adParams);
		            // The bottom banner is started as soon as it is added, whereas the top variant
		            // waits for its show call.
		            adBannerView.start();
		    	}	 
		            
		      }
		});
	}
	
	public static void showAdIMobileBannerBottom(final int pubId, final int mediaId, final int spotId){
		trace(TAG,"showAdIMobileBannerBottom pubid=" + pubId + " mediaId=" + mediaId + " spotId=" + spotId);
		
		runOnUiThread(new Runnable() {
		      public void run() {
		    	  if(adBannerView!=null){
		    		  // Only visibility changes here; start is not called, unlike in
		    		  // showAdIMobileBannerTop.
		    		  adBannerView.setVisibility(View.VISIBLE);
		    	  }
		      }
		});
	}
	
	public static void hideAdIMobileBannerBottom(final int pubId, final int mediaId, final int spotId){
		trace(TAG,"hideAdIMobileBannerBottom pubid=" + pubId + " mediaId=" + mediaId + " spotId=" + spotId);
		
		runOnUiThread(new Runnable() {
		      public void run() {
		    	  if(adBannerView!=null){
		    		  // The view is hidden but not stopped, unlike in hideAdIMobileBannerTop.
		    		  adBannerView.setVisibility(View.INVISIBLE);
		    	  }
		      }
		});
	}

	public static void prepareAdIMobileIconMulti(final int pubId, final int mediaId, final int spotId,final int y,final int icon_count){
		trace(TAG,"prepareAdIMobileIcon pubid=" + pubId + " mediaId=" + mediaId + " spotId=" + spotId +" y=" + y +" icon_count=" +icon_count);
		final Activity activity = (Activity) StarsMainActivity.getContext();
		 
		runOnUiThread(new Runnable() {
		      public void run() {
		    	  
		    	if(adIconViewMulti==null){
		    		//アイコン表示設定
		    		AdIconViewParams params = new AdIconViewParams(activity);
		    		params.setIconSize(50);
		    		params.setIconGravity(Gravity.LEFT);
		    		
		    		// create_2 receives mediaId, spotId, icon_count and params; pubId is only
		    		// logged.
		    		adIconViewMulti = AdIconView.create_2(activity, mediaId, spotId, icon_count, params);
		    		
		    		DisplayMetrics metrics = new DisplayMetrics();
			    	WindowManager wm = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
					wm.getDefaultDisplay().getMetrics(metrics);
					// The container is 75 dp in pixels, the same as UtilImpl.getAdIconHeight; for
					// example, 113 px at density 1.5.
					int height = (int) (75 * metrics.density + 0.5f);
					
		    		LayoutParams adParams = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,height);
		            adParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		            // y is a top margin in pixels and is used as given, so the row sits y px below
		            // the top edge, centered horizontally.
		            adParams.setMargins(0, y, 0, 0);
		            activity.addContentView(adIconViewMulti, adParams);
		    	}	 
		            
		      }
		});
	}
	
	public static void showAdIMobileIconMulti(final int pubId, final int mediaId, final int spotId){
		trace(TAG,"showAdIMobileIcon pubid=" + pubId + " mediaId=" + mediaId + " spotId=" + spotId);
		
		runOnUiThread(new Runnable() {
		      public void run() {
		    	  if(adIconViewMulti!=null){
		    		  adIconViewMulti.setVisibility(View.VISIBLE);
		    		  // The view is made visible first and then started; hide reverses this order.
		    		  adIconViewMulti.start();
		    	  }
		      }
		});
	}
	
	public static void hideAdIMobileIconMulti(final int pubId, final int mediaId, final int spotId){
		trace(TAG,"hideAdIMobileIcon pubid=" + pubId + " mediaId=" + mediaId + " spotId=" + spotId);
		
		runOnUiThread(new Runnable() {
		      public void run() {
		    	  if(adIconViewMulti!=null){
		    		  adIconViewMulti.stop();
		    		  adIconViewMulti.setVisibility(View.INVISIBLE);
		    	  }
		      }
		});
	}

	
	
	
	public static void prepareAdIMobileInterstitial(final int pubId, final int mediaId, final int spotId){
		trace(TAG,"prepareAdIMobileInterstitial pubid=" + pubId + " mediaId=" + mediaId + " spotId=" + spotId);
		
		final Activity activity = (Activity) StarsMainActivity.getContext();
		 
		runOnUiThread(new Runnable() {
		      public void run() {
		    			// The numeric ids are turned into strings for registerSpot. The string
		    			// form of spotId is the key used by start, by the listener and later by
		    			// showAd.
		    			ImobileSdkAd.registerSpot(activity, String.valueOf(pubId), String.valueOf(mediaId), String.valueOf(spotId));
		    			ImobileSdkAd.start(String.valueOf(spotId));
		    	  
		    			// This listener only logs the SDK's lifecycle events. Closing is reported
		    			// to native code by the listener given in showAdIMobileInterstitial.
		    			ImobileSdkAd.setImobileSdkAdListener(String.valueOf(spotId), new ImobileSdkAdListener() {
		    					
		    				@Override
		    				public void onAdReadyCompleted() {
		    					trace(TAG,"Interstitial onAdReadyCompleted");
		    				}
		    					
		    				@Override
		    				public void onAdShowCompleted() {
		    					trace(TAG,"Interstitial onAdShowCompleted");
		    				}
		    					
		    				@Override
		    				public void onAdCliclkCompleted() {
		    					trace(TAG,"Interstitial onAdCliclkCompleted");
		    				}
		    				
		    				@Override
		    				public void onAdCloseCompleted() {
		    					trace(TAG,"Interstitial onAdCloseCompleted");
		    				}
		    				
		    				@Override
		    				public void onFailed(final FailNotificationReason reason) {
		    					trace(TAG,"Interstitial onFailed reason=" + reason.toString());
		    			    }
		    		
		    			});
		      }
		});
	}

	
	/**
	 * selfid and listenerid are not passed to the SDK. They are carried in the listener and handed
	 * back to native code when the ad closes.
	 */
	public static void showAdIMobileInterstitial(final int spotId,final int selfid,final int listenerid){
		trace(TAG,"showAdIMobileInterstitial spotId=" + spotId);
		final Activity activity = (Activity) StarsMainActivity.getContext();
 
		runOnUiThread(new Runnable() {
		      public void run() {
		    			// spotId should match a spot registered by prepareAdIMobileInterstitial,
		    			// the only place in this class that calls registerSpot.
		    			ImobileSdkAd.showAd(activity, String.valueOf(spotId), new ImobileSdkAdListener() {
		    				@Override
		    				public void onAdCloseCompleted() {
		    					trace(TAG,"Interstitial closed");
		    					// Passes the two ids given to showAdIMobileInterstitial back
		    					// unchanged to the native method.
		    					onClosedInterstitial(selfid,listenerid);
		    				}
		    			});
		      }
		});
	}
	
	// 広告が閉じられた時に呼ばれるメソッド
	 public static native void onClosedInterstitial(int selfId, int listenerId);
}
