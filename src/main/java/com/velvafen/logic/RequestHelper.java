package com.velvafen.logic;

import com.alibaba.fastjson.JSON;
import com.velvafen.http.AFHttpRequest;
import com.velvafen.http.RequestCallback;
import com.velvafen.model.JsonRet;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

import net.tsz.afinal.http.AjaxParams;

/**
 * 系统发送请求的辅助类
 */
public abstract class RequestHelper {

	/**
	 * 转换成json格式
	 * 
	 * @param data
	 */
	public static String toJson(Object data) {
		// Every request sends its params as this single JSON string under the jsonRst key.
		JsonRet ret = new JsonRet();
		ret.setJsonRst(data);
		return JSON.toJSONString(ret);
	}

	/**
	 * 创建一个HashMap<String, Object>.
	 */
	public static HashMap<String, Object> newMap() {
		return new HashMap<String, Object>();
	}
	/**
	 * 
	 * @param requestCode 请求代码
	 * @param callBack RequestCallback接口
	 * @param uri 路径
	 * @param params 请求参数
	 */
	public static void sendRequest(int requestCode, RequestCallback callBack,
			String uri, Object params) {
		// A null file means a plain form post without an attachment.
		sendRequestWithFile(requestCode, callBack, uri, params, null, null);
	}

	/**
	 * 
	 * @param requestCode 请求代码
	 * @param callBack RequestCallback接口
	 * @param uri 路径
	 * @param params 请求参数
	 * @param fileName 指定的文件名
	 * @param file 文件
	 */
	public static void sendRequestWithFile(int requestCode,
			RequestCallback callBack, String uri, Object params,
			String fileName, File file) {
		AjaxParams ajaxParams = RequestHelper.newAjaxParams();
		ajaxParams.put("jsonRst", RequestHelper.toJson(params));
		// A null or missing file is skipped and the request is still sent without it. If the file
		// vanishes after the check, the exception is only logged.
		if (file != null && file.exists()) {
			try {
				ajaxParams.put(fileName, file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		AFHttpRequest request = new AFHttpRequest(requestCode, callBack, uri);
		// Results come back to callBack tagged with requestCode.
		request.post(ajaxParams);
	}

	/**
	 * 
	 * @param requestCode
	 *            请求代码
	 * @param callBack RequestCallback接口
	 * @param uri 路径
	 * @param params 请求参数
	 */
	public static void sendMapRequest(int requestCode, RequestCallback callBack,
			String uri, HashMap<String, Object> params) {
		sendMapRequestWithFile(requestCode, callBack, uri, params, null, null);
	}

	/**
	 * 
	 * @param requestCode 请求代码
	 * @param callBack RequestCallback接口
	 * @param uri 路径
	 * @param params 请求参数
	 * @param fileName 指定的文件名
	 * @param file 文件
	 */
	public static void sendMapRequestWithFile(int requestCode,
			RequestCallback callBack, String uri, HashMap<String, Object> params,
			String fileName, File file) {
		// The map is treated as any other params object and gets the same JSON wrapping.
		sendRequestWithFile(requestCode, callBack, uri, params, fileName, file);
	}

	public static void sendParamsRequest(int requestCode,
			RequestCallback callBack, String uri, AjaxParams ajaxParams,
			Object params) {
		// Adds jsonRst to the caller's own AjaxParams, so fields or files put there beforehand go
		// in the same post.
		ajaxParams.put("jsonRst", RequestHelper.toJson(params));
		AFHttpRequest request = new AFHttpRequest(requestCode, callBack, uri);
		request.post(ajaxParams);
	}
	public static AjaxParams newAjaxParams() {
		return new AjaxParams();
	}
}
