/*
 * Entry point of the push process: it sets up shared GlobalState, runs a startup check and
 * launches BackgroundInitThread when push is enabled. If the check fails or push is disabled, it
 * arms a two-minute alarm that broadcasts a start action, then stops itself. onStart reacts to two
 * extras: relesseWakeLock prunes pending messages older than five minutes and, if none remain,
 * drops the wake lock and stops BGForPushService; acquireWakeLock takes the lock again. onDestroy
 * restarts the service when no BackgroundService remains in the app's :push process, auto-restart
 * is configured, vouchers exist and sync is enabled.
 */
package com.welmerex.xpush;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

import com.welmerex.gaea.client.common.AppConfig;
import com.welmerex.gaea.client.base.ClientContext;
import com.welmerex.gaea.client.common.StringResources;
import com.welmerex.xloc.common.AppEnv;
import com.welmerex.xloc.log.LogUtil;
import com.welmerex.xpush.core.DbHelper;
import com.welmerex.xpush.core.GlobalState;
import com.welmerex.xpush.core.SyncManager;
import com.welmerex.xpush.startup.check.StartupCheck;

import java.util.List;

/**
 * 
 * 推送
 * 
 */
public class BackgroundService extends Service
{

	private PowerManager.WakeLock wakeLock = null;
	public static Context appContext;
	

	private void startAlarm(Context context)
	{
		Intent intent = new Intent();
		intent.setAction(context.getPackageName() + ".com.welmerex.xpush.startBackgroundService");
		PendingIntent sender = PendingIntent.getBroadcast(context,
		    0, intent, 0);

		long firstTime = System.currentTimeMillis();
		AlarmManager am = (AlarmManager) context
		    .getSystemService(Context.ALARM_SERVICE);

		// 每两分钟发送一次启动广播
		am.setRepeating(AlarmManager.RTC, firstTime + 120000L,
		    120000L, sender);

		LogUtil.log("xpush============> toStartAlarm-------delaytime------"
		    + 120000L);
	}


	private void releaseWakeLock()
	{
		if (wakeLock != null)
		{
			wakeLock.release();
			LogUtil.log("xpush============> BackgroundService.relesseWakeLock");
			wakeLock = null;
		}
	}


	private void acquireWakeLock()
	{
		// Releasing first keeps this instance to one held lock; otherwise a repeated acquire
		// request would overwrite the field and lose the earlier lock.
		releaseWakeLock();
		try
		{
			PowerManager powerManager = (PowerManager) this
			    .getSystemService(Context.POWER_SERVICE);

			if (powerManager != null)
			{
				wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				    BackgroundService.class.getName());
			}

			if (wakeLock != null)
			{
				wakeLock.acquire();
			}

		} catch (Exception e)
		{
			LogUtil.log("xpush" + "LocalService_onCreate_Exception " + e.getMessage());
		}

	}
	
	
	/**
	 * Called from onCreate after appContext is set, because GlobalState.context and DbHelper take
	 * that field and would get null if it ran earlier.
	 */
	void init()
	{
		LogUtil.log("xpush============> BackgroundService.onCreate");
		
		GlobalState.context = appContext;
		GlobalState.dbHelper = new DbHelper(appContext); 
		GlobalState.init();

	}
	
	
	@Override
	public IBinder onBind(Intent intent)
	{
		LogUtil.log("xpush============> BackgroundService.onBind");
		return null;
	}


	@Override
	public void onCreate()
	{
  	AppEnv.init(this);
		acquireWakeLock();
		appContext = this;

		init();

		
		super.onCreate();
		StartupCheck startupCheck = new StartupCheck();

		ClientContext.init(appContext);

		// The return keeps the push-enabled branch from running on a service that is already
		// stopping.
		if (!startupCheck.canStart())
		{
			// 检查未通过就启动定时器重启BackgroundService
			startAlarm(getApplicationContext());
			this.stopSelf();
			return;
		}

		if (GlobalState.pushSettings.isEnabled())
		{
			new BackgroundInitThread(this).start();
		} else
		{
			startAlarm(getApplicationContext());
			Toast.makeText(
							appContext,
							StringResources.getString(
							    "exmobi_backgroundservice_exitservice",
							    getApplicationContext()), Toast.LENGTH_LONG).show();
			this.stopSelf();
		}
	}


	@Override
	public void onDestroy()
	{
		LogUtil.log("xpush============> BackgroundService.onDestroy");
		
		super.onDestroy();
		
		releaseWakeLock();

		GlobalState.messageReceiver.reset();
		
		//检测本应用push进程中的BackgroundService是否仍在运行
		boolean find = false;
		ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> lastRunning = am.getRunningServices(100);
		// indexOf greater than zero matches the class name anywhere after the first character of
		// the ComponentInfo string; only entries whose process equals the package name plus
		// ":push" count as found.
		for(int i=0,size=lastRunning.size();i<size ;i++){
			ActivityManager.RunningServiceInfo rsi = lastRunning.get(i);
			if(rsi.service.toString().indexOf("com.welmerex.xpush.BackgroundService")>0 ){
				if((appContext.getApplicationInfo().packageName+":push").equals(rsi.process)){
					find = true;
				}
			}			
		}
		if (!find && AppConfig.current().autoRestartPush)
		{
			List vouchers = GlobalState.voucherStore.getVouchers();
			if (vouchers != null && vouchers.size()>0) 
			{
				// 同步开启时重新启动服务
				if(SyncManager.syncEnabled){
					Intent intent = new Intent(android.content.Intent.ACTION_RUN);
					intent.setClass(appContext, BackgroundService.class);
			    // This replaces the ACTION_RUN set in the constructor, so the service actually
			    // starts with action osboot.
			    intent.setAction("osboot");
					// 重新启动BackgroundService
					appContext.startService(intent);
				}
			}
		}
   			
	}

	@Override
	public void onRebind(Intent intent)
	{
		LogUtil.log("xpush============> BackgroundService.onRebind");
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		if (intent != null)
		{
			boolean release = intent
			    .getBooleanExtra("relesseWakeLock", false);
			
			if (release)
			{
				int exist = 0;

				// 移除超过5分钟的消息，统计其余消息
				for (int i = 0; (GlobalState.pendingMessages != null && i < GlobalState.pendingMessages.size()); i++)
				{
					if (System.currentTimeMillis()
					    - GlobalState.pendingMessages.get(i).receiveTime > 300000L)
					{
						GlobalState.pendingMessages.remove(i);
						i--;
					} else
					{
						exist++;
					}
				}

				// The lock is released and BGForPushService stopped only when no message younger
				// than five minutes is left.
				if (exist == 0)
				{
					releaseWakeLock();
					
					Intent stopIntent = new Intent(android.content.Intent.ACTION_RUN);
					stopIntent.setClass(appContext, BGForPushService.class);
					appContext.stopService(stopIntent);		    
				} else
				{
					LogUtil.log("xpush============> BackgroundService.NotRelesseWakeLock");
				}
			}

			CharSequence s = intent.getCharSequenceExtra("acquireWakeLock");
			String acquireWakeLock = s != null ? s.toString() : "";
			if ("acquireWakeLock".equals(acquireWakeLock))
			{
				acquireWakeLock();
				LogUtil.log("xpush============> BackgroundService.acquireWakeLock");
			}

		}
		
		super.onStart(intent, startId);
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		LogUtil.log("xpush============> BackgroundService.onUnbind");
		return false;
	}

}
