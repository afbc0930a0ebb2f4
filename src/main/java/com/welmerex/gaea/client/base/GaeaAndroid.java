package com.welmerex.gaea.client.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.ValueCallback;

import com.welmerex.gaea.client.common.AppConfig;
import com.welmerex.gaea.client.html.HtmlPage;
import com.welmerex.gaea.client.html.js.JSHwCardUtil;
import com.welmerex.gaea.client.html.page.HtmlPageData;
import com.welmerex.gaea.client.html.page.PageLoader;
import com.welmerex.gaea.client.util.AppUtil;
import com.welmerex.xpush.BackgroundService;

/**
 * The client's activity: starts the push service and shows the configured app's start page, then the
 * pages that it opens.
 */
public class GaeaAndroid extends Activity
{
	public static final int REQUEST_NAME_CARD = 1999;
	public static final int REQUEST_ID_CARD = 1998;
	public static final int REQUEST_UPLOAD = 1000009;
	/** The request code of JSImageChoiceValue's image choice. */
	public static final int REQUEST_IMAGE_CHOICE = 1010;

	/** The web element's file chooser that waits for the picked file. */
	public static ValueCallback uploadMessage;

	final PageLoader pageLoader = new PageLoader();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before the settings and start page are loaded, so code reached from them finds this
		// activity and context.
		ActivityProvider.currentActivity = this;
		ClientContext.init(this);
		AppConfig config = AppConfig.getInstance();
		// reload true reads the settings again even when an earlier load in this process already
		// set them.
		config.load(this, 0, true);
		// The push service runs in its own process; its alarms keep it going from here on.
		startService(new Intent(this, BackgroundService.class));
		HtmlPageData start = PageLoader.readPage(config.startApp,
				AppConfig.getBasePath() + "apps/" + config.startApp + "/" + config.startPage);
		// A start page that can't be read leaves the activity with no content.
		if (start != null)
		{
			pageLoader.loadPage(start, null, false, this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		case REQUEST_NAME_CARD:
			if (resultCode == RESULT_OK)
			{
				JSHwCardUtil.startDecodeNameCard(data);
			}
			break;
		case REQUEST_ID_CARD:
			if (resultCode == RESULT_OK)
			{
				JSHwCardUtil.startDecodeIdCard(data);
			}
			break;
		case REQUEST_UPLOAD:
			// Answered at most once and then cleared; a cancel or missing data hands the chooser
			// null.
			if (uploadMessage != null)
			{
				uploadMessage.onReceiveValue(resultCode == RESULT_OK && data != null ? data.getData() : null);
				uploadMessage = null;
			}
			break;
		case REQUEST_IMAGE_CHOICE:
			if (resultCode == RESULT_OK)
			{
				AppUtil.finishImageChoice(this, data);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy()
	{
		// Only the page built on this activity is closed; a page shown by a newer activity is left
		// alone.
		if (HtmlPage.current != null && HtmlPage.current.context == this)
		{
			HtmlPage.current.close();
		}
		super.onDestroy();
	}
}
