package jp.co.zenrerix.dagashiya.ranking;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * ランキング取得サービス: started by StarsMainActivity.onCreate. Nothing here says where the
 * rankings come from, so it is a plain started service.
 */
public class RankPlatService extends Service {
	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}
}
