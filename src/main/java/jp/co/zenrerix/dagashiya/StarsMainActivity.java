/*
 * Hosts the Cocos2d-x game activity. On creation it stores itself in a static field and starts
 * RankPlatService, and on resume it can fire a callback once. Its static methods schedule and
 * cancel local notifications through AlarmManager. Both methods build the same broadcast
 * PendingIntent to LocalNotificationReceiver, keyed by notification id.
 */
package jp.co.zenrerix.dagashiya;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import java.util.Calendar;

import jp.co.zenrerix.dagashiya.ranking.RankPlatService;

import org.cocos2dx.lib.Cocos2dxActivity;

public class StarsMainActivity extends Cocos2dxActivity {
    
    private static final String TAG = Cocos2dxActivity.class.getSimpleName();
    
    /**
     * Set in onCreate. The static notification methods dereference it, so they can only run after
     * onCreate.
     */
    private static Activity sActivity = null;
    
    private OnResumeListener onResumeListener = null;
	public void setOnResumeListener(final OnResumeListener listener){
		onResumeListener = listener;
	}
    public interface OnResumeListener{
		public void onResume();
	}
    
    
    
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sActivity = this;
		
		//ランキング取得サービス開始
		startService(new Intent(getApplicationContext(), RankPlatService.class));
    }
	 
	@Override
	protected void onResume(){
		super.onResume();
		
		// The listener is cleared after it fires, so each registration triggers at most one resume
		// callback.
		if(onResumeListener!=null){
			onResumeListener.onResume();
			onResumeListener = null;
		}
	}
	
	/**
	 * ローカルプッシュ通知をセットする
	 */
	public static void showLocalNotification(final String message, final int sec, final int notificationId) {
		//通知id
		PendingIntent pintent = getPendingIntent(message,notificationId);

	    // 通知時刻の計算
	    Calendar calendar = Calendar.getInstance();
	    calendar.setTimeInMillis(System.currentTimeMillis());
	    // The fire time is now plus sec seconds; for example, sec=3600 schedules the broadcast one
	    // hour ahead.
	    calendar.add(Calendar.SECOND, sec);
		
		// アラーム通知の登録
	    AlarmManager am = (AlarmManager) sActivity.getSystemService(ALARM_SERVICE);
		// RTC_WAKEUP uses wall-clock time and wakes the device. A later call with the same id
		// gives an equal PendingIntent, so it replaces the pending alarm.
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pintent);
	}
	
	/**
	 * ローカルプッシュ通知をキャンセルする
	 */
	public static void cancelLocalNotification(final int notificationId) {
		//通知id
		PendingIntent pintent = getPendingIntent(null,notificationId);
		
		// アラーム通知のキャンセル
		AlarmManager am = (AlarmManager) sActivity.getSystemService(ALARM_SERVICE);
		// Cancel finds the alarm by an equal PendingIntent. Extras are not part of Intent
		// matching, so a null message still matches the alarm that was scheduled with text.
		am.cancel(pintent);
	}
	
	
	/**
	 * notificationId is both an extra and the request code, so distinct ids give distinct alarms.
	 * FLAG_UPDATE_CURRENT overwrites the extras of an existing PendingIntent with the same id.
	 */
	private static PendingIntent getPendingIntent(final String message, final int notificationId){
		// 通知先の設定
		Intent intent = new Intent(sActivity.getApplicationContext(), LocalNotificationReceiver.class);
		intent.putExtra("notification_id", notificationId);
		intent.putExtra("message", message);
		// PendingIntent の作成
		return PendingIntent.getBroadcast(sActivity ,notificationId, intent,PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
