/*
 * Scriptable image picker. It prepares a per-session folder, writes that folder's name into a
 * usepath file, and on start hands the picker settings and the folder to AppUtil.startImageChoice,
 * along with the number of files already in the folder. getFilePaths rebuilds the file list of the
 * current folder on every call, and start calls it to refresh that count. Setting path creates a
 * new session folder under the given directory.
 */
package com.welmerex.gaea.client.html.js;

import android.content.Context;

import com.welmerex.gaea.client.base.ActivityProvider;
import com.welmerex.gaea.client.base.GaeaAndroid;
import com.welmerex.gaea.client.common.AppConfig;
import com.welmerex.gaea.client.html.PageWindow;
import com.welmerex.gaea.client.html.view.HtmlView;
import com.welmerex.gaea.client.util.AppUtil;
import com.welmerex.gaea.client.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptableObject;

public class JSImageChoiceValue extends ScriptableObject {

	private static final long serialVersionUID = 112312321313L;
	String path_;
	PageWindow page_;
	int compress =100; // 压缩质量 0-100
	Function onCallBack_;
	int nums_; // 最多选择图片个数
	int pwidth_;// 缩放大小
	ArrayList paths; //返回的图片存储地址
	String rootPath; // 获取文件目录

	/**
	 * Order matters: page_ must be set before createSessionFolder. rootPath is still null here, so
	 * the folder goes under the default data/tmp/ directory. nums_ defaults to 5 and pwidth_ to 0.
	 */
	public JSImageChoiceValue(JSWindowValue glob_, Object[] args) {
		super();
		this.glob_ = glob_;
		this.page_ = glob_.getPageWindow();
		nums_ = 5;
		pwidth_ = 0;
		createSessionFolder();
		paths = new ArrayList();
		path_ = AppConfig.getRootPath() + "data/tmp/";
	 }
	
	/**
	 * Leaves page_, paths and rootPath unset, so start and getFilePaths rely on the two-argument
	 * constructor.
	 */
	public JSImageChoiceValue() { }
	
	public JSImageChoiceValue(JSWindowValue glob_) {
		super();
		this.glob_=glob_;
	}
	
	@Override
	public String getClassName() {
		return "ImageChoice";
	}
	
	public void createSessionFolder(){
		// 如果不存在则创建文件目录
		if(rootPath!=null&&rootPath.length()>0){
			rootPath = page_.getDocument().resolvePath(rootPath);
		}else{
			rootPath = AppConfig.getRootPath() + "data/tmp/";
		}
		// 创建usepath文件
		String usePath = rootPath + "usepath";
		File file = new File(usePath);
		// usepath is a plain file in the base directory; writeText below stores the newest session
		// folder name in it.
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// 获取当前时间 yyyymmddHHMMSS格式
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");  
	    String time = sf.format(Calendar.getInstance().getTime());
	    // 拼接文件名去创建文件夹
		String folderName = page_.appId + time;
		FileUtil.writeText(usePath, folderName);
		// 重新拼接rootPath
		rootPath = rootPath + folderName+"/";
		file = new File(rootPath);
		// 不存在创建文件夹
		if(!file.exists()){
			file.mkdirs();
		}
	}
	
	public void jsSet_path(String url) {
		if (url != null && url.length() > 0) {
			path_ = url;
			// 获取文件目录
			rootPath = url + "/";
			createSessionFolder();
		} else {
			path_ = AppConfig.getRootPath() + "data/tmp/";
			rootPath = path_ + "/";
			createSessionFolder();
		}
	}

	public String jsGet_path() {
		return path_;
	}

	public void jsSet_nums(int imgsNum) {
		this.nums_ = imgsNum;
	}

	public Object jsGet_nums() {
		return nums_;
	}

	public void jsSet_pwidth(int width) {
		pwidth_ = width;
	}

	public Object jsGet_pwidth() {
		return pwidth_;
	}

	public String jsGet_objName() {
		return "imagechoice";
	}

	public void jsSet_onCallback(Function callBack) {
		this.onCallBack_ = callBack;
	}

	public void jsFunction_start() {
		Context context = ActivityProvider.getContext();
		HtmlView htmlView = null;
		if (page_ != null) {
			htmlView = page_.getDocument().getRootView();
		}
		
		page_.imageChoiceCallback = onCallBack_;
		// 用于更新文件个数
		jsFunction_getFilePaths();
		AppUtil.startImageChoice(context, pwidth_, compress, nums_, GaeaAndroid.REQUEST_IMAGE_CHOICE,
				rootPath, htmlView,paths.size());
	}
	
	public Object jsFunction_getFilePaths(){
		// 每次重新获取一遍paths数组
		paths.clear();
		NativeArray na;
		// No folder, a folder that doesn't exist, or a null listFiles result all yield an empty
		// array.
		if(rootPath==null||rootPath.length()<=0){
			na = new NativeArray(paths.toArray());
		}else{
			File file = new File(rootPath);
			File[] files = null;
			if(file.exists()&&rootPath!=null){
				files = file.listFiles();
			}
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					paths.add(files[i].getAbsolutePath());
				}
			}
			na = new NativeArray(paths.toArray());
		}
		return na;
	}
}
