/*
 * Holds process-wide state for the app. On creation it makes the cache directory, configures a
 * location client, initializes the map SDK, publishes itself as the static instance and fills an
 * ordered table from bracketed emoticon codes to resource ids. Other code reaches this state
 * through getInstance and the getters, and a tab activity can register itself as the current tab.
 * toServer reads the instance, so it works only after onCreate has run initSdk.
 */
package com.velvafen.app;

import android.app.Application;
import android.app.TabActivity;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.velvafen.R;
import com.velvafen.util.FileUtils;
import com.velvafen.util.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class MyApplication extends Application {
	/**
	 * Null until initSdk assigns it, so getInstance returns null before onCreate has run.
	 */
	private static MyApplication instance;
	private LocationClient locationClient;
	public static int limit = 20;
	private TabActivity currentTab;
	/**
	 * LinkedHashMap keeps insertion order, so iterating the table yields codes in the order
	 * initEmoticonMap adds them, starting with "[呲牙]".
	 */
	private Map<String, Integer> emoticonMap = new LinkedHashMap<String, Integer>();

	public static synchronized MyApplication getInstance() {
		return instance;
	}

	/**
	 * The steps run in this order, and instance is set only after the cache directory, location
	 * client and SDK are ready; getInstance returns null while those first steps run.
	 */
	private void initSdk() {
		FileUtils.createCacheDir();

		initLocationClient();

		SDKInitializer.initialize(this);

		instance = this;

		initEmoticonMap();
	}

	// Maps emoticon codes to their drawable resource ids
	private void initEmoticonMap() {
		// Keys keep their square brackets, so a lookup must use the full token, e.g. "[OK]" rather
		// than "OK".
		emoticonMap.put("[呲牙]", 2130837866);
		emoticonMap.put("[调皮]", 2130837867);
		emoticonMap.put("[流汗]", 2130837868);
		emoticonMap.put("[偷笑]", 2130837869);
		emoticonMap.put("[再见]", 2130837870);
		emoticonMap.put("[敲打]", 2130837871);
		emoticonMap.put("[擦汗]", 2130837872);
		emoticonMap.put("[猪头]", 2130837873);
		emoticonMap.put("[玫瑰]", 2130837874);
		emoticonMap.put("[流泪]", 2130837875);
		emoticonMap.put("[大哭]", 2130837876);
		emoticonMap.put("[嘘]", 2130837877);
		emoticonMap.put("[酷]", 2130837878);
		emoticonMap.put("[抓狂]", 2130837879);
		emoticonMap.put("[委屈]", 2130837880);
		emoticonMap.put("[便便]", 2130837881);
		emoticonMap.put("[炸弹]", 2130837882);
		emoticonMap.put("[菜刀]", 2130837883);
		emoticonMap.put("[可爱]", 2130837884);
		emoticonMap.put("[色]", 2130837885);
		emoticonMap.put("[害羞]", 2130837886);
		emoticonMap.put("[得意]", 2130837887);
		emoticonMap.put("[吐]", 2130837888);
		emoticonMap.put("[微笑]", 2130837889);
		emoticonMap.put("[发怒]", 2130837890);
		emoticonMap.put("[尴尬]", 2130837891);
		emoticonMap.put("[惊恐]", 2130837892);
		emoticonMap.put("[冷汗]", 2130837893);
		emoticonMap.put("[爱心]", 2130837894);
		emoticonMap.put("[示爱]", 2130837895);
		emoticonMap.put("[白眼]", 2130837896);
		emoticonMap.put("[傲慢]", 2130837897);
		emoticonMap.put("[难过]", 2130837898);
		emoticonMap.put("[惊讶]", 2130837899);
		emoticonMap.put("[疑问]", 2130837900);
		emoticonMap.put("[睡]", 2130837901);
		emoticonMap.put("[亲亲]", 2130837902);
		emoticonMap.put("[憨笑]", 2130837903);
		emoticonMap.put("[爱情]", 2130837904);
		emoticonMap.put("[衰]", 2130837905);
		emoticonMap.put("[撇嘴]", 2130837906);
		emoticonMap.put("[阴险]", 2130837907);
		emoticonMap.put("[奋斗]", 2130837908);
		emoticonMap.put("[发呆]", 2130837909);
		emoticonMap.put("[右哼哼]", 2130837910);
		emoticonMap.put("[拥抱]", 2130837911);
		emoticonMap.put("[坏笑]", 2130837912);
		emoticonMap.put("[飞吻]", 2130837913);
		emoticonMap.put("[鄙视]", 2130837914);
		emoticonMap.put("[晕]", 2130837915);
		emoticonMap.put("[大兵]", 2130837916);
		emoticonMap.put("[可怜]", 2130837917);
		emoticonMap.put("[强]", 2130837918);
		emoticonMap.put("[弱]", 2130837919);
		emoticonMap.put("[握手]", 2130837920);
		emoticonMap.put("[胜利]", 2130837921);
		emoticonMap.put("[抱拳]", 2130837922);
		emoticonMap.put("[凋谢]", 2130837923);
		emoticonMap.put("[饭]", 2130837924);
		emoticonMap.put("[蛋糕]", 2130837925);
		emoticonMap.put("[西瓜]", 2130837926);
		emoticonMap.put("[啤酒]", 2130837927);
		emoticonMap.put("[飘虫]", 2130837928);
		emoticonMap.put("[勾引]", 2130837929);
		emoticonMap.put("[OK]", 2130837930);
		emoticonMap.put("[爱你]", 2130837931);
		emoticonMap.put("[咖啡]", 2130837932);
		emoticonMap.put("[钱]", 2130837933);
		emoticonMap.put("[月亮]", 2130837934);
		emoticonMap.put("[美女]", 2130837935);
		emoticonMap.put("[刀]", 2130837936);
		emoticonMap.put("[发抖]", 2130837937);
		emoticonMap.put("[差劲]", 2130837938);
		emoticonMap.put("[拳头]", 2130837939);
		emoticonMap.put("[心碎]", 2130837940);
		emoticonMap.put("[太阳]", 2130837941);
		emoticonMap.put("[礼物]", 2130837942);
		emoticonMap.put("[足球]", 2130837943);
		emoticonMap.put("[骷髅]", 2130837944);
		emoticonMap.put("[挥手]", 2130837945);
		emoticonMap.put("[闪电]", 2130837946);
		emoticonMap.put("[饥饿]", 2130837947);
		emoticonMap.put("[困]", 2130837948);
		emoticonMap.put("[咒骂]", 2130837949);
		emoticonMap.put("[折磨]", 2130837950);
		emoticonMap.put("[抠鼻]", 2130837951);
		emoticonMap.put("[鼓掌]", 2130837952);
		emoticonMap.put("[糗大了]", 2130837953);
		emoticonMap.put("[左哼哼]", 2130837954);
		emoticonMap.put("[哈欠]", 2130837955);
		emoticonMap.put("[快哭了]", 2130837956);
		emoticonMap.put("[吓]", 2130837957);
		emoticonMap.put("[篮球]", 2130837958);
		emoticonMap.put("[乒乓球]", 2130837959);
		emoticonMap.put("[NO]", 2130837960);
		emoticonMap.put("[跳跳]", 2130837961);
		emoticonMap.put("[怄火]", 2130837962);
		emoticonMap.put("[转圈]", 2130837963);
		emoticonMap.put("[磕头]", 2130837964);
		emoticonMap.put("[回头]", 2130837965);
		emoticonMap.put("[跳绳]", 2130837966);
		emoticonMap.put("[激动]", 2130837967);
		emoticonMap.put("[街舞]", 2130837968);
		emoticonMap.put("[献吻]", 2130837969);
		emoticonMap.put("[左太极]", 2130837970);
		emoticonMap.put("[右太极]", 2130837971);
		emoticonMap.put("[闭嘴]", 2130837972);
	}

	private void initLocationClient() {
		// The null check means a repeated call keeps the existing client and its options instead
		// of building a second one.
		if (locationClient == null) {
			locationClient = new LocationClient(this);
			locationClient.setAK("YOUR_BAIDU_AK");
			LocationClientOption option = new LocationClientOption();
			option.setPoiExtraInfo(true); // 是否需要POI的电话和地址等详细信息
			option.setAddrType("all"); // 设置地址信息，仅设置为“all”时有地址相关信息
			option.setCoorType("bd09ll"); // 设置返回值的坐标类型
			option.setServiceName("com.baidu.location.service_v2.9"); // 设置定位服务的componentName
			// Sets the interval between location requests that the client option asks for.
			option.setScanSpan(500);
			locationClient.setLocOption(option);
		}
	}

	/**
	 * Points an address of the app's servers (203.0.113.x in the code) at the host that
	 * res/values/config.xml sets.
	 */
	public static String toServer(String address) {
		// The dots are escaped so they match only literal dots, and \d+ takes any last octet;
		// every match in the string is replaced, leaving scheme, port and path as they were. A
		// null address throws, and replaceAll treats '$' or '\' in the configured host as special.
		return address.replaceAll("203\\.0\\.113\\.\\d+", instance.getString(R.string.server_host));
	}

	public void setCurrentTab(TabActivity currentTab) {
		this.currentTab = currentTab;
	}

	public LocationClient getLocationClient() {
		return locationClient;
	}

	/**
	 * Null until some caller has passed a tab to setCurrentTab.
	 */
	public TabActivity getCurrentTab() {
		return currentTab;
	}

	public Map<String, Integer> getEmoticonMap() {
		// Returns the live shared map, so a caller's changes alter it for everyone; null comes
		// back only if the table is empty, which after onCreate it is not.
		if (!emoticonMap.isEmpty()) {
			return emoticonMap;
		} else {
			return null;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initSdk();
		// Set after initSdk, so any log calls made during initialization see the flag's earlier
		// value.
		LogUtils.enabled = false; // true为开启，false为关闭Log
	}

}
