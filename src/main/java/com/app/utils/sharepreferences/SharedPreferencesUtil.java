/*
 * Wraps one process-wide SharedPreferences store behind typed getter and setter pairs, each keyed
 * by a fixed string. The store is created on the first getInstance call as a SecurePreferences
 * over the application context. Each setter commits its single value synchronously, and each
 * getter returns a per-key default when nothing is stored. loginOut clears the session-related
 * keys together, and getUserId derives a numeric id from the stored token rather than from a
 * stored field. Callers must go through getInstance before using any accessor, because the store
 * field stays null until then.
 */
package com.app.utils.sharepreferences;

import android.content.SharedPreferences;

import com.app.ThisAppApplication;
import com.app.utils.JavaBase64;
import com.app.utils.StringUtil;

import java.io.IOException;

public class SharedPreferencesUtil {
	
	/**
	 * Every accessor shares this store; being static, all callers read and write the same one, and
	 * it stays null until getInstance first runs.
	 */
	private static SharedPreferences mSharedPreferences;
	private static SharedPreferencesUtil mSharedPreferencesUtil;

	private SharedPreferencesUtil() {

	}

	/**
	 * Creates the singleton and the backing store separately and lazily, so a later call still
	 * builds the store even if the instance already exists; repeated calls return the same object.
	 */
	public static SharedPreferencesUtil getInstance() {
		if (mSharedPreferencesUtil == null) {
			mSharedPreferencesUtil = new SharedPreferencesUtil();
		}
		if (mSharedPreferences == null) {
			// 默认安全模式存储
			mSharedPreferences = new SecurePreferences(ThisAppApplication.getInstance());
		}
		return mSharedPreferencesUtil;
	}

	/**
	 * Resets session data: token, login flag, face, nick, headline, follow count, type, phone and
	 * the first-start flag. User name, city choices, hx credentials and settings such as night
	 * mode are left as they are.
	 */
	public void loginOut() {
		setToken("");
		setIsLogin(false);
		setUserFace("");
		setUserNick("");
		setUserHeadLine("");
		setUserFollowCount(0);
		setUserType(0);
		setUserTel("");
		setFirstStartApp(false);
		// The password survives logout only when the save-password flag is set; loginOut never
		// changes that flag, so the choice carries over to the next session.
		if (!getSavePasswd()) {
			setPasswd("");
		}
	}

	/**
	 * 从token解码出用户id（"id-..."格式）
	 */
	public int getUserId() {
		// getToken returns "" when no token is stored, so a missing token goes straight to the 0
		// result.
		String token = getToken();
		if (!StringUtil.isEmptyString(token)) {
			try {
				// Decodes the Base64 token to text; for example, decoded text "42-x" contains a
				// hyphen, split gives ["42","x"], and 42 is returned.
				String tokenDecode = new String(JavaBase64.decode(token));
				// Text with no hyphen falls through to 0, the same value used when there is no
				// token.
				if (tokenDecode.contains("-")) {
					// Only IOException is caught here, so a non-numeric leading part makes
					// Integer.valueOf throw NumberFormatException out to the caller.
					return Integer.valueOf(tokenDecode.split("-")[0]);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * 是否登录
	 *
	 */
	public void setIsLogin(boolean isLogin) {
		// commit writes synchronously before returning; no setter in this class checks its boolean
		// success result.
		mSharedPreferences.edit().putBoolean("islogin", isLogin).commit();
	}

	public boolean getIsLogin() {
		return mSharedPreferences.getBoolean("islogin", false);
	}

	/**
	 * 是否夜间模式
	 *
	 */
	public void setIsNight(boolean isNight) {
		mSharedPreferences.edit().putBoolean("isnight", isNight).commit();
	}

	public boolean getIsNight() {
		return mSharedPreferences.getBoolean("isnight", false);
	}

	/**
	 * token
	 *
	 */
	public void setToken(String token) {
		mSharedPreferences.edit().putString("token", token).commit();
	}

	public String getToken() {
		return mSharedPreferences.getString("token", "");
	}

	/**
	 * 用户名
	 *
	 */
	public void setUserName(String uname) {
		mSharedPreferences.edit().putString("uname", uname).commit();
	}

	public String getUserName() {
		return mSharedPreferences.getString("uname", "");
	}

	/**
	 * 用户电话
	 *
	 */
	public void setUserTel(String utel) {
		mSharedPreferences.edit().putString("utel", utel).commit();
	}

	public String getUserTel() {
		return mSharedPreferences.getString("utel", "");
	}

	/**
	 * 用户类型
	 */
	public void setUserType(int utype) {
		// Stored under "uname_type", a key separate from "uname", so the user type and the user
		// name never overwrite each other.
		mSharedPreferences.edit().putInt("uname_type", utype).commit();
	}

	public int getUserType() {
		return mSharedPreferences.getInt("uname_type", 0);
	}

	/**
	 * 密码
	 *
	 */
	public void setPasswd(String passwd) {
		mSharedPreferences.edit().putString("passwd", passwd).commit();
	}

	public String getPasswd() {
		return mSharedPreferences.getString("passwd", "");
	}

	/**
	 * 用户头像
	 *
	 */
	public void setUserFace(String uface) {
		mSharedPreferences.edit().putString("userface", uface).commit();
	}

	public String getUserFace() {
		return mSharedPreferences.getString("userface", "");
	}

	/**
	 * 用户昵称
	 *
	 */
	public void setUserNick(String unick) {
		mSharedPreferences.edit().putString("usernick", unick).commit();
	}

	public String getUserNick() {
		return mSharedPreferences.getString("usernick", "");
	}

	/**
	 * 保存密码
	 *
	 */
	public void setSavePasswd(boolean savepwd) {
		mSharedPreferences.edit().putBoolean("savepwd", savepwd).commit();
	}

	public boolean getSavePasswd() {
		return mSharedPreferences.getBoolean("savepwd", false);
	}

	/**
	 * 保存城市
	 *
	 */
	public void setCityName(String city_name) {
		mSharedPreferences.edit().putString("city_name", city_name).commit();
	}

	public String getCityName() {
		// Unlike most string getters, the city name and city id fall back to fixed values rather
		// than "", so callers get a city even before one is saved.
		return mSharedPreferences.getString("city_name", "南昌");
	}

	/**
	 * 保存城市id
	 *
	 */
	public void setCityId(String city_id) {
		mSharedPreferences.edit().putString("city_id", city_id).commit();
	}

	public String getCityId() {
		return mSharedPreferences.getString("city_id", "1");
	}

	/**
	 * 保存wz城市id
	 *
	 */
	public void setWzCityId(int city_id) {
		mSharedPreferences.edit().putInt("wz_city_id", city_id).commit();
	}

	public int getWzCityId() {
		// The wz city id defaults to 1 when unset.
		return mSharedPreferences.getInt("wz_city_id", 1);
	}

	/**
	 * 保存wz城市名称
	 *
	 */
	public void setWzCityName(String city_name) {
		mSharedPreferences.edit().putString("wz_city_name", city_name).commit();
	}

	public String getWzCityName() {
		return mSharedPreferences.getString("wz_city_name", "南昌");
	}

	/**
	 * 保存论坛城市id
	 *
	 */
	public void setBbsCityId(int city_id) {
		mSharedPreferences.edit().putInt("bbs_city_id", city_id).commit();
	}
	public int getBbsCityId() {
		// Returns -1 when no bbs city id has been stored, unlike the wz id, whose default is 1.
		return mSharedPreferences.getInt("bbs_city_id", -1);
	}

	/**
	 * 保存论坛城市名称
	 *
	 */
	public void setBbsCityName(String city_name) {
		mSharedPreferences.edit().putString("bbs_city_name", city_name).commit();
	}
	public String getBbsCityName() {
		// A stored empty string is treated like a missing value, so both cases yield the fixed
		// fallback label.
		String bbsCityName = mSharedPreferences.getString("bbs_city_name", "");
		if (StringUtil.isEmptyString(bbsCityName)) {
			bbsCityName = "论坛";
		}
		return bbsCityName;
	}

	/**
	 * 首次启动
	 *
	 */
	public void setFirstStartApp(boolean firstStart) {
		// Uses the same key that getFirstStartApp reads; loginOut sets it back to false.
		mSharedPreferences.edit().putBoolean("fisrt_start", firstStart).commit();
	}

	public boolean getFirstStartApp() {
		return mSharedPreferences.getBoolean("fisrt_start", false);
	}

	/**
	 * 首次定位
	 *
	 */
	public void setFirstLoaction(boolean isfisrt) {
		mSharedPreferences.edit().putBoolean("fisrt_loc", isfisrt).commit();
	}

	public boolean getFirstLocation() {
		return mSharedPreferences.getBoolean("fisrt_loc", false);
	}

	/**
	 * hx用户名
	 *
	 */
	public void setHxUserName(String hxusername) {
		mSharedPreferences.edit().putString("hx_uname", hxusername).commit();
	}

	public String getHxUserName() {
		return mSharedPreferences.getString("hx_uname", "");
	}

	/**
	 * hx密码
	 *
	 */
	public void setHxPwd(String hxpwd) {
		mSharedPreferences.edit().putString("hx_pwd", hxpwd).commit();
	}

	public String getHxPwd() {
		return mSharedPreferences.getString("hx_pwd", "");
	}
	/**
	 * time
	 *
	 */
	public void setTime(long time) {
		// Stored as a long under "_time"; getTime returns 0 until this is called.
		mSharedPreferences.edit().putLong("_time", time).commit();
	}

	public long getTime() {
		return mSharedPreferences.getLong("_time", 0);
	}
	/**
	 * 点赞保存
	 *
	 */
	public void setUserRecommend(String recommends) {
		mSharedPreferences.edit().putString("user_recommend", recommends).commit();
	}

	public String getUserRecommend() {
		return mSharedPreferences.getString("user_recommend", "");
	}
	/**
	 * 评论保存
	 *
	 */
	public void setUserComment(String comment) {
		mSharedPreferences.edit().putString("user_comment", comment).commit();
	}

	public String getUserComment() {
		return mSharedPreferences.getString("user_comment", "");
	}
	/**
	 * 用户话题
	 *
	 */
	public void setUserHeadLine(String headline) {
		// The headline is stored under "user_topic"; loginOut clears it to "".
		mSharedPreferences.edit().putString("user_topic", headline).commit();
	}

	public String getUserHeadLine() {
		return mSharedPreferences.getString("user_topic", "");
	}
	/**
	 * 关注个数
	 *
	 */
	public void setUserFollowCount(int followcount) {
		mSharedPreferences.edit().putInt("user_follow_count", followcount).commit();
	}

	public int getUserFollowCount() {
		return mSharedPreferences.getInt("user_follow_count", 0);
	}
	/**
	 * The Huawei token uses its own key, separate from the login token, so loginOut leaves it in
	 * place.
	 */
	public void setHuaweiToken(String token) {
		mSharedPreferences.edit().putString("huawei_token", token).commit();
	}

	public String getHuaweiToken() {
		return mSharedPreferences.getString("huawei_token", "");
	}
	/**
	 * 用户运动时间
	 *
	 */
	public void setUserSportTime(int sportTime) {
		mSharedPreferences.edit().putInt("sport_time", sportTime).commit();
	}

	public int getUserSportTime() {
		// Sport time defaults to 300 and sport day to 1 when unset, so a fresh store already reads
		// non-zero values.
		return mSharedPreferences.getInt("sport_time", 300);
	}
	/**
	 * 用户运动天数
	 *
	 */
	public void setUserSportDay(int sportDay) {
		mSharedPreferences.edit().putInt("sport_day", sportDay).commit();
	}

	public int getUserSportDay() {
		return mSharedPreferences.getInt("sport_day", 1);
	}
	/**
	 * 语音播放[默认播放]
	 *
	 */
	public void setSportPlay(boolean play) {
		mSharedPreferences.edit().putBoolean("sports_play", play).commit();
	}

	public boolean getSportPlay() {
		// Voice play and push both default to true, so they stay on until a setter stores false.
		return mSharedPreferences.getBoolean("sports_play", true);
	}
	/**
	 * 推送开关 [默认开启]
	 *
	 */
	public void setPushOpen(boolean pushOpen) {
		mSharedPreferences.edit().putBoolean("push_open", pushOpen).commit();
	}

	public boolean getPushOpen() {
		return mSharedPreferences.getBoolean("push_open", true);
	}
	/**
	 * 用户运动开启状态
	 *
	 */
	public void setSportGoStatus(boolean goStatus) {
		mSharedPreferences.edit().putBoolean("sport_go_stu", goStatus).commit();
	}

	public boolean getSportGoStatus() {
		return mSharedPreferences.getBoolean("sport_go_stu", false);
	}

	/**
	 *  用户过期时间 【长整型】
	 *
	 */
	public void setUserOverdue(long overdue) {
		// Returns 0 when no expiry time has been stored.
		mSharedPreferences.edit().putLong("user_overdue", overdue).commit();
	}

	public long getUserOverdue() {
		return mSharedPreferences.getLong("user_overdue", 0);
	}

	/**
	 *  用户lite video数值，默认15
	 */
	public void setUserLiteVideo(int num) {
		mSharedPreferences.edit().putInt("user_lite_video", num).commit();
	}

	public int getUserLiteVideo() {
		return mSharedPreferences.getInt("user_lite_video", 15);
	}

	/**
	 *  用户性别
	 */
	public void setUsergender(int gender) {
		mSharedPreferences.edit().putInt("user_gender", gender).commit();
	}

	public int getUsergender() {
		return mSharedPreferences.getInt("user_gender", 0);
	}

	/**
	 * 用户标识
	 */
	public void setUserSigg(int sign) {
		// Writes the "user_sign" key that getUserSign reads.
		mSharedPreferences.edit().putInt("user_sign", sign).commit();
	}

	public int getUserSign() {
		return mSharedPreferences.getInt("user_sign", 0);
	}
	/**
	 * user love
	 */
	public void setUserLove (int user_love) {
		mSharedPreferences.edit().putInt("user_love", user_love).commit();
	}

	public int getUserLove() {
		return mSharedPreferences.getInt("user_love", 0);
	}

	/**
	 * 用户等级名称
	 */
	public void setUserLelveName(String levelName) {
		mSharedPreferences.edit().putString("user_lename", levelName).commit();
	}

	public String getUserLelveName() {
		return mSharedPreferences.getString("user_lename", "");
	}

	/**
	 *  用户隐私协议
	 *
	 */
	public void setFirstPrivacy(boolean userPrivacy) {
		// getFirstPrivacy returns false until this is called with true.
		mSharedPreferences.edit().putBoolean("fisrt_privact", userPrivacy).commit();
	}

	public boolean getFirstPrivacy() {
		return mSharedPreferences.getBoolean("fisrt_privact", false);
	}
	/**
	 *  是否已初始化启动
	 *
	 */
	public void setInitStart(boolean initStart) {
		// The "InitStart" key is independent of "fisrt_start"; loginOut resets only the latter, so
		// this flag persists across logouts.
		mSharedPreferences.edit().putBoolean("InitStart", initStart).commit();
	}

	public boolean getInitStart() {
		return mSharedPreferences.getBoolean("InitStart", false);
	}
}
