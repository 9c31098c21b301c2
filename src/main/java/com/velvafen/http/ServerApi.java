/*
 * Builds and sends the app's server requests as static calls on a RequestHelper subclass. Each
 * method packs its arguments into either a parameter map or AjaxParams. In AjaxParams a JSON body
 * travels under the "jsonRst" key alongside any file parts. The method then hands this to an
 * inherited send helper, or builds an FHttpRequest and posts it itself, pairing a numeric request
 * code with a fixed endpoint path and the caller's RequestCallback. The class keeps no state; only
 * updateHeadPhoto and updateUserInfo read the user id themselves, from UserPrefs. When attaching a
 * file throws FileNotFoundException, the trace is printed and the request is still sent without
 * that part.
 */
package com.velvafen.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.velvafen.logic.RequestHelper;
import com.velvafen.model.ATUser;
import com.velvafen.model.ApplyBusiness;
import com.velvafen.model.BusinessPhotoCommit;
import com.velvafen.model.BusinessPhotoManage;
import com.velvafen.util.prefs.UserPrefs;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * Inherits newMap, newAjaxParams, toJson and the send helpers from RequestHelper, which is why
 * every method here calls them without qualification.
 */
public class ServerApi extends RequestHelper {

	/**
	 * 车辆更换意向或删除车辆
	 * @param rc
	 * @param uid
	 * @param id
	 * @param changeCarIntention
	 * @param delFlg
	 */
	public static void updateCarInfo(RequestCallback rc, String uid, String id, int changeCarIntention, int delFlg) {
		// The map keys are the field names the server receives, so each string must stay exactly
		// as written; both int flags go into the same request under code 100037.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("id", id);
		map.put("changeCarIintention", changeCarIntention);
		map.put("delFlg", delFlg);
		sendMapRequest(100037, rc, "http://203.0.113.1:8080/ddserver//updateCarInfoById.shtml", map);
	}
	
	/**
	 * 预约服务
	 * @param rc
	 * @param uid
	 * @param serviceId
	 * @param time
	 * @param userMobile
	 */
	public static void orderBusinessService(RequestCallback rc, String uid, String serviceId, int time, String userMobile) {
		// All four values go into one map under code 100010; time is passed as the caller's int
		// without any conversion here.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("serviceId", serviceId);
		map.put("time", time);
		map.put("userMobile", userMobile);
		sendMapRequest(100010, rc, "http://203.0.113.1:8080/ddserver//OrderBusinessService.shtml", map);
	}
	
	/**
	 * 删除相册图片
	 * @param rc
	 * @param uid
	 * @param buId
	 * @param id
	 */
	public static void deleteBusinessAlbumPhoto(RequestCallback rc, String uid, String buId, String id) {
		// The photo is identified by id together with its business buId and the caller's uid, sent
		// under code 100013.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("buId", buId);
		map.put("id", id);
		sendMapRequest(100013, rc, "http://203.0.113.1:8080/ddserver//deleteBusinessAlbumById.shtml", map);
	}
	
	/**
	 * Reads uid from UserPrefs instead of taking it as a parameter, sends it as JSON under
	 * "jsonRst" with the image as the "headPhoto" part, and posts under code 110 with
	 * FHttpRequest's default loading setting.
	 */
	public static void updateHeadPhoto(Context context, RequestCallback rc, String headPhotoPath) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		UserPrefs userPrefs = new UserPrefs(context);
		map.put("uid", userPrefs.getUid());
		AjaxParams params = new AjaxParams();
		params.put("jsonRst", toJson(map));
		try {
			// Building the File never fails on a missing path; the put does, and then the request
			// still posts carrying only the uid.
			params.put("headPhoto", new File(headPhotoPath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		FHttpRequest request = new FHttpRequest(context, rc, 110, "http://203.0.113.1:8080/ddserver/updateHeadPhoto.shtml", params);
		request.post();
	}
	
	/**
	 * Serializes the caller's registration object into "jsonRst" and attaches the head photo under
	 * code 115; if the file is missing, registration is still posted without it.
	 */
	public static void registerUser(Context context, RequestCallback rc, Object requestObj, String headPhotoPath) {
		AjaxParams params = new AjaxParams();
		params.put("jsonRst", toJson(requestObj));
		try {
			params.put("headPhoto", new File(headPhotoPath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		FHttpRequest request = new FHttpRequest(context, rc, 115, "http://203.0.113.1:8080/ddserver/usrReg.shtml", params);
		request.post();
	}
	
	/**
	 * Login posts under code 101 with setShowLoading(false) and setSuppressErrorToast(true); it is
	 * the only method in this class that calls setSuppressErrorToast.
	 */
	public static void userLogin(Context context, RequestCallback rc, Object requestObj) {
		AjaxParams params = new AjaxParams();
		params.put("jsonRst", toJson(requestObj));
		FHttpRequest request = new FHttpRequest(context, rc, 101, "http://203.0.113.1:8080/ddserver/userLogin.shtml", params);
		request.setShowLoading(false);
		request.setSuppressErrorToast(true);
		request.post();
	}
	
	/**
	 * Updates a single field: key and value become a one-entry map that fastjson turns into a
	 * string before it is stored under "baseInfoSql". For key "nickName" and value "A",
	 * baseInfoSql is the text {"nickName":"A"}. updateBusinessInfo and updateBusinessService put
	 * the map object itself there instead, so the nesting differs between them.
	 */
	public static void updateUserInfo(Context context, RequestCallback rc, String key, String value) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		UserPrefs userPrefs = new UserPrefs(context);
		map.put("uid", userPrefs.getUid());
		HashMap<String, Object> infoMap = new HashMap<String, Object>();
		infoMap.put(key, value);
		map.put("baseInfoSql", JSON.toJSONString(infoMap));
		sendRequest(111, rc, "http://203.0.113.1:8080/ddserver/updateUserInfo.shtml", map);
	}
	
	/**
	 * Posts the caller's object as JSON only, with no file part, under code 117, which
	 * loadNearDynamic also uses.
	 */
	public static void uploadDynamicJson(Context context, RequestCallback rc, Object requestObj) {
		AjaxParams params = new AjaxParams();
		params.put("jsonRst", toJson(requestObj));
		FHttpRequest request = new FHttpRequest(context, rc, 117, "http://203.0.113.1:8080/ddserver/publishDynamic.shtml", params);
		request.setShowLoading(false);
		request.post();
	}
	
	/**
	 * Sends requestObj as JSON and file as the "uploadfile" part to the same endpoint and code 119
	 * as uploadFileByType, but builds and posts the FHttpRequest itself with loading hidden.
	 */
	public static void uploadFileWithJson(Context context, RequestCallback rc, Object requestObj, File file) {
		AjaxParams params = new AjaxParams();
		params.put("jsonRst", toJson(requestObj));
		try {
			params.put("uploadfile", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		FHttpRequest request = new FHttpRequest(context, rc, 119, "http://203.0.113.1:8080/ddserver/uploadFile.shtml", params);
		request.setShowLoading(false);
		request.post();
	}
	
	/**
	 * The endpoint is the base server path, which ends in a slash, followed directly by path;
	 * posted under code 120 with loading hidden.
	 */
	public static void postToPath(Context context, RequestCallback rc, Object requestObj, String path) {
		AjaxParams params = new AjaxParams();
		params.put("jsonRst", toJson(requestObj));
		FHttpRequest request = new FHttpRequest(context, rc, 120, "http://203.0.113.1:8080/ddserver/" + path, params);
		request.setShowLoading(false);
		request.post();
	}
	
	/**
	 * Posts the captcha request object as JSON under code 113, keeping FHttpRequest's default
	 * loading setting.
	 */
	public static void requestCaptcha(Context context, RequestCallback rc, Object requestObj) {
		AjaxParams params = new AjaxParams();
		params.put("jsonRst", toJson(requestObj));
		FHttpRequest request = new FHttpRequest(context, rc, 113, "http://203.0.113.1:8080/ddserver/getCaptcha.shtml", params);
		request.post();
	}
	
	/**
	 * Identical to postToPath apart from the request code, 121.
	 */
	public static void postToPathWithFlag(Context context, RequestCallback rc, Object requestObj, String path) {
		AjaxParams params = new AjaxParams();
		params.put("jsonRst", toJson(requestObj));
		FHttpRequest request = new FHttpRequest(context, rc, 121, "http://203.0.113.1:8080/ddserver/" + path, params);
		request.setShowLoading(false);
		request.post();
	}
	
	/**
	 * Like postToPath but under code 124, and it calls setShowLoading(true) explicitly.
	 */
	public static void postToPathAndSetFlag(Context context, RequestCallback rc, Object requestObj, String path) {
		AjaxParams params = new AjaxParams();
		params.put("jsonRst", toJson(requestObj));
		FHttpRequest request = new FHttpRequest(context, rc, 124, "http://203.0.113.1:8080/ddserver/" + path, params);
		request.setShowLoading(true);
		request.post();
	}
	
	/**
	 * Captcha check posted under code 114 with the default loading setting.
	 */
	public static void requestCaptchaCheck(Context context, RequestCallback rc, Object requestObj) {
		AjaxParams params = new AjaxParams();
		params.put("jsonRst", toJson(requestObj));
		FHttpRequest request = new FHttpRequest(context, rc, 114, "http://203.0.113.1:8080/ddserver/checkCaptcha.shtml", params);
		request.post();
	}
	
	/**
	 * Password reset posted under code 3000 with the default loading setting.
	 */
	public static void requestPasswordReset(Context context, RequestCallback rc, Object requestObj) {
		AjaxParams params = new AjaxParams();
		params.put("jsonRst", toJson(requestObj));
		FHttpRequest request = new FHttpRequest(context, rc, 3000, "http://203.0.113.1:8080/ddserver/pwdRst.shtml", params);
		request.post();
	}
	
	/**
	 * Start-up call posted under code 116 with loading hidden.
	 */
	public static void projectStartUp(Context context, RequestCallback rc, Object requestObj) {
		AjaxParams params = new AjaxParams();
		params.put("jsonRst", toJson(requestObj));
		FHttpRequest request = new FHttpRequest(context, rc, 116, "http://203.0.113.1:8080/ddserver/projectStartUp.shtml", params);
		request.setShowLoading(false);
		request.post();
	}
	
	/**
	 * @param context
	 * @param rc
	 * @param requestObj
	 */
	@Deprecated
	public static void loadUserDetailLegacy(Context context, RequestCallback rc, Object requestObj) {
		// Sends requestObj unchanged through sendRequest with code 106 and the same endpoint as
		// loadUserDetail, which instead builds its map from explicit arguments.
		sendRequest(106, rc, "http://203.0.113.1:8080/ddserver/getDetailedUserInfo.shtml", requestObj);
	}
	
	public static void loadNearDynamic(Context context, RequestCallback rc, Object requestObj) {
		// Shares code 117 with uploadDynamicJson even though the endpoints differ.
		sendRequest(117, rc, "http://203.0.113.1:8080/ddserver/getNearDynamic.shtml", requestObj);
	}
	
	public static void loadUserByAccountNum(Context context, RequestCallback rc, Object requestObj) {
		// Looks a user up by account number under code 122, passing requestObj through unchanged.
		sendRequest(122, rc, "http://203.0.113.1:8080/ddserver/getDetailedUserInfoByAccountNum.shtml", requestObj);
	}
	
	/**
	 * @param context
	 * @param rc
	 * @param requestObj
	 */
	public static void setHiddenModel(Context context, RequestCallback rc, Object requestObj) {
		// Passes requestObj through unchanged under code 333.
		sendRequest(333, rc, "http://203.0.113.1:8080/ddserver/hiddenModelSet.shtml", requestObj);
	}
	
	/**
	 * @param context
	 * @param rc
	 * @param requestObj
	 */
	public static void deleteAlum(Context context, RequestCallback rc, Object requestObj) {
		// Passes requestObj through unchanged under code 555.
		sendRequest(555, rc, "http://203.0.113.1:8080/ddserver/deleteAlumById.shtml", requestObj);
	}
	
	/**
	 * 商家申请
	 * @param rc
	 * @param business
	 */
	public static void applyBusiness(RequestCallback rc, ApplyBusiness business) {
		// The three file parts sit in one try, so if one put throws, the later ones are skipped
		// and the application is still sent without them. The ApplyBusiness object itself is
		// passed as the data argument next to the params.
		AjaxParams ajaxParams = newAjaxParams();
		try {
			ajaxParams.put("idcardPositive", business.getIdcardPositive());
			ajaxParams.put("idcardOpposite", business.getIdcardOpposite());
			ajaxParams.put("license", business.getLicense());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		sendParamsRequest(100004, rc, "http://203.0.113.1:8080/ddserver//applyBusinesses.shtml", ajaxParams, business);
	}
	
	/**
	 * 加载车辆品牌
	 * @param rc
	 */
	public static void loadCarBrands(RequestCallback rc, String uid) {
		// Code 100024 is also used by handleBusinessService.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		sendMapRequest(100024, rc, "http://203.0.113.1:8080/ddserver//getCarBrandList.shtml", map);
	}
	
	/**
	 * 上传用户位置
	 * @param rc
	 */
	public static void uploadUserLocation(RequestCallback rc, String uid, double lng, double lat) {
		// Location upload uses request code 0; longitude and latitude are sent as doubles.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("lng", lng);
		map.put("lat", lat);
		sendMapRequest(0, rc, "http://203.0.113.1:8080/ddserver/userUploadLngLat.shtml", map);
	}
	
	/**
	 * 加载周边留言
	 * @param rc
	 */
	public static void loadNearLeaveMessages(RequestCallback rc, String uid, double lat, double lng, int pageNum) {
		// Range is fixed at 100 and page size at 30, so only pageNum and the position vary from
		// call to call.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("range", 100);
		map.put("lat", lat);
		map.put("lng", lng);
		map.put("pageNum", pageNum);
		map.put("pageSize", 30);
		sendMapRequest(100002, rc, "http://203.0.113.1:8080/ddserver//getNearLeaveMessagesList.shtml", map);
	}
	
	/**
	 * 加载周边的商家
	 * @param rc
	 * @param uid 当前用户ID
	 * @param lat
	 * @param lng
	 * @param businessName 商家名称
	 */
	public static void loadNearBusinesses(RequestCallback rc, String uid, double lat, double lng, String businessName, int pageNum) {
		// Same fixed range of 100 as loadNearLeaveMessages but 20 per page; businessName goes into
		// the map as given, including null.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("businessName", businessName);
		map.put("lat", lat);
		map.put("lng", lng);
		map.put("range", 100);
		map.put("pageNum", pageNum);
		map.put("pageSize", 20);
		sendMapRequest(100005, rc, "http://203.0.113.1:8080/ddserver/getNearBusiness.shtml", map);
	}
	
	/**
	 * 加载商家评论
	 * @param rc
	 */
	public static void loadBusinessReviews(RequestCallback rc, String buId, int pageNum) {
		// No uid is sent: reviews are selected by buId alone, 20 per page.
		HashMap<String, Object> map = newMap();
		map.put("buId", buId);
		map.put("pageSize", 20);
		map.put("pageNum", pageNum);
		sendMapRequest(100008, rc, "http://203.0.113.1:8080/ddserver//getBusinessReviewList.shtml", map);
	}
	
	/**
	 * 加载关于我的动态
	 * @param rc
	 * @param uid
	 */
	public static void loadAboutMeDynamics(RequestCallback rc, String uid, int pageNum, int pageSize) {
		// The only list loader in this class whose page size comes from the caller; every other
		// one fixes it at 20 or 30.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("pageNum", pageNum);
		map.put("pageSize", pageSize);
		sendMapRequest(125, rc, "http://203.0.113.1:8080/ddserver/getAboutMeUserDynamic.shtml", map);
	}
	
	/**
	 * 上传文件操作
	 * @param rc
	 * @param uid 用户ID
	 * @param fileType 文件类型
	 * @param filePath 文件路径，可为空
	 */
	public static void uploadFileByType(RequestCallback rc, String uid, int fileType, String filePath) {
		// With a null filePath only uid and filetype are sent; otherwise the file goes under
		// "uploadfile". Shares code 119 and the endpoint with uploadFileWithJson, but sends
		// through sendParamsRequest.
		AjaxParams ajaxParams = newAjaxParams();
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("filetype", fileType);
		if (filePath != null) {
			try {
				ajaxParams.put("uploadfile", new File(filePath));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		sendParamsRequest(119, rc, "http://203.0.113.1:8080/ddserver/uploadFile.shtml", ajaxParams, map);
	}
	
	/**
	 * Lists the photos of business buId for user uid under code 100012.
	 */
	public static void loadBusinessAlbum(RequestCallback rc, String uid, String buId) {
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("buId", buId);
		sendMapRequest(100012, rc, "http://203.0.113.1:8080/ddserver//getBusinessAlbumList.shtml", map);
	}
	
	/**
	 * 加载商家详情
	 * @param rc
	 * @param uid
	 * @param buId
	 */
	public static void loadBusinessDetail(RequestCallback rc, String uid, String buId, double lat, double lng) {
		// The caller's position travels with the two ids under code 100006.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("buId", buId);
		map.put("lat", lat);
		map.put("lng", lng);
		sendMapRequest(100006, rc, "http://203.0.113.1:8080/ddserver//getDetailedBusinessInfo.shtml", map);
	}
	
	/**
	 * 发布动态，含图片内容
	 * @param rc
	 * @param uid 用户ID
	 * @param content 发布内容
	 * @param lat 纬度
	 * @param lng 经度
	 * @param picPath 图片路径，可为空
	 */
	public static void publishDynamicWithPic(RequestCallback rc, String uid, String content, double lat, double lng, String picPath) {
		// Text and position are always sent; the "pic" part is added only when picPath is
		// non-null, and a missing file leaves it out as well.
		AjaxParams ajaxParams = newAjaxParams();
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("content", content);
		map.put("lat", lat);
		map.put("lng", lng);
		if (picPath != null) {
			try {
				ajaxParams.put("pic", new File(picPath));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		sendParamsRequest(100038, rc, "http://203.0.113.1:8080/ddserver/publishDynamic.shtml", ajaxParams, map);
	}
	
	public static void publishDynamicWithAtUsers(RequestCallback rc, String uid, String content, double lat, double lng, 
			String picPath, Integer type, String daTime, List<ATUser> atUsers) {
		// daTime and type are objects and go into the map as given, including null.
		AjaxParams ajaxParams = newAjaxParams();
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("content", content);
		map.put("lat", lat);
		map.put("lng", lng);
		map.put("daTime", daTime);
		map.put("type", type);
		// Joins the mentioned users into two parallel comma-separated strings in list order. For
		// users (id 7, name A) and (id 9, name B) the loop builds "7,9," and "A,B,", and substring
		// drops the final comma, giving "7,9" and "A,B". The size check keeps substring from
		// running on an empty string.
		if (atUsers != null && atUsers.size() != 0) {
			String ids = "";
			String names = "";
			for (int i = 0; i < atUsers.size(); i++) {
				ATUser atUser = atUsers.get(i);
				ids += atUser.getId() + ",";
				names += atUser.getUserName() + ",";
			}
			map.put("atuserId", ids.substring(0, ids.length() - 1));
			map.put("atuserName", names.substring(0, names.length() - 1));
		}
		if (picPath != null) {
			try {
				ajaxParams.put("pic", new File(picPath));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Same endpoint as publishDynamicWithPic but request code 100046 instead of 100038.
		sendParamsRequest(100046, rc, "http://203.0.113.1:8080/ddserver/publishDynamic.shtml", ajaxParams, map);
	}
	
	/**
	 * 添加商家评论
	 * @param rc
	 * @param uid 用户ID
	 * @param buId 商家信息ID
	 * @param score 商家评分
	 * @param evaluation 评价内容
	 */
	public static void addBusinessReview(RequestCallback rc, String uid, String buId, double score, String evaluation) {
		// The score is sent as a double alongside the review text under code 100007.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("buId", buId);
		map.put("score", score);
		map.put("evaluation", evaluation);
		sendMapRequest(100007, rc, "http://203.0.113.1:8080/ddserver//addBusinessReview.shtml", map);
	}
	
	/**
	 * 举报留言操作
	 * @param rc
	 * @param uid 当前用户ID
	 * @param leaveMessageId 留言ID
	 * @param reportFlg 举报标记
	 */
	public static void reportLeaveMessage(RequestCallback rc, String uid, String leaveMessageId, int reportFlg) {
		// reportFlg is passed through as the caller's int under code 100020.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("leaveMessageId", leaveMessageId);
		map.put("reportFlg", reportFlg);
		sendMapRequest(100020, rc, "http://203.0.113.1:8080/ddserver//addLeaveMessagesReport.shtml", map);
	}
	
	/**
	 * 获取用户所有爱车信息
	 * @param rc
	 * @param uid 用户ID
	 */
	public static void loadCarInfoList(RequestCallback rc, String uid) {
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		sendMapRequest(100026, rc, "http://203.0.113.1:8080/ddserver//getCarInfoList.shtml", map);
	}
	
	/**
	 * 修改商家个人信息
	 * @param rc
	 * @param uid
	 * @param buId
	 * @param key
	 * @param value
	 */
	public static void updateBusinessInfo(RequestCallback rc, String uid, String buId, String key, Object value) {
		// key and value form a one-entry map that is nested as a map under "baseInfoSql", not
		// pre-serialized as in updateUserInfo. Code 100025 is also used by
		// applyDadaAuthentication.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("buId", buId);
		HashMap<String, Object> infoMap = newMap();
		infoMap.put(key, value);
		map.put("baseInfoSql", infoMap);
		sendMapRequest(100025, rc, "http://203.0.113.1:8080/ddserver//updateBusinessInfo.shtml", map);
	}
	
	/**
	 * 申请认证
	 * @param rc
	 * @param uid 用户ID
	 * @param carName 车辆名称
	 * @param carBrandId 车辆品牌ID
	 * @param driversLicensePath 驾驶证图片路径，可为空
	 * @param drivingLicensePath 行驶证图片路径
	 */
	public static void applyDadaAuthentication(RequestCallback rc, String uid, String carName, String carBrandId, String driversLicensePath, String drivingLicensePath) {
		// The drivers-license path may be null, but drivingLicensePath must not be: new File(null)
		// throws NullPointerException, and that exception is not caught.
		AjaxParams ajaxParams = newAjaxParams();
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("carBrandId", carBrandId);
		map.put("carName", carName);
		try {
			// Both puts share one try, so if the drivers-license file is missing, the
			// driving-license put is skipped and the request goes out with neither file.
			if (driversLicensePath != null) {
				ajaxParams.put("driversLicense", new File(driversLicensePath));
			}
			ajaxParams.put("drivingLicense", new File(drivingLicensePath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		sendParamsRequest(100025, rc, "http://203.0.113.1:8080/ddserver//dadaAuthenticationApply.shtml", ajaxParams, map);
	}
	
	public static void loadFriendsLeaveMessages(RequestCallback rc, String uid, double lat, double lng, int pageNum) {
		// Friends' messages come 30 per page and, unlike loadNearLeaveMessages, no range key is
		// sent.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("lat", lat);
		map.put("lng", lng);
		map.put("pageNum", pageNum);
		map.put("pageSize", 30);
		sendMapRequest(100003, rc, "http://203.0.113.1:8080/ddserver//getFriendsLeaveMessagesList.shtml", map);
	}
	
	public static void loadMeLeaveMessages(RequestCallback rc, String uid, double lat, double lng, int pageNum) {
		// The caller's own messages come 20 per page under code 100017.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("lat", lat);
		map.put("lng", lng);
		map.put("pageNum", pageNum);
		map.put("pageSize", 20);
		sendMapRequest(100017, rc, "http://203.0.113.1:8080/ddserver//getMeLeaveMessagesList.shtml", map);
	}
	
	/**
	 * 获取他人个人信息
	 * @param rc RequestCallback
	 * @param uid 用户ID
	 * @param touid 要查询的用户ID
	 */
	public static void loadUserDetail(RequestCallback rc, String uid, String touid, double lat, double lng) {
		// Uses code 106 and the endpoint shared with loadUserDetailLegacy, but builds the map from
		// explicit ids and position.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("touid", touid);
		map.put("lat", lat);
		map.put("lng", lng);
		sendMapRequest(106, rc, "http://203.0.113.1:8080/ddserver/getDetailedUserInfo.shtml", map);
	}
	
	/**
	 * 获取留言详情
	 * @param rc
	 * @param uid
	 * @param id 留言ID
	 */
	public static void loadLeaveMessageDetail(RequestCallback rc, String uid, String id) {
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("id", id);
		sendMapRequest(100014, rc, "http://203.0.113.1:8080/ddserver//getLeaveMessagesDetailsById.shtml", map);
	}
	
	public static void replyLeaveMessage(RequestCallback rc, String uid, String fid, String rid, String content) {
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("fid", fid);
		map.put("rid", rid);
		map.put("content", content);
		sendMapRequest(100015, rc, "http://203.0.113.1:8080/ddserver//replyLeaveMessages.shtml", map);
	}
	
	public static void handleBusinessService(RequestCallback rc, String uid, String oid, String buid) {
		// Code 100024 is also used by loadCarBrands.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("oid", oid);
		map.put("buid", buid);
		sendMapRequest(100024, rc, "http://203.0.113.1:8080/ddserver//handleBusinessService.shtml", map);
	}
	
	public static void deleteLeaveMessage(RequestCallback rc, String uid, String id) {
		// Same endpoint as removeLeaveMessage, which differs only in its request code, 100019.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("id", id);
		sendMapRequest(100018, rc, "http://203.0.113.1:8080/ddserver//deleteLeaveMessageById.shtml", map);
	}
	
	public static void changePassword(RequestCallback rc, String uid, String oldPassword, String newPassword) {
		// Both passwords go into the map as the caller's strings under code 100021.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("oldPassword", oldPassword);
		map.put("newPassword", newPassword);
		sendMapRequest(100021, rc, "http://203.0.113.1:8080/ddserver/updatePassword.shtml", map);
	}
	
	/**
	 * 用户加载订单列表
	 * @param rc
	 * @param uid
	 * @param handled 是否已处理
	 * @param pageNum
	 */
	public static void loadUserOrders(RequestCallback rc, String uid, boolean handled, int pageNum) {
		// handled true is sent as handleFlg 1 and false as 0; code 100023 is shared with
		// loadBusinessOrders.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("handleFlg", handled ? 1 : 0);
		map.put("pageNum", pageNum);
		map.put("pageSize", 20);
		sendMapRequest(100023, rc, "http://203.0.113.1:8080/ddserver//getUserOrder.shtml", map);
	}
	
	/**
	 * 商家加载订单列表
	 * @param rc
	 * @param uid
	 * @param handled 是否已处理
	 * @param pageNum
	 */
	public static void loadBusinessOrders(RequestCallback rc, String uid, boolean handled, int pageNum) {
		// Same map and code as loadUserOrders; only the endpoint differs.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("handleFlg", handled ? 1 : 0);
		map.put("pageNum", pageNum);
		map.put("pageSize", 20);
		sendMapRequest(100023, rc, "http://203.0.113.1:8080/ddserver//getBusinessOrder.shtml", map);
	}
	
	public static void loadUserDynamics(RequestCallback rc, String uid, String touid, int pageNum) {
		// touid selects whose dynamics are listed, 20 per page.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("touid", touid);
		map.put("pageNum", pageNum);
		map.put("pageSize", 20);
		sendMapRequest(100039, rc, "http://203.0.113.1:8080/ddserver/getUserDynamicList.shtml", map);
	}
	
	/**
	 * 删除动态
	 * @param rc
	 * @param uid
	 * @param id 动态ID
	 */
	public static void deleteUserDynamic(RequestCallback rc, String uid, String id) {
		// Removes dynamic id for uid under code 100040.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("id", id);
		sendMapRequest(100040, rc, "http://203.0.113.1:8080/ddserver/deleteUserDynamic.shtml", map);
	}
	
	public static void deleteUserDynamicAlt(RequestCallback rc, String uid, String id) {
		// Same endpoint and map as deleteUserDynamic; only the request code, 1599184, differs.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("id", id);
		sendMapRequest(1599184, rc, "http://203.0.113.1:8080/ddserver/deleteUserDynamic.shtml", map);
	}
	
	public static void updateBusinessHeadPhoto(RequestCallback rc, String uid, String buId, String headPhotoPath) {
		// The "headPhoto" part is optional: with a null path only uid and buId are sent.
		AjaxParams ajaxParams = newAjaxParams();
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("buId", buId);
		if (headPhotoPath != null) {
			try {
				ajaxParams.put("headPhoto", new File(headPhotoPath));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		sendParamsRequest(100032, rc, "http://203.0.113.1:8080/ddserver//updateBusinessBaseInfoHeadPhoto.shtml", ajaxParams, map);
	}
	
	/**
	 * 动态点赞或取消赞操作
	 * @param rc
	 * @param uid
	 * @param dynamicId 动态ID
	 * @param type 操作类型
	 */
	public static void praiseUserDynamic(RequestCallback rc, String uid, String dynamicId, int type) {
		// type is passed through as the caller's int, and the same endpoint serves both values.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("dynamicId", dynamicId);
		map.put("type", type);
		sendMapRequest(100043, rc, "http://203.0.113.1:8080/ddserver/userDynamicPraise.shtml", map);
	}
	
	public static void replyUserDynamic(RequestCallback rc, String uid, String id, String fid, String touid, String content, double lat, double lng) {
		// id, fid and touid are passed through unchanged, together with the replier's position.
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("id", id);
		map.put("fid", fid);
		map.put("touid", touid);
		map.put("content", content);
		map.put("lat", lat);
		map.put("lng", lng);
		sendMapRequest(100044, rc, "http://203.0.113.1:8080/ddserver/replyUserDynamic.shtml", map);
	}
	
		/**
		 * 加载动态详情
		 * @param rc
		 */
		public static void loadUserDynamicDetail(RequestCallback rc, String uid, String dynamicId) {
			// Loads one dynamic by dynamicId under code 100042.
			HashMap<String, Object> map = newMap();
			map.put("uid", uid);
			map.put("dynamicId", dynamicId);
			sendMapRequest(100042, rc, "http://203.0.113.1:8080/ddserver/getUserDynamicDetail.shtml", map);
		}
		
		/**
		 * 加载动态点赞者列表
		 * @param rc
		 * @param uid
		 * @param dynamicId
		 * @param pageNum
		 */
		public static void loadUserDynamicPraisers(RequestCallback rc, String uid, String dynamicId, int pageNum) {
			// Praisers come 20 per page under code 1599183.
			HashMap<String, Object> map = newMap();
			map.put("uid", uid);
			map.put("dynamicId", dynamicId);
			map.put("pageNum", pageNum);
			map.put("pageSize", 20);
			sendMapRequest(1599183, rc, "http://203.0.113.1:8080/ddserver/getUserDynamicPraiseUserList.shtml", map);
		}

		/**
		 * 提交意见
		 * @param rc
		 * @param uid
		 * @param content 意见内容
		 */
		public static void addOpinion(RequestCallback rc, String uid, String content) {
			HashMap<String, Object> map = newMap();
			map.put("uid", uid);
			map.put("content", content);
			sendMapRequest(100041, rc, "http://203.0.113.1:8080/ddserver/addOpinion.shtml", map);
		}
		
		/**
		 * 加载商家服务列表
		 * @param rc
		 */
		public static void loadBusinessServices(RequestCallback rc, String uid, String buId) {
			// Lists the services of buId under code 100033.
			HashMap<String, Object> map = newMap();
			map.put("uid", uid);
			map.put("buId", buId);
			sendMapRequest(100033, rc, "http://203.0.113.1:8080/ddserver//getBusinessServiceList.shtml", map);
		}
		
		/**
		 * 编辑商家服务列表项
		 * @param rc
		 */
		public static void updateBusinessService(RequestCallback rc, String uid, String id, String key, Object value) {
			// Same nested one-entry "baseInfoSql" map as updateBusinessInfo, but keyed by the
			// service id instead of a business id.
			HashMap<String, Object> map = newMap();
			map.put("uid", uid);
			map.put("id", id);
			HashMap<String, Object> infoMap = newMap();
			infoMap.put(key, value);
			map.put("baseInfoSql", infoMap);
			sendMapRequest(100034, rc, "http://203.0.113.1:8080/ddserver//updateBusinessService.shtml", map);
		}
		
		public static void deleteBusinessService(RequestCallback rc, String uid, String id) {
			// Deletes service id for uid under code 100035.
			HashMap<String, Object> map = newMap();
			map.put("uid", uid);
			map.put("id", id);
			sendMapRequest(100035, rc, "http://203.0.113.1:8080/ddserver//deleteBusinessService.shtml", map);
		}
		
		public static void addBusinessService(RequestCallback rc, String uid, String buId, String serviceName, String serviceDesc, double price) {
			// The price is sent as a double together with the name and description under code
			// 100036.
			HashMap<String, Object> map = newMap();
			map.put("uid", uid);
			map.put("buId", buId);
			map.put("serviceName", serviceName);
			map.put("serviceDesc", serviceDesc);
			map.put("price", price);
			sendMapRequest(100036, rc, "http://203.0.113.1:8080/ddserver//addBusinessService.shtml", map);
		}
		
		public static void loadBusinessCollection(RequestCallback rc, String uid, int pageNum) {
			// Collected businesses come 20 per page under code 100022.
			HashMap<String, Object> map = newMap();
			map.put("uid", uid);
			map.put("pageNum", pageNum);
			map.put("pageSize", 20);
			sendMapRequest(100022, rc, "http://203.0.113.1:8080/ddserver//getUserBusinessCollection.shtml", map);
		}
		
		public static void addBusinessCollection(RequestCallback rc, String uid, String buId, boolean save) {
			// save true sends saveFlg 1 and false sends 0, both to the same endpoint under code
			// 100009.
			HashMap<String, Object> map = newMap();
			map.put("uid", uid);
			map.put("buId", buId);
			map.put("saveFlg", save ? 1 : 0);
			sendMapRequest(100009, rc, "http://203.0.113.1:8080/ddserver//addOrCancleUserBusinessCollection.shtml", map);
		}
		
		/**
		 * 加载商家详情(维护用)
		 * @param rc
		 */
		public static void loadBusinessDetailForMaintenance(RequestCallback rc, String uid) {
			// Only uid is sent here; no business id is passed, unlike loadBusinessDetail.
			HashMap<String, Object> map = newMap();
			map.put("uid", uid);
			sendMapRequest(100027, rc, "http://203.0.113.1:8080/ddserver//getDetailedBusinessInfoForMaintenance.shtml", map);
		}
		
		/**
		 * 加载黑名单
		 * @param context
		 * @param rc
		 * @param uid 用户ID
		 */
		public static void loadBlackList(Context context, RequestCallback rc, String uid) {
			// The blacklist for uid is requested under code 123.
			HashMap<String, Object> map = newMap();
			map.put("uid", uid);
			sendMapRequest(123, rc, "http://203.0.113.1:8080/ddserver/getBlackListList.shtml", map);
		}
		
		/**
		 * 删除留言
		 * @param rc
		 * @param uid
		 * @param id 留言ID
		 */
		public static void removeLeaveMessage(RequestCallback rc, String uid, String id) {
			// Same endpoint and map as deleteLeaveMessage, with request code 100019.
			HashMap<String, Object> map = newMap();
			map.put("uid", uid);
			map.put("id", id);
			sendMapRequest(100019, rc, "http://203.0.113.1:8080/ddserver//deleteLeaveMessageById.shtml", map);
		}
		
	/**
	 * 添加周边留言
	 * @param rc
	 * @param uid 用户ID
	 * @param content 留言内容
	 * @param filePath 留言图片路径
	 * @param lat 留言纬度
	 * @param lng 留言经度
	 */
	public static void addLeaveMessage(RequestCallback rc, String uid, String content, String filePath, double lat, double lng) {
		HashMap<String, Object> map = newMap();
		map.put("uid", uid);
		map.put("content", content);
		map.put("lat", lat);
		map.put("lng", lng);
		// filePath must be non-null: the File is built inline, and new File(null) throws
		// NullPointerException before any request is sent. The file is handed to
		// sendMapRequestWithFile under the name "leavePic".
		sendMapRequestWithFile(100001, rc, "http://203.0.113.1:8080/ddserver//addLeaveMessage.shtml", map, "leavePic", new File(filePath));
	}
	
	/**
	 * 批量上传商家相册
	 * @param rc 
	 * @param uid 用户ID
	 * @param photoList 要上传的商家相册列表
	 */
	public static void batchUploadBusinessAlbum(RequestCallback rc, String uid, List<BusinessPhotoManage> photoList) {
		// Builds one commit entry per photo in list order; an empty list sends an empty commit
		// list and no file parts.
		AjaxParams ajaxParams = newAjaxParams();
		List<BusinessPhotoCommit> photoCommitList = new ArrayList<BusinessPhotoCommit>();
		for (BusinessPhotoManage photo : photoList) {
			// The photo path starts as null; the last argument is true exactly when isNewPhoto()
			// is false.
			BusinessPhotoCommit photoCommit = new BusinessPhotoCommit(photo.getId(), uid, null, photo.getDescription(), !photo.isNewPhoto());
			// Only new photos get a path and a file part. The full-size path string is both the
			// entry's photoPath and the part's name, while the file uploaded is the small version.
			if (photo.isNewPhoto()) {
				photoCommit.setPhotoPath(photo.getPhotoPath());
				try {
					// A missing small file drops only that part; the entry is still added to the
					// list below.
					ajaxParams.put(photo.getPhotoPath(), new File(photo.getPhotoPath_small()));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			photoCommitList.add(photoCommit);
		}
		// The commit list itself is passed as the data argument next to the file parts.
		sendParamsRequest(100011, rc, "http://203.0.113.1:8080/ddserver//batchUploadBusinessAlbum.shtml", ajaxParams, photoCommitList ); 
	}
}
