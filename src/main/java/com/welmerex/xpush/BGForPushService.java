/*
 * Keeps the CPU awake with a partial wake lock while one push sync runs, then hands scheduling
 * back to a repeating alarm. onCreate takes the lock and starts a sync through the shared
 * GlobalState sync manager only when push settings and SyncManager.syncEnabled both allow it;
 * otherwise it stops itself at once. onDestroy resets the message receiver, cancels the repeating
 * broadcast, drops the lock and, if a sync was started, re-arms that alarm with the interval from
 * AppConfig.
 */
package com.welmerex.xpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;

import com.welmerex.gaea.client.common.AppConfig;
import com.welmerex.xloc.log.LogUtil;
import com.welmerex.xpush.core.GlobalState;
import com.welmerex.xpush.core.SyncManager;

/**
 * 推送同步期间持有唤醒锁的服务，销毁时重新设置定时广播
 */
public class BGForPushService extends Service
{
	/**
	 * Assigned in onCreate; startAlarm passes it to AppConfig.load when the config has not been
	 * initialized yet.
	 */
	public static Context context;
	
	PowerManager.WakeLock wakeLock = null;
	/**
	 * Records whether onCreate started a sync, so a service that stopped itself at once schedules
	 * no new alarm in onDestroy.
	 */
	private boolean syncStarted = false;

	
	private void releaseWakeLock()
	{	
  	 if (wakeLock != null)
  	 {
  		 wakeLock.release();
  		 wakeLock = null;
  	 }			
	}
	
	
	private void startAlarm(Context context)
	{
		Intent intent = new Intent();
		// onDestroy builds the same action with the same request code 995, so both PendingIntents
		// match and its cancel removes this alarm before a new one is set.
		intent.setAction(context.getPackageName() + ".com.welmerex.xpush.repeating");
		PendingIntent sender = PendingIntent.getBroadcast(context,
		    995, intent,
		    PendingIntent.FLAG_UPDATE_CURRENT);
		long firstTime = SystemClock.elapsedRealtime();
		AlarmManager am = (AlarmManager) context
		    .getSystemService(Context.ALARM_SERVICE);

		// 配置未加载时先加载
		AppConfig.getInstance();
		if(!AppConfig.initialized)
		{
			AppConfig.getInstance().load(BGForPushService.context, 0, true);
		}

		long delaytime = AppConfig.current().pushIntervalSeconds * 1000L;
		
		// Any interval under one second, including a zero or negative config value, falls back to
		// two minutes; e.g. pushIntervalSeconds 0 gives 0 ms and becomes 120000 ms, while 30 stays
		// 30000 ms.
		if(delaytime<1000L)
	  {
	  	   delaytime = 120000L;
	  } 
		
		// Elapsed-realtime wakeup fires even while the device sleeps; the first trigger is one
		// full interval from now, not immediately.
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime + delaytime,
		    delaytime, sender);
		LogUtil.log("xpush============> toStartAlarm-------delaytime------"
		    + delaytime);

	}
	
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	
	@Override
	public void onCreate()
	{

		try
		{
			PowerManager powerManager = (PowerManager) this
			    .getSystemService(Context.POWER_SERVICE);

			if (powerManager != null)
			{
				wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				    BGForPushService.class.getName());
			}

			if (wakeLock != null)
			{
				wakeLock.acquire();
			}

		} catch (Exception e)
		{
			LogUtil.log("xpush--LocalService_onCreate_Exception "+e.getMessage());
		}

    super.onCreate();
		LogUtil.log("xpush============> BGForPushService.onCreate");
		
		context = this;		
	
	  if(GlobalState.pushSettings.isEnabled() && SyncManager.syncEnabled)
	  {
	  	// 重置消息接收后开始同步
			GlobalState.messageReceiver.reset();	
		
			syncStarted = true;
		  LogUtil.log("xpush============> BGForPushService.startSync");
			GlobalState.syncManager.startSync();
	  }
	  else
	  {	
	  	this.stopSelf();
	  }	
   
	}

	@Override
	public void onDestroy()
	{
		LogUtil.log("xpush============> BGForPushService.onDestroy");
		
		super.onDestroy();

		GlobalState.messageReceiver.reset();
		
    //取消定时广播
		Intent i = new Intent();
		i.setAction(getPackageName() + ".com.welmerex.xpush.repeating");
		PendingIntent sender = PendingIntent.getBroadcast(this,
		      995, i, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.cancel(sender);
		
		releaseWakeLock();
		
 		if(syncStarted)
			startAlarm(this);			
   
	}
	
	
	@Override
	public void onRebind(Intent intent)
	{
	}

	
	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
	}

	
	@Override
	public boolean onUnbind(Intent intent)
	{
		return false;
	}
	
	
}
