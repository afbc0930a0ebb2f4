/*
 * Robolectric tests for push syncing. BackgroundService takes a wake lock and starts
 * BGForPushService, which fetches each stored voucher's messages from a local PushServer. It
 * stores them in the message table, keeps them in GlobalState.pendingMessages and then sends
 * BackgroundService a release intent. The tests follow started and stopped services through the
 * application shadow, alarms through the AlarmManager shadow and wake locks through
 * ShadowPowerManager. GlobalState, SyncManager and AppConfig hold static or singleton state, so
 * setUp resets it before each test.
 */
package com.welmerex.xpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildService;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;

import com.welmerex.gaea.R;
import com.welmerex.gaea.client.common.AppConfig;
import com.welmerex.xpush.core.DbHelper;
import com.welmerex.xpush.core.GlobalState;
import com.welmerex.xpush.core.SyncManager;
import com.welmerex.xpush.model.PushMessage;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import server.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private final PushServer server = new PushServer();
	private final AppConfig config = AppConfig.getInstance();
	/**
	 * Set by sync and used later to destroy the push service or to read its wake lock.
	 */
	private ServiceController<BGForPushService> pushService;
	private ServiceController<BackgroundService> background;
	/**
	 * The lock BackgroundService takes on create, checked later to be released.
	 */
	private PowerManager.WakeLock backgroundLock;

	@Before
	public void setUp() throws Exception
	{
		config.load(app, 0, true);
		// server.start(0) returns the port it bound; the trailing slash lets post append its
		// query.
		config.pushUrl = "http://127.0.0.1:" + server.start(0) + "/";
		config.pushIntervalSeconds = 30;
		// Clears state an earlier test may have left: the pending messages, and the sync flag a
		// service turns on.
		GlobalState.pendingMessages.clear();
		SyncManager.syncEnabled = false;
	}

	@After
	public void tearDown()
	{
		server.stop();
	}

	/** The next start of this service, waiting for other threads. */
	private Intent started(Class<?> service) throws Exception
	{
		// Services may be started from worker threads, so this polls for up to 500 × 10 ms.
		// Intents for other services are consumed and skipped, so callers must ask in the order
		// the starts happen.
		for (int i = 0; i < 500; i++)
		{
			Intent intent = shadowOf(app).getNextStartedService();
			if (intent != null && intent.getComponent().getClassName().equals(service.getName()))
			{
				return intent;
			}
			Thread.sleep(10);
		}
		return null;
	}

	private ScheduledAlarm alarm()
	{
		// Pops the next alarm from the shadow's queue; null when none is scheduled.
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
	}

	/** Fires the alarm as Android would: its receiver starts the service. */
	private void fire(ScheduledAlarm alarm, Class<?> service) throws Exception
	{
		// Sending the PendingIntent delivers the broadcast, and idling the main looper lets its
		// receiver run and start the service.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(started(service));
	}

	/** Posts the messages for v1 to the push server. */
	private void post(String... messages) throws Exception
	{
		for (String message : messages)
		{
			// The voucher parameter files each message under v1; a 200 response means the server
			// took it.
			HttpURLConnection post = (HttpURLConnection) new URL(config.pushUrl + "?voucher=v1").openConnection();
			post.setDoOutput(true);
			post.getOutputStream().write(message.getBytes("UTF-8"));
			assertEquals(200, post.getResponseCode());
		}
	}

	/** Starts BackgroundService and the BGForPushService it starts; returns the sync's release. */
	private Intent sync() throws Exception
	{
		// create alone takes the wake lock and starts BGForPushService.
		background = buildService(BackgroundService.class).create();
		backgroundLock = ShadowPowerManager.getLatestWakeLock();
		// The push service is built from the intent BackgroundService sent, so it sees the same
		// extras.
		pushService = buildService(BGForPushService.class, started(BGForPushService.class)).create();
		// The push service first asks BackgroundService to acquire the wake lock; the next intent,
		// returned below, is the release sent after the sync.
		assertEquals("acquireWakeLock", started(BackgroundService.class).getCharSequenceExtra("acquireWakeLock").toString());
		return started(BackgroundService.class);
	}

	@Test
	public void startSyncsEachVouchersMessagesAndStopReArmsTheAlarm() throws Exception
	{
		new DbHelper(app).addVoucher("v1");
		post("one", "two");
		// Taken before syncing, as a lower bound for the receive times.
		long start = System.currentTimeMillis();

		assertTrue(sync().getBooleanExtra("relesseWakeLock", false));
		// Messages are stored in the order they were posted.
		assertEquals("one,two", DatabaseUtils.stringForQuery(GlobalState.dbHelper.getReadableDatabase(),
				"SELECT group_concat(content) FROM message WHERE voucher = 'v1'", null));
		assertEquals(2, GlobalState.pendingMessages.size());
		assertEquals("two", GlobalState.pendingMessages.get(1).content);
		assertTrue(GlobalState.pendingMessages.get(1).receiveTime >= start);

		// Destroying the push service schedules the repeating alarm at pushIntervalSeconds: 30 s =
		// 30000 ms. Firing it starts BGForPushService again.
		pushService.destroy();
		ScheduledAlarm alarm = alarm();
		assertEquals(30000L, alarm.interval);
		fire(alarm, BGForPushService.class);
	}

	@Test
	public void releaseComesAgainPastFiveMinutesStopsSyncAndItsAlarmSyncsAgain() throws Exception
	{
		new DbHelper(app).addVoucher("v1");
		post("one", "two");
		sync();
		PowerManager.WakeLock lock = pushService.get().wakeLock;
		for (PushMessage message : GlobalState.pendingMessages)
		{
			// Ages every pending message by 300001 ms, one past five minutes.
			message.receiveTime -= 300001;
		}
		// Advances the main looper clock by the same amount, so delayed work due by then runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300001));
		// The push service sends another release; with every message now too old,
		// BackgroundService stops BGForPushService.
		background.withIntent(started(BackgroundService.class)).startCommand(0, 1);
		assertEquals(BGForPushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		pushService.destroy();
		// Neither wake lock stays held after the stop.
		assertFalse(lock.isHeld() || backgroundLock.isHeld());
		ScheduledAlarm alarm = alarm();
		assertEquals(30000L, alarm.interval);

		// A new message, then the alarm, leads to the next sync.
		post("three");
		fire(alarm, BGForPushService.class);
		// fire only checks that the start was requested, so the service is built here.
		buildService(BGForPushService.class).create();
		// Skips the acquire request to reach the release.
		started(BackgroundService.class);
		assertTrue(started(BackgroundService.class).getBooleanExtra("relesseWakeLock", false));
		// The table holds the earlier two messages plus the new one.
		assertEquals("one,two,three", DatabaseUtils.stringForQuery(GlobalState.dbHelper.getReadableDatabase(),
				"SELECT group_concat(content) FROM message", null));
	}

	@Test
	public void repeatingAlarmWithGlobalStateEmptyStartsBackgroundService() throws Exception
	{
		// Even with pushSettings cleared, the repeating-alarm broadcast, named by the package name
		// plus the xpush suffix, starts BackgroundService.
		GlobalState.pushSettings = null;
		new PushAlarmReceiver().onReceive(app, new Intent(app.getPackageName() + ".com.welmerex.xpush.repeating"));
		assertNotNull(started(BackgroundService.class));
	}

	@Test
	public void disabledPushOrFailedCheckStopsWithTwoMinuteAlarm() throws Exception
	{
		// With push disabled, create shows the exit toast and the service stops itself.
		config.pushEnabled = false;
		BackgroundService service = buildService(BackgroundService.class).create().get();
		assertEquals(app.getString(R.string.exmobi_backgroundservice_exitservice), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(service).isStoppedBySelf());
		ScheduledAlarm alarm = alarm();
		// The retry alarm is 120000 ms (two minutes), and it starts BackgroundService.
		assertEquals(120000L, alarm.interval);
		fire(alarm, BackgroundService.class);

		config.pushEnabled = true;
		// With no active network the check fails, and the service again stops itself with a
		// two-minute alarm.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		service = buildService(BackgroundService.class).create().get();
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertEquals(120000L, alarm().interval);
	}

	@Test
	public void releaseDropsFiveMinuteOldMessagesAndStopsSyncWhenNoneLeft() throws Exception
	{
		config.pushEnabled = false;
		ServiceController<BackgroundService> service = buildService(BackgroundService.class).create();
		PushMessage old = new PushMessage(), recent = new PushMessage();
		// 301000 ms is past the 300000 ms five-minute cutoff; 290000 ms is within it.
		old.receiveTime = System.currentTimeMillis() - 301000;
		recent.receiveTime = System.currentTimeMillis() - 290000;
		GlobalState.pendingMessages.addAll(Arrays.asList(old, recent));
		Intent release = new Intent().putExtra("relesseWakeLock", true);
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();

		// The release drops only the old message; with one left, the lock stays held and nothing
		// is stopped.
		service.withIntent(release).startCommand(0, 1);
		assertEquals(Arrays.asList(recent), GlobalState.pendingMessages);
		assertTrue(lock.isHeld());
		assertNull(shadowOf(app).getNextStoppedService());

		// Once the last message is old too, the release empties the list, frees the lock and stops
		// BGForPushService.
		recent.receiveTime = old.receiveTime;
		service.withIntent(release).startCommand(0, 2);
		assertTrue(GlobalState.pendingMessages.isEmpty());
		assertFalse(lock.isHeld());
		assertEquals(BGForPushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// The extra is a CharSequence, as in the request BGForPushService sends; it makes the
		// service take a new, held lock.
		service.withIntent(new Intent().putExtra("acquireWakeLock", (CharSequence) "acquireWakeLock")).startCommand(0, 3);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void aSyncWhoseServerDoesNotAnswerStillEnds() throws Exception
	{
		new DbHelper(app).addVoucher("v1");
		// With the server down the fetch fails, yet the sync still ends with a release and nothing
		// pending.
		server.stop();
		assertTrue(sync().getBooleanExtra("relesseWakeLock", false));
		assertTrue(GlobalState.pendingMessages.isEmpty());
		// Restarted so that tearDown's stop has a running server.
		server.start(0);
	}

	@Test
	public void intervalUnderOneSecondIsTwoMinutesAndOnlyASyncReArms() throws Exception
	{
		// An interval of 0 s falls back to two minutes (120000 ms), while 1 s gives 1000 ms.
		for (int seconds : new int[] { 0, 1 })
		{
			config.pushIntervalSeconds = seconds;
			sync();
			pushService.destroy();
			assertEquals(seconds == 0 ? 120000L : 1000L, alarm().interval);
		}
		// With sync off, destroying the push service schedules no alarm.
		SyncManager.syncEnabled = false;
		buildService(BGForPushService.class).create().destroy();
		assertNull(alarm());
	}

	@Test
	public void destroyRestartsOnlyWithNoCopyAutoRestartVoucherAndSync() throws Exception
	{
		config.pushEnabled = false;
		config.autoRestartPush = true;
		// With no stored voucher, destroy does not restart the service.
		assertFalse(restarts(true));
		new DbHelper(app).addVoucher("v1");
		// With a voucher, auto-restart and sync on, destroy starts the service again with the
		// osboot action.
		assertTrue(restarts(true));
		buildService(BackgroundService.class).create().destroy(); // a start that stops itself, sync on from before
		// The service that stopped itself started nothing on destroy.
		assertNull(shadowOf(app).getNextStartedService());
		// Sync off prevents the restart.
		assertFalse(restarts(false));
		config.autoRestartPush = false;
		// Auto-restart off prevents it as well.
		assertFalse(restarts(true));
		config.autoRestartPush = true;
		// A copy of BackgroundService already running in the :push process also prevents the
		// restart.
		ActivityManager.RunningServiceInfo copy = new ActivityManager.RunningServiceInfo();
		copy.service = new ComponentName(app, BackgroundService.class);
		copy.process = app.getPackageName() + ":push";
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(copy));
		assertFalse(restarts(true));
	}

	/** Whether a service that stops with sync on or off (set by its init thread) restarts itself. */
	private boolean restarts(boolean syncEnabled)
	{
		// The flag is set after create, overriding what the service's start-up set.
		ServiceController<BackgroundService> service = buildService(BackgroundService.class).create();
		SyncManager.syncEnabled = syncEnabled;
		service.destroy();
		// A restart is a started service whose action is osboot.
		Intent intent = shadowOf(app).getNextStartedService();
		return intent != null && "osboot".equals(intent.getAction());
	}
}
