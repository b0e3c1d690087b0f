/*
 * Stateless static helpers used across the app: dp conversion, phone and password checks, MD5 hex,
 * date strings, Bitmap and Base64 conversion, and pinyin initials. handleResponse reads a server
 * reply's retcode. For the not-logged-in code it builds a dialog whose buttons are
 * NotLoginConfirmListener and NotLoginCancelListener, and both of them dismiss it and broadcast a
 * logout action.
 */
package com.syvara.xiaosuixing.net;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syvara.xiaosuixing.R;
import com.syvara.xiaosuixing.views.CustomDialog;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

    /**
     * 根据屏幕密度把dp转换成px
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dp * getScreenDensity(context) + 0.5);
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /*
     * 判断手机号是否合法
     */
    public static boolean isValidPhone(String phoneNum) {
        // An optional leading 0, then 1, then one of 3, 4, 5 or 8, then nine more digits: 11
        // digits, or 12 with the 0; a null argument throws.
        String phoneRegex = "^0?1[3458]\\d{9}$";
        Pattern pattern = Pattern.compile(phoneRegex);
        return pattern.matcher(phoneNum).matches();
    }

    /*
     * 判断密码是否合法
     */
    public static boolean isValidPassword(String password) {
        // The two lookaheads reject all-digit and all-letter strings, so 8 to 16 ASCII letters and
        // digits with at least one of each pass: "abcd1234" matches, "12345678" does not.
        String passwordRegex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
        Pattern pattern = Pattern.compile(passwordRegex);
        return pattern.matcher(password).matches();
    }

    /*
     * MD5加密
     */
    public static String md5Hex(String data) {
        char[] hex = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
                'b', 'c', 'd', 'e', 'f' };
        try {
            MessageDigest dige = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            dige.update(data.getBytes());
            byte[] array = dige.digest();
            char[] result = new char[32];
            for (int i = 0, j = 0; i < 16; i++) {
                byte b = array[i];
                // The byte widens to a sign-extended int, so the mask keeps only the high nibble:
                // 0xA3 becomes 0xFFFFFFA3, >>> 4 gives 0x0FFFFFFA, and & 0x0f gives 0xA, written
                // 'a'; the low nibble then gives '3'.
                result[j++] = hex[b >>> 4 & 0x0f];
                result[j++] = hex[b & 0x0f];
            }
            return new String(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached whenever anything in the try throws, including a null data, so callers get null.
        return null;
    }

    /**
     * @return 获取当前日期
     */
    public static String getCurrentDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        return df.format(new Date());
    }

    /**
     * 获取num个月前的日期
     */
    public static String getDateMonthsAgo(int num) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Calendar c = Calendar.getInstance();

        // Calendar rolls the year back as needed and clamps the day to the length of the target
        // month.
        c.add( Calendar.MONTH, -num ); // 得到前x月的时间
        return sdf.format( c.getTime() );
    }

    /**
     * 将Bitmap转换成base64字符串
     * @param bitmap 原始图片
     * @return 返回base64字符串
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; the DEFAULT flag breaks the
        // Base64 output into lines.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap base64ToBitmap(String string) {
        byte[] buffer= Base64.decode(string, Base64.DEFAULT);
        // decodeByteArray returns null when the decoded bytes are not an image.
        return BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
    }

    /**
     * 解析返回来的response
     */
    public static boolean handleResponse(Activity activity, Context context, String response) throws JSONException {
        boolean success = false;
        JSONObject result = new JSONObject(response);
        // getString throws JSONException, passed to the caller, if retcode or retmsg is missing;
        // only "0" returns true.
        if (result.getString("retcode").equals("0")) {
            // 0代表成功返回
            success = true;
        } else if (result.getString("retcode").equals("19")) {
            // 19时弹出未登录提示框
            if (context != null) {
                // activity owns the dialog window and context inflates its layout; with a null
                // context, no message appears at all.
                showNotLoginDialog(activity, context, result.getString("retmsg"));
            }
        } else {
            // 其他情况直接弹出信息
            if (context != null) {
                Toast.makeText(context, result.getString("retmsg"), Toast.LENGTH_SHORT).show();
            }
        }
        return success;
    }

    /*
     * 未登录提示弹框
     */
    public static void showNotLoginDialog(Activity activity, Context context, String hint) {
        View view = View.inflate(context, R.layout.dialog_not_login,
                null);

        final CustomDialog dialog = new CustomDialog(activity, 0, 0, view, R.style.SetPhotoDialog);

        // 确定
        Button confirmButton = (Button) view
                .findViewById(R.id.dialog_not_login_confirm);
        // Both buttons dismiss the dialog and broadcast the logout action; confirm first opens the
        // gesture unlock or login screen.
        confirmButton.setOnClickListener(new NotLoginConfirmListener(context, dialog));

        // 取消
        Button cancelButton = (Button) view
                .findViewById(R.id.dialog_not_login_cancel);
        cancelButton.setOnClickListener(new NotLoginCancelListener(dialog, context));

        // 对话框文本
        TextView text = (TextView) view.findViewById(R.id.dialog_not_login_text);
        text.setText(hint);

        dialog.setCancelable(false); // 物理返回键无效
        dialog.show();

    }

    /**
     * 将字符串转换成毫秒数
     */
    public static long parseDateTimeToMillis(String content) {
        // Returns 0 when content does not parse as yyyyMMddHHmmss; the time is read in the
        // device's default time zone.
        long result = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = format.parse(content);
            result = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将时间戳转换为yyyy年MM月dd日 HH:mm:ss格式
     */
    public static String formatTimestamp(Long timeMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        // DateFormat.format accepts a Number as epoch milliseconds, so the Long is passed as is.
        return format.format(timeMillis);
    }

    /**
     * 获取中文的拼音首字母
     */
    public static String getPinyinInitials(String string) {
        String result = "";
        // The loop runs once, so only the first character is converted; an empty string throws
        // StringIndexOutOfBoundsException.
        for (int i = 0; i < 1; i++) {
            char ch = string.charAt(i);
            // Characters with no Han reading give null and are kept as they are, so "abc" gives
            // "A"; a Han character gives the first letter of its first listed reading, in upper
            // case.
            String[] strings = PinyinHelper.toHanyuPinyinStringArray(ch);
            if (strings != null) {
                result += strings[0].charAt(0);
            } else {
                result += ch;
            }
        }
        return result.toUpperCase();
    }
}
