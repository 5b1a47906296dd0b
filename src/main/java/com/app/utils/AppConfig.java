/*
 * Static helpers used across the app: screen metrics and unit scaling, date parsing and
 * relative-time text, HTML, UBB and comment markup parsing, styled text spans, version comparison,
 * and intents that open screens, the dialer, SMS, a browser or the installer. The screen, cache,
 * version, IMEI and install helpers reach the app through ThisAppApplication.getInstance(), so
 * that singleton must be set up before they run. The one piece of shared state is the
 * NotificationManager cached by initNotificationManager. Some helpers build on others:
 * getAgeByBirthday falls back from getFormatDate to a plain date pattern, and getStringToImg sends
 * each image source through ImageUrl, which prepends the same server base as fullUrl.
 */
package com.app.utils;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.AppAdvertEnum;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.find.FindDynamicDetailActivity;
import com.app.ui.activity.main.DingdangMainActivity;
import com.app.ui.activity.repair.RepairShopSeviceMainActivity;
import com.app.ui.activity.school.SchoolDetailActivity;
import com.app.ui.activity.shoes.order.ShoesOrderDetailActivity;
import com.app.ui.activity.shop.ShopDetailActivity;
import com.app.ui.activity.shop.ShopOrderDetailActivity;
import com.app.ui.activity.user.UserJfListActivity;
import com.app.ui.activity.vip.DingDangVipActivity;
import com.app.ui.activity.web.JxNewsNlWebActivity;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, so callers use it without creating an instance.
 */
public class AppConfig {
    /**
     * Filled lazily by initNotificationManager and reused after that. It is public, so other code
     * can also read or replace it directly. No locking guards the first fill.
     */
    public static NotificationManager mNotificationManager;

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth() {
        DisplayMetrics displayMetrics = ThisAppApplication.getInstance()
                .getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * 获得屏幕高度
     */
    public static int getScreenHeight() {
        DisplayMetrics displayMetrics = ThisAppApplication.getInstance()
                .getResources().getDisplayMetrics();

        return displayMetrics.heightPixels;

    }


    /**
     * Returns DisplayMetrics.density, the scale factor against the 160 dpi baseline, not a dpi
     * count; textFontSize multiplies by it.
     */
    public static float getScreenDensityDpi() {
        DisplayMetrics displayMetrics = ThisAppApplication.getInstance().getResources().getDisplayMetrics();
        return displayMetrics.density;
    }


    /**
     * 获得当前时间
     */
    public static String getNowTime() {
        // A new SimpleDateFormat is built on each call, so no instance of that non-thread-safe
        // class is shared between callers. The result uses the device's default time zone and a
        // 24-hour clock.
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(now);
    }


    /**
     * Parses t with the pattern in type and returns whole seconds since the epoch, dropping the
     * milliseconds. A parse failure returns 0, which callers cannot tell apart from the epoch
     * itself. An invalid pattern makes the SimpleDateFormat constructor throw
     * IllegalArgumentException outside the try.
     */
    public static long getLongTime(String t, String type) {
        SimpleDateFormat formatter = new SimpleDateFormat(type);
        Date date = new Date();
        try {
            date = formatter.parse(t);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime() / 1000;
    }


    /**
     * 获得当前时间 根据格式
     */
    public static String getNowTimeFormat(String sdf) {
        // Gives the same result as getNowTime(String): the current instant formatted with the
        // caller's pattern.
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat(sdf);
        return formatter.format(now);
    }


    /**
     * 获得当前时间 根据格式
     */
    public static String getNowTime(String sdf) {
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat(sdf);
        return formatter.format(now);
    }


    /**
     * The extra 0.5 makes a later int cast round to nearest rather than truncate. At density 1.5,
     * 3 dp gives 4.5 + 0.5 = 5.0, which casts to 5. The float that is returned still carries the
     * added half.
     */
    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    /**
     * Uses scaledDensity, which includes the user's font-size setting, and does no rounding. At
     * scaledDensity 3.0, 14 sp gives 42.0.
     */
    public static float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }


    /**
     * 多久以前
     *
     * @param str 日期
     */
    public static String timeAgo(String str, String format) {
        // An empty format is replaced by yyyy-MM-dd HH:mm:ss before the input itself is checked.
        if (StringUtil.isEmptyString(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }

        if (StringUtil.isEmptyString(str)) {
            return "";
        }
        SimpleDateFormat sm = new SimpleDateFormat(format);
        try {
            Date date = sm.parse(str);
            long timeStamp = date.getTime(); // 获得时间戳
            long now = new Date().getTime(); // 获得当前时间戳
            // 两个时间相差
            long times = (now - timeStamp) / 1000;
            // 多久前
            long second = times;
            // minute, hours and day are absolute values, but second keeps its sign. A future date
            // gives a negative second, which the first branch catches because it is at most 15.
            long minute = Math.abs(times / 60);
            long hours = Math.abs(minute / 60);
            long day = Math.abs(hours / 24);

            // Buckets are tested from smallest to largest. A gap of 5400 seconds is not under 120
            // seconds, and its minute value of 90 is not under 60 but is under 120, so it returns
            // the one-hour text. Gaps of 60 to 119 seconds read as one minute, and gaps of 24 to
            // 47 hours read as one day.
            if (second <= 15) {
                return "刚刚";
            } else if (second < 60) {
                return second + "秒前";
            } else if (second < 60 * 2) {
                return "1分钟前";
            } else if (minute < 60) {
                return minute + "分钟前";
            } else if (minute < 60 * 2) {
                return "1小时前";
            } else if (hours < 24) {
                return hours + "小时前";
            } else if (hours / 24 < 2) {
                return "1天前";
            } else if (day < 30) {
                return day + "天前";
            } else {
                // From 30 days on, the text switches from relative wording to the absolute date of
                // the parsed value.
                return new SimpleDateFormat("yyyy年MM月dd日").format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads the input as local time in ISO style with a literal T. The formats argument only
     * shapes the output and defaults to yyyy-MM-dd HH:mm:ss when empty.
     */
    public static String getFormatTime(String str, String formats) {
        if (StringUtil.isEmptyString(formats)) {
            formats = "yyyy-MM-dd HH:mm:ss";
        }

        if (StringUtil.isEmptyString(str)) {
            return "";
        }
        try {
            // The pattern yyyy-MM-ddTHH:mm:ss is exactly 19 characters long. A value with no
            // fraction therefore takes the first pattern, and one with a .SSS fraction (23
            // characters) takes the second.
            SimpleDateFormat formatter = str.length() <= 19 ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            Date date = formatter.parse(str);
            return new SimpleDateFormat(formats).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Uses the same length rule as getFormatTime but returns the Date itself. Empty or unparseable
     * input returns null, and getAgeByBirthday relies on that null to try its fallback pattern.
     */
    public static Date getFormatDate(String str) {
        if (StringUtil.isEmptyString(str)) {
            return null;
        }
        try {
            SimpleDateFormat formatter = str.length() <= 19 ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            return formatter.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Parses and then formats with the same pattern, so the result is the input normalized by that
     * pattern. Because the default parser is lenient, out-of-range fields roll over. Unlike
     * getFormatTime, an empty formats is not replaced, and the constructor's exception for a null
     * or invalid pattern is not caught.
     */
    public static String getFormatTime1(String str, String formats) {
        if (StringUtil.isEmptyString(str)) {
            return "";
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(formats);
            Date date = sdf.parse(str);
            return sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static long getFormatTimeMillis(String str, String formats) {
        if (StringUtil.isEmptyString(formats)) {
            formats = "yyyy-MM-dd HH:mm:ss";
        }

        if (StringUtil.isEmptyString(str)) {
            return 0;
        }
        try {

            // The parser is chosen from the input. A string containing T is treated as ISO style
            // and follows the 19-character rule of getFormatTime; any other string is parsed with
            // formats. The result is epoch milliseconds, and a failure returns 0.
            SimpleDateFormat sdf = str.contains("T") ? (str.length() <= 19 ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")) : new SimpleDateFormat(formats);
            Date date = sdf.parse(str);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * Takes milliseconds, whereas the two-argument overload below takes seconds.
     */
    public static String getLongTime(long cc_time) {
        Date now = new Date(cc_time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(now);
    }

    public static String getLongTime(long cc_time, String sdf) {
        // cc_time is in seconds and is multiplied in long arithmetic. With pattern HH:mm:ss, a
        // value of 1 formats one second past the epoch in the local zone.
        Date now = new Date(cc_time * 1000);
        SimpleDateFormat formatter = new SimpleDateFormat(sdf);
        return formatter.format(now);
    }

    public static long getNowTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The service is fetched once. Later calls ignore the context they are given and return the
     * cached instance.
     */
    public static NotificationManager initNotificationManager(Context context) {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }


    /**
     * 获取当前版本号
     */
    public static String getVersionName() {
        PackageManager packageManager = ThisAppApplication.getInstance().getPackageManager();
        String versionName = "";
        try {
            // Looks up the app's own package with flags 0. If the lookup fails, the empty default
            // is returned. versionName itself can be null when the package declares none.
            PackageInfo packageInfo = packageManager.getPackageInfo(ThisAppApplication.getInstance().getPackageName(), 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取IMEI
     */
    public static String getImei() {
        // getDeviceId requires the phone-state permission and can return null, for example on a
        // device with no telephony.
        TelephonyManager tm = (TelephonyManager) ThisAppApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * 获取文件缓存路径
     */
    public static String getCache() {
        // Ends with a separator, so callers can append a file name directly.
        return ThisAppApplication.getInstance().getCacheDir()
                .getAbsolutePath() + File.separator;
    }

    /**
     * 获取缓存目录，不存在时创建
     */
    public static String getDiskCacheDir() {
        // File.toString drops the trailing separator that getCache adds, so this result has no
        // trailing separator.
        String cachePath = getCache();
        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.toString();
    }

    /**
     * 替换img
     *
     * @param content
     */
    public static String getStringToImg(String content) {
        if (StringUtil.isEmptyString(content)) {
            return "";
        }
        StringBuffer imgBuffer = new StringBuffer();
        // Group 1 runs from <img up to and including src=", and group 2 is the URL up to its
        // closing quote. For <img class="x" src="/a.png">, group 1 is <img class="x" src=" and
        // group 2 is /a.png. The rewritten tag gets the prefixed URL plus an onClick that passes
        // the same URL to imgclick.onImageClick, so the page needs a JavaScript object named
        // imgclick for the click to reach native code.
        Matcher imgMatcher = Pattern.compile("(<img[^>]+src=\")(\\S+)\"").matcher(content);
        while (imgMatcher.find()) {
            String imgUrl = ImageUrl(imgMatcher.group(2));
            String imgHtml = imgMatcher.group(1) + imgUrl + "\" onClick=\"javascript:imgclick.onImageClick('" + imgUrl + "')\"";
            // Quoted, so a "$" or "\" in the URL is kept as written.
            imgMatcher.appendReplacement(imgBuffer, Matcher.quoteReplacement(imgHtml));
        }
        imgMatcher.appendTail(imgBuffer);
        return imgBuffer.toString();
    }


    /**
     * Wraps an HTML fragment in a full document. Its stylesheet forces images to full width with
     * auto height, so wide images shrink to fit the view. content is appended as given, and
     * StringBuilder turns a null into the text null.
     */
    public static String webViewImgAuto(String content) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>")
                .append("<head>");
        sb.append("<style type='text/css'>")
                .append("img{width:100% !important;height:auto !important}\n")
                .append("body,div,td,th{font-size:0.95em;line-height:1.3em;}")
                .append("</style>")
                .append("</head>");
        sb.append("<body>");
        sb.append(content)
                .append("</body>")
                .append("</html>");
        return sb.toString();
    }

    public static int getFontSize(int fontSize) {
        // Scales linearly with screen height against the fixed divisor 940, and the cast
        // truncates. A fontSize of 14 on a screen 1880 pixels high gives 28.
        return (int) ((float) fontSize * getScreenHeight() / 940f);
    }


    public static int textFontSize(int f) {
        // Multiplies by density and truncates, so 15 at density 2.75 gives 41.25 and returns 41.
        return (int) (f * getScreenDensityDpi());
    }


    /**
     * 程序中使用短信发送
     *
     * @param phoneNumber 手机号码
     * @param smsContent  发送的内容
     */
    public static void sendMessageInfo(String phoneNumber, String smsContent, Context mContext) {
        // The smsto: URI addresses a messaging app to the number, and the sms_body extra prefills
        // the text. From a non-activity context, startActivity without FLAG_ACTIVITY_NEW_TASK can
        // throw, and ActivityNotFoundException propagates if no app handles the intent.
        Uri uri = Uri.parse("smsto:" + phoneNumber);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
        sendIntent.putExtra("sms_body", smsContent);
        mContext.startActivity(sendIntent);
    }


    /**
     * 添加*号
     *
     * @param phone
     */
    public static String replacePhone(String phone) {
        // Needs at least 8 digits somewhere in the string. Each digit run keeps its first 3 and last
        // 4 digits. For example, "13812345678" becomes "138****5678".
        String regx = "(\\d{3})\\d+(\\d{4})";
        String result = phone;
        Pattern pattern = Pattern.compile(regx);
        Matcher matcher = pattern.matcher(phone);
        boolean isPhone = false;
        // The loop only records whether a match exists; the masking itself is done afterwards by
        // replaceAll over the whole string. Input with no run of 8 or more digits is returned
        // unchanged.
        while (matcher.find()) {
            isPhone = true;
        }
        if (isPhone) {
            result = phone.replaceAll(regx, "$1****$2");
        }
        return result;
    }


    /**
     * 正在运行
     *
     * @param context
     * @param className
     */
    public static boolean isActivityRunning(Context context, String className) {
        // getRunningTasks(1) returns at most the most recent task. This checks whether that task's
        // root activity has the given fully qualified class name. On newer platform levels the
        // call only reports the caller's own tasks.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
        if (runningTasks != null && runningTasks.size() > 0) {
            for (int i = 0; i < runningTasks.size(); i++) {
                String baseActivityName = runningTasks.get(i).baseActivity
                        .getClassName();
                if (className.equals(baseActivityName)) {
                    return true;
                }
            }
        }
        return false;
    }

    //打开拨号界面
    public static void callPhone(Context cx, String phoneNum) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed and the user
        // places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        cx.startActivity(intent);
    }

    /**
     * color is a color resource id, not a color value, because it is passed through getColor. The
     * span covers start up to end exclusive. With SPAN_EXCLUSIVE_INCLUSIVE, text inserted later at
     * end takes the color and text inserted at start does not. Indices out of range make setSpan
     * throw IndexOutOfBoundsException.
     */
    public static SpannableStringBuilder textViewColor(Context context, String content, int color, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(color));
        builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * Puts a size span from the dimension resource size and a color span over the same range.
     * Unlike the other two helpers, it returns a SpannableString, whose text cannot be edited
     * afterwards.
     */
    public static Spannable textViewColorAndBold(Context context, String content, int color, int start, int end, int size) {
        Spannable textBoldText = new SpannableString(content);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(context.getResources().getDimensionPixelOffset(size),true);
        textBoldText.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textBoldText.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return textBoldText;
    }

    /**
     * The color span and the Typeface.BOLD span are separate objects, so either can be removed
     * later without affecting the other.
     */
    public static SpannableStringBuilder textViewBold(Context context, String content, int color, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }


    //是否为完整的http/https地址
    public static boolean getHost(String url) {
        // Looks for either scheme text anywhere in url, and the check is case sensitive.
        return (url.contains("http://") || url.contains("https://"));
    }

    //拼接服务器地址
    public static String fullUrl(String partialUrl) {
        // Relative paths get the fixed server base prepended with no separator added, so
        // partialUrl is expected to begin with a slash.
        return !getHost(partialUrl) ? "https://api.shop.example" + partialUrl : partialUrl;
    }

    //拼接图片地址
    public static String ImageUrl(String imageUrl) {
        // Unlike fullUrl, empty input is returned as is rather than becoming the bare base.
        // getStringToImg sends each image source through here.
        if (StringUtil.isEmptyString(imageUrl)) {
            return imageUrl;
        }
        return !getHost(imageUrl) ? "https://api.shop.example" + imageUrl : imageUrl;
    }


    public static int imgScreenScale(int number, int width) {
        // Scales number by screen width over a design width: on a 1080-pixel screen, width 360 and
        // number 100 give 300. A width of 0 produces an infinite float, which the int cast clamps
        // to Integer.MAX_VALUE.
        return (int) (number * ((float) AppConfig.getScreenWidth() / width));
    }


    public static List<String> getWebViewImgUrl(String content) {
        List<String> imgUrlList = new ArrayList<>();
        Pattern p_image;
        Matcher m_image;
        // Captures the text between the quote after src= and the next single or double quote. URLs
        // come back as written, without the base that getStringToImg adds. Because . does not
        // match line breaks, a tag split across lines is skipped.
        String regEx_img = "<img.+?src=['\"](.+?)['\"].+?\\/?>"; //图片链接地址
        p_image = Pattern.compile(regEx_img);
        m_image = p_image.matcher(content);
        while (m_image.find()) {
            imgUrlList.add(m_image.group(1));
        }
        return imgUrlList;
    }

    /**
     * 去零小数
     *
     * @param s String
     * @return String
     */
    public static String formatStringZero(String s) {
        if (StringUtil.isEmptyString(s)) {
            return "";
        }
        // Only strings whose dot is after the first character are trimmed. Trailing zeros go
        // first, then a dangling dot. For example, 12.500 becomes 12.5, 3.00 becomes 3, 100 has no
        // dot and stays as it is, and .50 stays because its dot is at index 0.
        return s.indexOf(".") > 0 ? s.replaceAll("0+?$", "").replaceAll("[.]$", "") : s;
    }

    /**
     * 过滤所有以"<"开头以">"结尾的标签
     *
     * @param str String
     * @return String
     */
    public static String replaceStringHtml(String str) {
        if (!StringUtil.isEmptyString(str)) {
            // Tags are matched lazily, so <b>x</b> loses both tags and keeps x. After that, line
            // breaks and tabs are removed, then the literal &nbsp.
            return str.replaceAll("<.+?>", "").replaceAll("\n|\r|\t", "").replaceAll("&nbsp", "");
        }
        return str;
    }

    /**
     * 过滤所有以"<"开头以">"结尾的标签
     *
     * @param str String
     * @return String
     */
    public static String deleteStringHtml(String str) {
        if (StringUtil.isEmptyString(str)) {
            return str;
        }
        String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; //定义script的正则表达式
        String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; //定义style的正则表达式
        String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式
        String regEx_space = "\\s*|\t|\r|\n";//定义空格回车换行符
        // Script and style blocks are removed first, contents included. The generic tag pass that
        // follows would strip only their tags and leave the code text behind.
        str = str.replaceAll(regEx_script, ""); //过滤script标签
        str = str.replaceAll(regEx_style, ""); //过滤style标签
        str = str.replaceAll(regEx_html, ""); //过滤html标签
        // The first alternative, \s*, covers whitespace of every kind, so all whitespace is
        // removed, spaces between words included: a b becomes ab.
        str = str.replaceAll(regEx_space, ""); //过滤空格回车标签
        return str.replaceAll("&nbsp", "");
    }

    /**
     * 过滤ubb标签
     *
     * @param str
     * @return String
     */
    public static String replaceStringUbb(String str) {
        if (!StringUtil.isEmptyString(str)) {
            // Removes each bracketed token that has no ] inside it and keeps the text between
            // tags, so [b]hi[/b] becomes hi.
            return str.replaceAll("\\[[^\\]]+\\]", "");
        }
        return str;
    }

    /**
     * 过滤quote标签内容
     *
     * @param str
     */
    public static String replaceStringUbbAndContent(String str) {
        // Unlike replaceStringUbb, this drops the quoted text as well. It does so only when the
        // whole quote is on one line, because . does not match line breaks. [quote]a[/quote]b
        // becomes b.
        return !StringUtil.isEmptyString(str) ? str.replaceAll("\\[quote\\].+?\\[/quote\\]", "") : str;
    }

    public static void startTypeActivity(int type, String paramId, Context mContext, boolean push) {
        final Intent mIntent = new Intent();
        // Maps the numeric type through AppAdvertEnum to a target screen, with paramId as the id
        // extra. An unknown type falls back to getEnum(0).
        AppAdvertEnum advertType = AppAdvertEnum.getEnum(type);
        if (advertType == null) {
            advertType = AppAdvertEnum.getEnum(0);
        }
        switch (advertType) {
            case none:
                mIntent.setClass(mContext, DingdangMainActivity.class);
                break;
            case web:
                mIntent.putExtra("id", paramId);
                mIntent.setClass(mContext, JxNewsNlWebActivity.class);
                break;
            case article:
                // article, business, commodity and journal pass an Integer id, while order and
                // serviceOrder pass a Long, so each receiving screen must read the matching type.
                // Non-numeric paramId makes valueOf throw NumberFormatException before any screen
                // starts.
                mIntent.putExtra("id", Integer.valueOf(paramId));
                mIntent.setClass(mContext, SchoolDetailActivity.class);
                break;
            case business:
                mIntent.putExtra("id", Integer.valueOf(paramId));
                mIntent.setClass(mContext, RepairShopSeviceMainActivity.class);
                break;
            case commodity:
                mIntent.putExtra("id", Integer.valueOf(paramId));
                mIntent.setClass(mContext, ShopDetailActivity.class);
                break;
            case journal:
                mIntent.putExtra("id", Integer.valueOf(paramId));
                mIntent.setClass(mContext, FindDynamicDetailActivity.class);
                break;
            case order:
                mIntent.putExtra("id", Long.valueOf(paramId));
                mIntent.setClass(mContext, ShopOrderDetailActivity.class);
                break;
            case serviceOrder:
                mIntent.putExtra("id", Long.valueOf(paramId));
                mIntent.setClass(mContext, ShoesOrderDetailActivity.class);
                break;
            case card:
                mIntent.setClass(mContext, DingDangVipActivity.class);
                break;
            case integral:
                mIntent.setClass(mContext, UserJfListActivity.class);
                break;

            // Enum constants without a case of their own open the main screen.
            default:
                mIntent.setClass(mContext, DingdangMainActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                break;
        }
        // A launch with no target screen is dropped, unless it came from a push, which opens the
        // main screen instead.
        if (mIntent.getComponent() == null) {
            if (!push) {
                return;
            }
            mIntent.setClass(mContext, DingdangMainActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        mIntent.putExtra("push", push);
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-activity context such as a push
        // receiver.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mIntent);
    }


    /**
     * 当前月份
     */
    public static int getCurrentMoth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January gives 0 and December gives 11; getAgeByBirthday
        // adds 1 for the same reason.
        return calendar.get(Calendar.MONTH);

    }
    /**
     * 当前年份
     */
    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 隐藏键盘
     *
     * @param currentFocus
     */
    public static void HideKeyboard(View currentFocus) {
        InputMethodManager imm = (InputMethodManager) currentFocus
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether the input method is active for any view. The
        // keyboard is hidden through the window token of the given view.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(
                    currentFocus.getApplicationWindowToken(),
                    0);
        }
    }


    /**
     * 获得文件名
     *
     * @param filePath
     */
    public static String getFileName(String filePath) {
        if (StringUtil.isEmptyString(filePath)) {
            return "";
        }
        // Trims surrounding spaces, then returns the part after the last separator. A path that
        // ends in a separator gives the last directory name, because File drops the trailing
        // separator.
        return new File(filePath.trim()).getName();
    }

    // 软件安装
    public static void Instanll(File file) {
        // Starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set. The
        // package-archive MIME type sends the file to the package installer.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        ThisAppApplication.getInstance().getApplicationContext().startActivity(intent);
    }


    /**
     * 获得高度
     *
     * @param srcHeight 原始高
     * @param srcWidth  原始宽
     * @param divider 除数
     * @param multi   乘数
     */
    public static int[] imgScreenHeightScale(int srcHeight, int srcWidth, int divider, int multi) {
        int[] screenHW = new int[2];
        // This is integer division before the float assignment. A height of 1920 with divider 4
        // gives 480. With multi 1 and an image of srcHeight = 600 high and srcWidth = 800 wide, the width is 800
        // * 480 / 600 = 640.
        float screenH = AppConfig.getScreenHeight() / divider;
        // divider must not be 0, because the integer division above would throw
        // ArithmeticException. A srcHeight of 0 makes the ratio infinite, and the width cast then
        // clamps.
        int imageHeigth = (int) (screenH * multi);
        int imageWidth = (int) (srcWidth * (imageHeigth / (float) srcHeight));
        // Index 0 holds the height and index 1 the width, the reverse of the parameter order.
        screenHW[0] = imageHeigth;
        screenHW[1] = imageWidth;
        return screenHW;
    }

    /**
     * 过期时间
     *
     * @param time      本地时间
     * @param ossTime   服务器返回时间
     * @param dateStyle 时间格式
     */
    public static boolean expiredTime(String time, String ossTime, String dateStyle) {
        // Returns true when ossTime is strictly earlier than time, so equal instants count as not
        // expired. If either string fails to parse, the result stays false.
        SimpleDateFormat sdf = new SimpleDateFormat(dateStyle);
        boolean expired = false;
        try {
            Date oldTime = sdf.parse(ossTime);
            Date nowTime = sdf.parse(time);
            expired = oldTime.before(nowTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return expired;
    }

    // 返回已经分割好的集合列表
    public static <T> List<List<T>> splitList(List<T> bigList, int groupSize) {
        // Splits bigList in order into lists of groupSize, with the remainder in the last list.
        // For 7 items and groupSize 3, forNum is (6 + 3) / 3 = 3, giving sizes 3, 3 and 1. An
        // empty list gives no chunks, and a groupSize of 0 throws ArithmeticException.
        int totalSize = bigList.size();
        //结果集合
        List<List<T>> resultList = new ArrayList<List<T>>();
        //循环次数
        int forNum = ((totalSize - 1) + groupSize) / groupSize;
        for (int i = 0; i < forNum; i++) {
            List<T> cutList = new ArrayList<T>();
            // Each pass rescans from index 0. Item j belongs to chunk ceil((j + 1) / groupSize) -
            // 1, so with groupSize 3, j = 4 gives (5 + 2) / 3 = 2, which is chunk 1. The break
            // ends the pass at the last index of chunk i.
            for (int j = 0; j < totalSize; j++) {
                if (((j + 1) + (groupSize - 1)) / groupSize == (i + 1)) {
                    cutList.add(bigList.get(j));
                }
                //到达本组最后一个元素时结束
                if ((j + 1) == (i + 1) * groupSize) {
                    break;
                }
            }
            resultList.add(cutList);
        }
        return resultList;
    }


    /**
     * 删除文件夹和文件夹里面的文件
     *
     * @param path
     */
    public static boolean deleteDirectory(String path) {
        // Deletes recursively: each file, each subdirectory through a recursive call, and the
        // directory itself last, because File.delete fails on a directory that is not empty. The
        // first failed delete stops the walk and returns false, and anything already deleted stays
        // gone. A missing path or a plain file returns false without deleting anything.
        if (!path.endsWith(File.separator))
            path = path + File.separator;
        File dirFile = new File(path);
        if (!dirFile.exists() || !dirFile.isDirectory())
            return false;
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = files[i].delete();
                if (!flag)
                    break;
            } // 删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag)
            return false;
        // 删除当前目录
        if (dirFile.delete())
            return true;
        else
            return false;
    }


    public static int getAgeByBirthday(String birthDay) {
        // Tries the ISO-style patterns of getFormatDate first, then yyyy-MM-dd. Input matching
        // neither pattern throws IllegalArgumentException, and so does a birthday later than now.
        Date newBirthDay = getFormatDate(birthDay);
        if (newBirthDay == null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                newBirthDay = formatter.parse(birthDay);
            } catch (ParseException e) {
                e.printStackTrace();
                throw new IllegalArgumentException("The birthDay is not a date: " + birthDay, e);
            }

        }
        Calendar cal = Calendar.getInstance();

        if (cal.getTime().before(newBirthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;  //注意此处，如果不加1的话计算结果是错误的
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(newBirthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);


        // Starts from the difference in years and takes one off if this year's birthday is still
        // ahead. For a birthday in month 6 on day 15, checked on month 6 day 14, the months are
        // equal and the day is earlier, so the age drops by one; on day 15 the full difference
        // stands.
        int age = yearNow - yearBirth;

        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                //monthNow==monthBirth
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                //monthNow<monthBirth
                age--;
            }
        }

        return age;
    }

    public static void setTextViewCenterLine(TextView textView) {
        textView.getPaint().setAntiAlias(true);
        // setFlags replaces the paint's whole flag set with strike-through plus anti-alias, so
        // flags set earlier, such as underline, are cleared; it also covers the setAntiAlias call
        // above.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }


    /**
     * 启动web
     *
     * @param url
     * @param mContext
     */
    public static void startWebView(String url, BaseActivity<?> mContext) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // Builds an ACTION_VIEW intent for url and hands it to the activity's startMyActivity.
        // Which app handles it depends on the scheme of url.
        mContext.startMyActivity(intent);
    }


    /**
     * 获取虚拟栏的高度
     *
     * @param mContext
     */
    public static int getNavigationBarHeight(BaseActivity<?> mContext) {
        Resources resources = mContext.getResources();
        // Reads the platform's navigation_bar_height dimension by name. It returns the resource
        // size without checking whether a bar is visible, and returns 0 only when the resource is
        // absent.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }


    //根据比例设置View高度
    public static void setViewLayoutViewHeight(View v, int Height, int width, int mWidth) {
        // v must already have layout params, or getLayoutParams returns null. Those params are
        // changed in place.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width = mWidth;
        // Keeps the aspect ratio: Height 400, width 800 and mWidth 1080 give 540.
        lp.height = (int) (Height * ((float) mWidth / width));
    }

    public static String replaceHtmlStyle(String label, String styles, String newStyle, String htmlString) {
        // The pattern is built from label and styles without quoting, so any regex characters in
        // them take effect. Group 1 runs from <label to the opening quote of the styles attribute,
        // and group 2 from its closing quote to >. For label img, styles style and newStyle
        // width:100%, the tag <img style="x" src="a"> becomes <img style="width:100%" src="a">.
        Pattern pattern = Pattern.compile("(\\<" + label + ".+?" + styles + "\\=\").+?(\".+?>)");
        Matcher matcher = pattern.matcher(htmlString);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String replace = matcher.group(1) + newStyle + matcher.group(2);
            // The replacement is not quoted, so newStyle and the captured text must not contain $
            // or a backslash, which appendReplacement reads as a group reference or an escape.
            matcher.appendReplacement(sb, replace);
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    //对单条评论或回复进行分组操作
    public static String getCommentData(String str) {
        // Joins four fields with commas: the user id, the user name, the text inside <sp> after
        // </user>, and the trailing text. On a single line there is at most one match, because the
        // final (.*) consumes the rest of that line.
        Pattern p = Pattern.compile("<sp><user data-id='(\\d+)'>(.+?)</user>(.+?)</sp>(.*)");
        Matcher matcher = p.matcher(str);
        StringBuffer bf = new StringBuffer();
        while (matcher.find()) {
            bf.append(matcher.group(1) + "," + matcher.group(2) + "," + matcher.group(3) + "," + matcher.group(4));
        }
        return bf.toString();
    }

    public static String getShareMapContent(String str) {
        if (StringUtil.isEmptyString(str)) {
            return str;
        }
        //分享内容：<blockquote><p>标题</p><a href="..."><img src="..." /></a></blockquote>
        Pattern p = Pattern.compile("(.*?)<blockquote><p>(.+?)</p><a href=\"(.+?)/(\\d+)\"><img src=\"(.+?)\" /></a></blockquote>");
        Matcher matcher = p.matcher(str);
        StringBuffer bf = new StringBuffer();
        while (matcher.find()) {
            bf.append(matcher.group(1) + "," + matcher.group(2) + "," + matcher.group(3) + "," + matcher.group(4) + "," + matcher.group(5));
        }
        return bf.toString();
    }

    public static boolean IsgetCommentData(String str) {
        // find() searches the whole string, so the leading (.*?) does not change which inputs
        // pass. The result is true exactly when getNoticeData would return text.
        Pattern p = Pattern.compile("(.*?)<sp><user data-id='(\\d+)'>(.+?)</user>(.+?)</sp>");
        Matcher matcher = p.matcher(str);
        return matcher.find();
    }


    public static boolean isShareMapContent(String str) {
        if (StringUtil.isEmptyString(str)) {
            return false;
        }
        //分享内容：<blockquote><p>标题</p><a href="..."><img src="..." /></a></blockquote>
        Pattern p = Pattern.compile("(.*?)<blockquote><p>(.+?)</p><a href=\".+?/(\\d+)\"><img src=\"(.+?)\" /></a></blockquote>");
        Matcher matcher = p.matcher(str);
        boolean isShareMapContent = false;
        // The loop runs find to the end, but only the first hit matters. The href and img parts
        // match the same inputs as in getShareMapContent, so true here means that method returns
        // text.
        while (matcher.find()) {
            isShareMapContent = true;
        }
        return isShareMapContent;

    }

    //对单条评论或回复进行分组操作
    public static String getNoticeData(String str) {
        // Like getCommentData, but it also keeps the text before the block as the first field,
        // giving five comma-joined fields.
        Pattern p = Pattern.compile("(.*?)<sp><user data-id='(\\d+)'>(.+?)</user>(.+?)</sp>(.*)");
        Matcher matcher = p.matcher(str);
        StringBuffer bf = new StringBuffer();
        while (matcher.find()) {
            bf.append(matcher.group(1) + "," + matcher.group(2) + "," + matcher.group(3) + "," + matcher.group(4) + "," + matcher.group(5));
        }
        return bf.toString();
    }


    public static ArrayList<String> getDynamicAtContent(String content) {
        ArrayList<String> dynamicList = new ArrayList<>();
        // Collects each @ followed by letters, digits, hyphen, underscore or CJK characters from
        // U+4E00 to U+9FA5. The @ stays in each result, and the name ends at the first other
        // character, so @Tom, yields @Tom.
        Pattern p = Pattern.compile("(@[-_a-zA-Z0-9\\u4E00-\\u9FA5]+)");
        Matcher matcher = p.matcher(content);
        while (matcher.find()) {
            dynamicList.add(matcher.group());
        }
        return dynamicList;

    }


    public static int getGapCount(Date startDate, Date endDate) {

        Calendar fromCalendar = Calendar.getInstance();

        fromCalendar.setTime(startDate);

        // Both dates are cut to local midnight, so the count is in calendar days. A start at 23:00
        // and an end at 01:00 the next day give 1, and an end before the start gives a negative
        // count.
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);

        fromCalendar.set(Calendar.MINUTE, 0);

        fromCalendar.set(Calendar.SECOND, 0);

        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);
        return (int) ((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000 * 60 * 60 * 24));
    }


    public static String doubleFormatNum(double d, int v) { // v为保留小数点后多少位

        // For v = 2 the pattern is ######0.00, giving 3.14 for 3.14159 and 5.00 for 5.
        // DecimalFormat rounds HALF_EVEN by default, so 0.125 gives 0.12. It uses the default
        // locale's symbols, so the separator can be a comma.
        StringBuilder sup = new StringBuilder("######0.");

        for (int i = 0; i < v; i++) {

            sup.append("0");

        }

        DecimalFormat df = new DecimalFormat(sup.toString());

        return df.format(d);

    }


    public static double formatDouble(double d) {
        // valueOf takes d's shortest decimal form, so 1.005 rounds half up to 1.01.
        BigDecimal bigDecimal = BigDecimal.valueOf(d);

        // The result goes back to double, so 2.5 returns 2.5 and the scale lives only in the
        // BigDecimal. NaN or infinity make BigDecimal.valueOf throw NumberFormatException.
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static boolean isInteger(String str) {
        if (StringUtil.isEmptyString(str))
            return false;
        // The sign is optional and at least one digit must follow. There is no length limit, so a
        // match may not fit in an int.
        Pattern p = Pattern.compile("^[-\\+]?[\\d]+$");
        return p.matcher(str).matches();
    }


    //比较版本号
    public static boolean shouldUpdate(String versionName, String serversionName) {
        // Identical strings return false at once, without parsing.
        if (versionName.equals(serversionName)) {
            return false;
        }
        // The split arrays are copied into ArrayLists because Arrays.asList gives a fixed-size
        // list, and the loop below appends padding zeros.
        List<String> versionSplit = new ArrayList<>(Arrays.asList(versionName.split("\\.")));
        List<String> servserVersionSplit = new ArrayList<>(Arrays.asList(serversionName.split("\\.")));

        int startIndex = 0;
        int endIndex = Math.max(versionSplit.size(), servserVersionSplit.size());

        // Compares field by field as integers, padding the shorter list with zeros, and returns
        // true only when the server field is higher at the first difference. 1.2 against 1.10
        // compares 2 with 10 and returns true. 1.2 against 1.2.0 pads to equal fields and returns
        // false. A field such as 2-beta throws NumberFormatException.
        for (int i = startIndex; i < endIndex; i++) {
            if (versionSplit.size() < i + 1) {
                versionSplit.add("0");
            }

            if (servserVersionSplit.size() < i + 1) {
                servserVersionSplit.add("0");
            }

            int diff = Integer.valueOf(versionSplit.get(i)) - Integer.valueOf(servserVersionSplit.get(i));
            if (diff != 0) {
                return diff < 0;
            }

        }
        return false;

    }

    /**
     * 极光
     */
    public static void setJpushAliasAndTags() {
    }


    /**
     * 控制字体白天黑夜
     */
    public static String webViewAddJavaScript() {
        // Returns a script block that only defines functions; nothing runs until the page calls
        // them by name. load_night and load_day restyle the body and every span and strong
        // element.
        StringBuilder sb = new StringBuilder();
        sb.append("<script type=\"text/javascript\"> ");
        sb.append("function load_night(){" +
                "document.body.style.backgroundColor='#222222';" +
                "document.body.style.opacity ='0.5';" +
                "var spans=document.getElementsByTagName('span');" +
                "for(var i=0;i<spans.length;i++){" +
                "spans[i].style.color='#7F7E7E';" +
                "}" +
                "var strongs=document.getElementsByTagName('strong');" +
                "for(var i=0;i<strongs.length;i++){" +
                "strongs[i].firstChild.style.color='#7F7E7E';" +
                "}" +
                "}");
        sb.append("function load_day(){" +
                "document.body.style.backgroundColor='#ffffff';" +
                "document.body.style.opacity ='1';" +
                "var spans=document.getElementsByTagName('span');" +
                "for(var i=0;i<spans.length;i++){" +
                "spans[i].style.color='#3D3D3D';" +
                "}" +
                "var strongs=document.getElementsByTagName('strong');" +
                "for(var i=0;i<strongs.length;i++){" +
                "strongs[i].firstChild.style.color='#3D3D3D';" +
                "}" +
                "} ");

        // textsize sets both font size and line height of every span to size pixels, so span lines
        // get no extra spacing between them.
        sb.append("function textsize(size){" +
                "var ps=document.getElementsByTagName('span');" +
                "for(var i=0;i<ps.length;i++){" +
                "ps[i].style.fontSize=size+'px';" +
                "ps[i].style.lineHeight=size+'px'" +
                "}" +
                "}");
        sb.append("</script>");
        return sb.toString();
    }

}
