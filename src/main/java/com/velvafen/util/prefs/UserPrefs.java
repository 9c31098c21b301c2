/*
 * Every read goes to the shared preferences object opened in reload, and every write commits at
 * once, so a value set through one instance is readable right after. saveUser fills the whole
 * profile and the loggedIn flag in one commit, clear wipes them, and the many same-valued getters
 * just forward to one key. Missing string keys read as "", int keys as their stated defaults.
 */
package com.velvafen.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.velvafen.model.User;

/**
 * The logged-in user's session and profile, kept in the private preferences file "user".
 * The last typed login account and the last version that passed the guide survive clear().
 */
public class UserPrefs {

	private static final String NAME = "user";
	private static final String LAST_ACCOUNT = "lastAccount";
	private static final String LAST_VERSION = "lastVersion";

	private Context context;
	private SharedPreferences prefs;

	public UserPrefs(Context context) {
		this.context = context;
		reload();
	}

	/** Reopens the preferences file so values written elsewhere are read. */
	public void reload() {
		prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Missing keys read as "", never null, so callers can test length without a null check.
	 */
	private String get(String key) {
		return prefs.getString(key, "");
	}

	/**
	 * commit writes before returning, so the value is there for the very next read.
	 */
	private void put(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	private void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	/**
	 * Stores the user after login or a profile load and marks the session logged in; a null
	 * password keeps the stored one.
	 */
	public void saveUser(User user, String password) {
		// All fields go through one editor and one commit, so the profile is written as a whole.
		SharedPreferences.Editor e = prefs.edit();
		// putString with a null value removes the key, so a null field of the user later reads
		// back as "".
		e.putString("id", user.getId());
		e.putString("userName", user.getUserName());
		if (user.getDadaormobile() != null)
			e.putString(LAST_ACCOUNT, user.getDadaormobile());
		if (password != null)
			e.putString("password", password);
		e.putString("nickName", user.getNickName());
		// Gender is kept as the text form of getSex, not as an int.
		e.putString("gender", String.valueOf(user.getSex()));
		e.putString("birthday", user.getBirthday());
		// The small head photo is stored when present; otherwise the full-size one.
		e.putString("headPhoto", user.getHeadPhoto_small() != null ? user.getHeadPhoto_small() : user.getHeadPhoto());
		// A null album list or hidden mode leaves the stored value as it was, unlike the other
		// fields.
		if (user.getAlbumList() != null)
			e.putString("albums", JSON.toJSONString(user.getAlbumList()));
		e.putInt("loveStatus", user.getEmotionStatus());
		e.putString("job", user.getOccupation());
		e.putString("company", user.getCompany());
		e.putString("school", user.getSchool());
		e.putString("hobby", user.getHobby());
		e.putString("hometown", user.getHauntedPlaces());
		e.putString("signature", user.getIndividualitySignature());
		e.putString("buId", user.getBuId());
		e.putInt("businessState", user.getBusinessState());
		if (user.getHiddenModel() != null)
			e.putInt("hiddenMode", user.getHiddenModel());
		// loggedIn is set only here and removed only by clear, so isLoggedIn follows saveUser and
		// logout.
		e.putBoolean("loggedIn", true);
		e.commit();
	}

	/** Logout: drops the session and profile. */
	public void clear() {
		String account = getLastAccount();
		int version = getVersionCode();
		// Both kept values are read first because clear empties them; Editor.clear runs before the
		// puts at commit whatever the call order, so the two survive.
		prefs.edit().clear().putString(LAST_ACCOUNT, account).putInt(LAST_VERSION, version).commit();
	}

	public void clearAccount() {
		clear();
	}

	public boolean isLoggedIn() {
		return prefs.getBoolean("loggedIn", false);
	}

	public boolean isLogin() {
		return isLoggedIn();
	}

	/** versionCode of the app the guide was last shown for; 0 if never. */
	public int getVersionCode() {
		return prefs.getInt(LAST_VERSION, 0);
	}

	public void setLastVersion(int versionCode) {
		putInt(LAST_VERSION, versionCode);
	}

	public String getUserId() {
		return get("id");
	}

	public String getUid() {
		return getUserId();
	}

	public String getMyId() {
		return getUserId();
	}

	/** The account name (搭搭号) the chat server knows the user by. */
	public String getAccount() {
		return get("userName");
	}

	public String getUserName() {
		return getAccount();
	}

	public String getAccountNum() {
		return getAccount();
	}

	public void setUserName(String userName) {
		put("userName", userName);
	}

	/** The account as last typed on the login screen; "" if none. */
	public String getLastAccount() {
		return get(LAST_ACCOUNT);
	}

	public String getPassword() {
		return get("password");
	}

	public void setPassword(String password) {
		put("password", password);
	}

	public String getNickName() {
		return get("nickName");
	}

	public String getNickname() {
		return getNickName();
	}

	public void setNickName(String nickName) {
		put("nickName", nickName);
	}

	public String getDisplayName() {
		String name = getNickName();
		// An empty or missing nickname falls back to the account name.
		return name.length() > 0 ? name : getAccount();
	}

	public String getGender() {
		return get("gender");
	}

	public String getBirthday() {
		return get("birthday");
	}

	public void setBirthday(String birthday) {
		put("birthday", birthday);
	}

	public String getHeadPhoto() {
		return get("headPhoto");
	}

	public void setHeadPhoto(String headPhoto) {
		put("headPhoto", headPhoto);
	}

	public void saveHeadPhotoSmall(String headPhoto) {
		setHeadPhoto(headPhoto);
	}

	/** The album list as JSON (Album[]). */
	public String getAlbums() {
		// Defaults to an empty JSON array, so a parser gets an empty list rather than empty text.
		return prefs.getString("albums", "[]");
	}

	public String getAlbum() {
		return getAlbums();
	}

	public String getAlbumJson() {
		return getAlbums();
	}

	public void setAlbums(String albums) {
		put("albums", albums);
	}

	public int getLoveStatus() {
		return prefs.getInt("loveStatus", 0);
	}

	public int getRelationshipStatus() {
		return getLoveStatus();
	}

	public void setLoveStatus(int loveStatus) {
		putInt("loveStatus", loveStatus);
	}

	public String getJob() {
		return get("job");
	}

	public void setJob(String job) {
		put("job", job);
	}

	public String getCompany() {
		return get("company");
	}

	public void setCompany(String company) {
		put("company", company);
	}

	public String getSchool() {
		return get("school");
	}

	public void setSchool(String school) {
		put("school", school);
	}

	public String getHobby() {
		return get("hobby");
	}

	public void setHobby(String hobby) {
		put("hobby", hobby);
	}

	public String getHometown() {
		return get("hometown");
	}

	public void setHometown(String hometown) {
		put("hometown", hometown);
	}

	public String getSignature() {
		return get("signature");
	}

	public void setSignature(String signature) {
		put("signature", signature);
	}

	public String getBusinessId() {
		return get("buId");
	}

	public int getBusinessState() {
		return prefs.getInt("businessState", 0);
	}

	public int getHiddenMode() {
		// Defaults to 1, unlike the other ints here, when no hidden mode was ever stored.
		return prefs.getInt("hiddenMode", 1);
	}

	public void setHiddenMode(int hiddenMode) {
		putInt("hiddenMode", hiddenMode);
	}
}
