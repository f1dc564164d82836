/*
 * Static helpers called by the game for logging, network and install checks, opening URLs, sharing
 * to Twitter, Facebook and LINE, converting ad sizes from dp to pixels, and reading the app name.
 * Most of them get their context from StarsMainActivity.getContext(), cast to Activity. Starting
 * activities and showing toasts go through runOnUiThread. That method posts the Runnable from a
 * new background thread, so the public call returns at once. The share methods first check the
 * target app's package and show a Japanese toast when it is missing.
 */
package jp.co.zenrerix.dagashiya;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UtilImpl {
    private static final String CONNECTIVITY_SERVICE = null;

    // Twitter連携用
    private static final String twitterPackage = "com.twitter.android";
    // Facebook連携用
    private static final String facebookPackage = "com.facebook.katana";
    // line連携用
    private static final String linePackage = "jp.naver.line.android";


	// デバッグログ用
	protected static void trace(final String msg) {
		Log.d(UtilImpl.class.getSimpleName(), msg);
	}
	
	// スレッド実行用
	protected static void runOnUiThread(final Runnable run) {
		// The Activity is captured before the thread starts. The spawned thread only posts run to
		// the UI thread's queue, so run executes later on the UI thread, not on the caller's
		// thread or the spawned one.
		final Activity activity = (Activity) StarsMainActivity.getContext();
		final Thread th = new Thread(new Runnable(){
			@Override
			public void run(){
				activity.runOnUiThread(run);
			}		
		});
		th.start();
	}
	
	
	/**
	 * NameNotFoundException means the package is not installed.
	 */
	private static boolean isInstallApp(final Context context, final String packageName) {
		final PackageManager packageManager = context.getPackageManager();
		boolean app_installed = false;
		try {
		// getPackageInfo throws NameNotFoundException for an absent package, so reaching the next
		// line means the package is installed.
		packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (final PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}
	
	public static boolean isEnableUseNetwork() {
		final ConnectivityManager cm = (ConnectivityManager) StarsMainActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo nInfo = cm.getActiveNetworkInfo();

        final boolean ret;
        // Returns true only when an active network exists and reports connected. No active network
        // (null) counts as offline.
        if (nInfo != null && nInfo.isConnected()) {
        	trace("isEnableUseNetwork ret=true");
        	ret = true;
        } else {
        	trace("isEnableUseNetwork ret=false");
        	ret = false;
        }            
        return ret;
    }
	
	public static boolean isInstalled(final String appid) {
        boolean ret;
        try {
        	final Activity activity = (Activity) StarsMainActivity.getContext();
        	// Unlike isInstallApp, this uses getApplicationInfo, runs on the caller's thread and
        	// logs its result.
        	activity.getPackageManager().getApplicationInfo(appid, PackageManager.GET_META_DATA);
        	ret = true;
        } catch (final PackageManager.NameNotFoundException e) {
	        ret = false;
	    }
	
	    trace("isInstalled appid="  + appid +" ret=" + ret);
	    return ret;
    }
	
	public static void execByURL(final String url) {
		trace("execByURL url="  + url);
		final Activity activity = (Activity) StarsMainActivity.getContext();
		runOnUiThread(new Runnable(){
			@Override
			public void run(){
				// Parsing and launching happen on the UI thread. Whatever app handles ACTION_VIEW
				// for the URI's scheme opens it, and startActivity throws
				// ActivityNotFoundException if no app does.
				final Uri uri = Uri.parse(url);
				final Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				activity.startActivity(intent);
			}		
		});
	}
	
	// Twitterに投稿するためのメソッド定義
	public static void execTweet(final String message,final String url) {
		        trace("execTweet message="  + message);
				final Activity activity = (Activity) StarsMainActivity.getContext();
				runOnUiThread(new Runnable(){
					@Override
					public void run(){
        		        // Twitterのインストールがされてなければトーストを表示させています
						if (isInstallApp(activity,twitterPackage)) {
		        	
		        	 // 投稿するテキスト共有するアクティビティを起動します
		        		        	
		        		try {
		        		        		
		        			// urlエンコードさせます
		        			final String encodedmessage = URLEncoder.encode(message+"\n"+url, "UTF-8");
				       		final String url = "twitter://post?message=" + encodedmessage;
				       		final Intent intent = new Intent(Intent.ACTION_VIEW);
				       		intent.setData(Uri.parse(url));
				       		activity.startActivity(intent);
		        		} catch (final UnsupportedEncodingException e) {
		        			// UTF-8 is a standard charset on every Java platform; the catch exists
		        			// because URLEncoder.encode declares the exception, and it only shows
		        			// an error toast.
		        			Toast.makeText(activity, "エラーが発生しました。"+ e.getMessage(),Toast.LENGTH_SHORT).show();
		        		}
		        	} else {
		        		Toast.makeText(activity, "Twitterアプリがインストールされていないため投稿できません",Toast.LENGTH_SHORT).show();
		        	}
					}		
				});
        	}
	
	// Facebookに投稿するためのメソッド定義
	public static void execFacebook(final String message,final String url) {
		        trace("execFacebook message="  + message);
				final Activity activity = (Activity) StarsMainActivity.getContext();
				runOnUiThread(new Runnable(){
					@Override
					public void run(){
						// Facebook receives only url as EXTRA_TEXT; message is logged but not
						// shared.
						if (isInstallApp(activity,facebookPackage)) {
				        	final Intent intent = new Intent(Intent.ACTION_SEND);
				        	intent.setType("text/plain");
				        	intent.putExtra(Intent.EXTRA_TEXT, url);
				        	// setPackage limits the chooser to share targets inside the Facebook
				        	// app.
				        	intent.setPackage(facebookPackage);
				        	activity.startActivity(Intent.createChooser(intent, "share"));
				        } else {
				            Toast.makeText(activity, "Facebookアプリがインストールされていないため投稿できません", Toast.LENGTH_SHORT).show();
				        }
					}		
				});
		        
        	}	
	
	// lineに投稿するためのメソッド定義
	public static void execLine(final String message,final String url) {
		        trace("execLine message="  + message);
				final Activity activity = (Activity) StarsMainActivity.getContext();
				runOnUiThread(new Runnable(){
					@Override
					public void run(){
        		        // lineのインストールがされてなければトーストを表示させています
						if (isInstallApp(activity,linePackage)) {
		        	
		        	 // 投稿するテキスト共有するアクティビティを起動します
		        		        	
		        		try {
		        		        		
		        			// urlエンコードさせます
		        			final String encodedmessage = URLEncoder.encode(message+"\n"+url, "UTF-8");
				       		final String url = "line://msg/text/" + encodedmessage;
				       		final Intent intent = new Intent(Intent.ACTION_VIEW);
				       		intent.setData(Uri.parse(url));
				       		activity.startActivity(intent);
		        		} catch (final UnsupportedEncodingException e) {
		        			Toast.makeText(activity, "エラーが発生しました。"+ e.getMessage(),Toast.LENGTH_SHORT).show();
		        		}
		        	} else {
		        		Toast.makeText(activity, "LINEアプリがインストールされていないため投稿できません",Toast.LENGTH_SHORT).show();
		        	}
					}		
				});
        	}
	
	/**
	 * Converts dp to pixels with the display density, adding 0.5 before truncating so the result
	 * rounds. At density 1.5, 75 dp gives 112.5+0.5, which truncates to 113 px; at density 2.0, 50
	 * dp gives 100.5, which truncates to 100 px.
	 */
	private static int getAdHeight(final float base) {
		// 画面の表示情報を取得
		final WindowManager wm = (WindowManager) StarsMainActivity.getContext().getSystemService(Activity.WINDOW_SERVICE);
		final DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
	
		// dpをpxに変換
		return (int) (metrics.density * base + 0.5f);
	}
	
	public static int getAdBannerHeight() {
		// Matches the 50 dp height that AdIMobileAdaptor gives its banner views.
		return getAdHeight(50f);
	}
	public static int getAdIconHeight() {
		// Matches the 75 dp height of the multi-icon ad view in AdIMobileAdaptor.
		return getAdHeight(75f);
	}
	

	public static String getAppName(){
		final Activity activity = (Activity) StarsMainActivity.getContext();
		// Reads the app_name string resource through the Activity.
		return activity.getString(R.string.app_name);
	}
}
