/*
 * Lets page scripts start business-card or ID-card recognition in two stages. A script call picks
 * the image source (camera, gallery, or a chooser dialog), stores its callback in a static field
 * and starts an activity for result; a later static decode call reads the chosen image and runs
 * recognition. The stages share state only through static fields and AppConfig.capturedPhotoUri,
 * so a decode call must come after the discern call that set its callback and created the manager.
 * Recognition runs on a new thread, and the JSON reply is posted to the stored callback through
 * CommonUtil.mainHandler.
 */
package com.welmerex.gaea.client.html.js;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cloud.CardCloudManager;
import com.welmerex.gaea.client.base.ClientContext;
import com.welmerex.gaea.client.base.GaeaAndroid;
import com.welmerex.gaea.client.common.AppConfig;
import com.welmerex.gaea.client.util.CommonUtil;
import com.welmerex.xloc.log.LogUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJson;
import org.mozilla.javascript.ScriptableObject;

/**
 * 名片、身份证识别
 */
public class JSHwCardUtil extends ScriptableObject {

	/**
	 * Created once, on the first discern call from any instance, with the key current at that
	 * moment; later calls reuse it even if they pass another key.
	 */
	static CardCloudManager cardCloudManager;
	
	/**
	 * Static so the static decode methods can reach them; each discern call replaces the previous
	 * callback, so only the latest caller is answered.
	 */
	public static Function discernBCardCallback;
	public static Function discernIdCardCallback;
	
	/**
	 * Item indices of the chooser dialog; they must match the order of its contents array, where
	 * index 0 is the album and index 1 the camera.
	 */
	final static int CODE_ALBUM = 0;// 选择相册
	final static int CODE_CAMERA = 1;// 拍照
	
	/**
	 * Starts from the configured key and is overwritten by a "key" member of the request object
	 * when one is given.
	 */
	String key = AppConfig.getInstance().hwCardKey;
	
	public JSHwCardUtil(){
		
	}

	public JSHwCardUtil(JSWindowValue p_glob_)
	{
		glob_ = p_glob_;
	}
	
	@Override
	public String getClassName()
	{
		return "JSHwCardUtil";
	}
	
	/**
	 * Exposed to scripts through Rhino's jsFunction_ naming. objs[0] is an options object
	 * serialised to JSON and objs[1] is the callback; "type" 1 opens the camera, 2 opens the
	 * gallery, and any other value, including a missing type, shows the chooser.
	 */
	public void jsFunction_discernBCard(Object[] objs) {
		String json = org.mozilla.javascript.Context.jsonToString(objs[0]);
		
		try {
			JSONObject js = new JSONObject(json);
			String code;
			// 拍照还是图片选择
			try {
				// A missing or unreadable type falls back to "0", which leads to the chooser
				// dialog.
				code=js.getString("type");
			} catch (Exception e) {
				code="0";
			}
			try {
				key=js.getString("key");
			} catch (Exception e) {
			}
			
			// Set before any activity starts so startDecodeNameCard can find it; if parsing fails
			// this line is never reached and the previous callback stays.
			discernBCardCallback = JSUtil.getParamFunction(objs, 1);
			final Context context = ClientContext.getCurrentContext();

			if (cardCloudManager == null) {
				cardCloudManager = new CardCloudManager(context, key);
			}
			
			if (code.equals("1")) {
				// 拍照
				final String filePath = AppConfig.getRootPath() + "data/tmp/hwtemp.jpg";
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
				// The photo goes to a fixed file under the app root. Its URI is kept in AppConfig
				// because the decode step gets no data Intent back from the camera.
				AppConfig.capturedPhotoUri = Uri.fromFile(new File(filePath)); 
				intent.putExtra(MediaStore.EXTRA_OUTPUT, AppConfig.capturedPhotoUri);
				((Activity) context).startActivityForResult(intent, GaeaAndroid.REQUEST_NAME_CARD);
			} else if (code.equals("2")) {
				// 相册
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_PICK);
				intent.setType("image/*"); // 查看类型
				((Activity) context).startActivityForResult(intent, GaeaAndroid.REQUEST_NAME_CARD);
			} else {
				// 弹框 点击相册或者拍照
				String[] contents = { "相册", "拍照" };
				// Both choices start with the same request code as the direct paths, so the result
				// is handled the same way whichever route was taken.
				new AlertDialog.Builder(ClientContext.getCurrentContext())
						.setTitle("选择图片来源")
						.setItems(contents,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (which == CODE_ALBUM) {
											Intent intent = new Intent();
											intent.setAction(Intent.ACTION_PICK);
											intent.setType("image/*"); 
											((Activity) context).startActivityForResult(intent,
													GaeaAndroid.REQUEST_NAME_CARD);
										} else if (which == CODE_CAMERA) {
											String filePath = AppConfig.getRootPath() + "data/tmp/hwtemp.jpg";
											Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
											intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
											AppConfig.capturedPhotoUri = Uri.fromFile(new File(filePath)); 
											intent.putExtra(MediaStore.EXTRA_OUTPUT, 
													AppConfig.capturedPhotoUri);
											((Activity) context).startActivityForResult(intent,
													GaeaAndroid.REQUEST_NAME_CARD);
										}
									}
								}).create().show();
			}
		} catch (JSONException e) {
			// Only the JSONObject constructor can reach this catch, since the member reads catch
			// their own exceptions; no callback is called.
			LogUtil.log("输入参数不是合法的json格式"+json);
			return;
		}
		
	}
	/**
	 * Takes the picker's result Intent, or null after a camera capture. A non-null Intent is
	 * treated as a gallery pick, and its content URI is turned into a file path through the
	 * MediaStore DATA column; otherwise the stored camera URI is used.
	 */
	public static void startDecodeNameCard(Intent data){
		final String language="chns";
		if(data!=null){  
			Uri uri = data.getData();  
			Context context=ClientContext.getCurrentContext();
			String[] proj = {MediaStore.Images.Media.DATA};
			Cursor cursor = context.getContentResolver().query(uri, proj, null,
					null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// The first row is assumed to hold the picked image.
			cursor.moveToFirst();
			final String filePath = cursor.getString(column_index);
			cursor.close();

			// Recognition runs on a new thread, and the callback is posted to
			// CommonUtil.mainHandler rather than called from that thread.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					String resultStr = cardCloudManager.recognizeBusinessCard(language,filePath);
					try {
						// The reply keeps its own members and gains errCode and errMsg copied from
						// code and result; for example {"code":"0","result":"x"} is passed on with
						// code "0", result "x", errCode "0" and errMsg "x".
						JSONObject object = new JSONObject(resultStr);
						object.put("errCode",object.getString("code"));
						object.put("errMsg",object.getString("result"));
						
						CommonUtil.mainHandler.post(new Runnable() {
							@Override
							public void run() {
								NativeJson js=new NativeJson(object.toString());
								discernBCardCallback.call(new Object[]{js});
							}
						});
					} catch (JSONException e) {
						// A reply without code and result calls back with errCode "-1" and the reply as errMsg.
						CommonUtil.mainHandler.post(() -> discernBCardCallback.call(new Object[]{new NativeJson("{\"errCode\":\"-1\",\"errMsg\":" + JSONObject.quote(resultStr) + "}")}));
					}
				}
			}).start();
		}else if(AppConfig.capturedPhotoUri!=null){
			final String path = AppConfig.capturedPhotoUri.getPath();
			// Cleared before the checks, so a later null-data call cannot decode the same photo
			// twice and an early return below leaves nothing stale.
			AppConfig.capturedPhotoUri = null;
			if (path == null || path.length()<=0){
				return;
			}
			
			File file = new File(path);
			// If the camera wrote no photo, the file is missing, or empty when the platform made it for
			// the camera (targetSdk < 30 on Android 11+), and no callback fires. A cancel never gets here.
			if (file == null || file.length() == 0){
				return;
			}
		
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					String resultStr = cardCloudManager.recognizeBusinessCard(language,path);
					try {
						JSONObject object = new JSONObject(resultStr);
						object.put("errCode",object.getString("code"));
						object.put("errMsg",object.getString("result"));
						
						CommonUtil.mainHandler.post(new Runnable() {
							@Override
							public void run() {
								NativeJson js=new NativeJson(object.toString());
								discernBCardCallback.call(new Object[]{js});
							}
						});
					} catch (JSONException e) {
						// A reply without code and result calls back with errCode "-1" and the reply as errMsg.
						CommonUtil.mainHandler.post(() -> discernBCardCallback.call(new Object[]{new NativeJson("{\"errCode\":\"-1\",\"errMsg\":" + JSONObject.quote(resultStr) + "}")}));
					}
				}
			}).start();
		}

	}
	
	/**
	 * Chooses the source the same way as jsFunction_discernBCard, but stores the callback in
	 * discernIdCardCallback and starts activities with REQUEST_ID_CARD. Both flows share the
	 * manager, the temporary photo file and AppConfig.capturedPhotoUri.
	 */
	public void jsFunction_discernIdCard(Object[] objs) {
		String json = org.mozilla.javascript.Context.jsonToString(objs[0]);
		
		try {
			JSONObject js = new JSONObject(json);
			String code;
			// 拍照还是图片选择
			try {
				code=js.getString("type");
			} catch (Exception e) {
				code="0";
			}
			try {
				key=js.getString("key");
			} catch (Exception e) {
			}
			
			discernIdCardCallback = JSUtil.getParamFunction(objs, 1);
			final Context context = ClientContext.getCurrentContext();

			if (cardCloudManager == null) {
				cardCloudManager = new CardCloudManager(context, key);
			}
			
			if (code.equals("1")) {
				// 拍照
				final String filePath = AppConfig.getRootPath() + "data/tmp/hwtemp.jpg";
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
				AppConfig.capturedPhotoUri = Uri.fromFile(new File(filePath)); 
				intent.putExtra(MediaStore.EXTRA_OUTPUT, AppConfig.capturedPhotoUri);
				((Activity) context).startActivityForResult(intent, GaeaAndroid.REQUEST_ID_CARD);
			} else if (code.equals("2")) {
				// 相册
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_PICK);
				intent.setType("image/*"); // 查看类型
				((Activity) context).startActivityForResult(intent, GaeaAndroid.REQUEST_ID_CARD);
			} else {
				// 弹框 点击相册或者拍照
				String[] contents = { "相册", "拍照" };
				new AlertDialog.Builder(ClientContext.getCurrentContext())
						.setTitle("选择图片来源")
						.setItems(contents,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (which == CODE_ALBUM) {
											Intent intent = new Intent();
											intent.setAction(Intent.ACTION_PICK);
											intent.setType("image/*"); 
											((Activity) context).startActivityForResult(intent,
													GaeaAndroid.REQUEST_ID_CARD);
										} else if (which == CODE_CAMERA) {
											String filePath = AppConfig.getRootPath() + "data/tmp/hwtemp.jpg";
											Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
											intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
											AppConfig.capturedPhotoUri = Uri.fromFile(new File(filePath)); 
											intent.putExtra(MediaStore.EXTRA_OUTPUT, 
													AppConfig.capturedPhotoUri);
											((Activity) context).startActivityForResult(intent,
													GaeaAndroid.REQUEST_ID_CARD);
										}
									}
								}).create().show();
			}
		} catch (JSONException e) {
			LogUtil.log("输入参数不是合法的json格式"+json);
			return;
		}
	}
	
	/**
	 * Mirrors startDecodeNameCard but calls recognizeIdCard, which takes no language, and reports
	 * errCode as a number.
	 */
	public static void startDecodeIdCard(Intent data){
		if(data!=null){  
			Uri uri = data.getData();  
			Context context=ClientContext.getCurrentContext();
			String[] proj = {MediaStore.Images.Media.DATA};
			Cursor cursor = context.getContentResolver().query(uri, proj, null,
					null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			final String filePath = cursor.getString(column_index);
			cursor.close();
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					String resultStr = cardCloudManager.recognizeIdCard(filePath);
					try {
						// For example code "0" gives errCode 0 as a JSON number, while code "ok"
						// throws NumberFormatException and leads to the -1 reply below.
						JSONObject object = new JSONObject(resultStr);
						// errCode becomes an integer here.
						object.put("errCode",Integer.parseInt(object.getString("code")));
						object.put("errMsg",object.getString("result"));
						
						CommonUtil.mainHandler.post(new Runnable() {
							@Override
							public void run() {
								NativeJson js=new NativeJson(object.toString());
								discernIdCardCallback.call(new Object[]{js});
							}
						});
					} catch (JSONException | NumberFormatException e) {
						// A reply without code and result, or with a code that is not a number, calls back with errCode -1.
						CommonUtil.mainHandler.post(() -> discernIdCardCallback.call(new Object[]{new NativeJson("{\"errCode\":-1,\"errMsg\":" + JSONObject.quote(resultStr) + "}")}));
					}
				}
			}).start();
		}else if(AppConfig.capturedPhotoUri!=null){
			final String path = AppConfig.capturedPhotoUri.getPath();
			// As in the name-card flow, the stored camera URI is used up here, whichever card type
			// it was captured for.
			AppConfig.capturedPhotoUri = null;
			if (path == null || path.length()<=0){
				return;
			}
			
			File file = new File(path);
			if (file == null || file.length() == 0){
				return;
			}
		
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					String resultStr = cardCloudManager.recognizeIdCard(path);
					try {
						JSONObject object = new JSONObject(resultStr);
						object.put("errCode",Integer.parseInt(object.getString("code")));
						object.put("errMsg",object.getString("result"));
						
						CommonUtil.mainHandler.post(new Runnable() {
							@Override
							public void run() {
								NativeJson js=new NativeJson(object.toString());
								discernIdCardCallback.call(new Object[]{js});
							}
						});
					} catch (JSONException | NumberFormatException e) {
						// A reply without code and result, or with a code that is not a number, calls back with errCode -1.
						CommonUtil.mainHandler.post(() -> discernIdCardCallback.call(new Object[]{new NativeJson("{\"errCode\":-1,\"errMsg\":" + JSONObject.quote(resultStr) + "}")}));
					}
				}
			}).start();
		}

	}
	
}
