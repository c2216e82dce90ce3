/*
 * Persists the logged-in user and sends profile requests. saveUser sets UserSession.user and
 * stores a Java-serialized copy under the "login_user" preference. loadUser restores that copy,
 * and clearUser deletes it. The profile methods wrap HttpHelper tasks whose responses are parsed
 * into UserResp. uploadAvatarFile does its own decoding, scaling and posting on the HttpHelper
 * executor, then posts exactly one callback, either onResult or onFailure, back to the main
 * handler.
 */
package com.welrono.myjt.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.welrono.myjt.MyApp;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.dao.callback.HttpClient;
import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.dao.callback.ResultCallback;
import com.welrono.myjt.dao.callback.SimpleCallback;
import com.welrono.myjt.util.BitmapUtils;
import com.welrono.myjt.util.PreferenceUtils;
import com.welrono.myjt.entry.item.User;
import com.welrono.myjt.entry.resp.UserResp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UserService implements ApiService {


    public UserService() {

    }

    /**
     * This stores whatever UserSession.user currently holds, so the session must be set before it
     * is called.
     */
    public void saveCurrentUser() {
        saveUser(UserSession.user);
    }

    /**
     * The in-memory session is updated before the write; if serialization throws, only a stack
     * trace is printed and memory and storage differ.
     */
    public void saveUser(User user) {
        UserSession.user = user;
        saveUserToPrefs(user);
    }

    public void fetchUserInfo(SimpleCallback<UserResp> simpleCallback) {
        HttpHelper.createTask(UserResp.class).setUrl("http://www.app-server.example/api/user/info").setCallback(simpleCallback).start();
    }

    public void updateBaseInfo(int male, String birthday, String nickname, ResultCallback<UserResp> callback) {
        // male 0 is sent as an empty string, and other values as their digits: 1 gives "1", 0
        // gives "".
        HttpHelper.createTask(UserResp.class)
                .addParam("male", male == 0 ? "" : male + "")
                .addParam("birthday", birthday)
                .addParam("nickname", nickname)
                .setUrl("http://www.app-server.example/api/user/change_base_info").setCallback(callback).start();
    }

    public void uploadAvatarBitmap(Bitmap bitmap, SimpleCallback<UserResp> simpleCallback) {
        try {
            // The session token goes in the query string and the avatar as a Base64 parameter, so
            // UserSession.user must be non-null here.
            HttpHelper.createTask(UserResp.class)
                    .setUrl("https://www.app-server.example/api/user/change_base_info?token=" + UserSession.user.token)
                    .addParam("avatar", BitmapUtils.toBase64(bitmap))
                    .setCallback(simpleCallback)
                    .setUseGet(true)
                    .start();
        } catch (Exception e) {
        }
    }

    public void uploadAvatarFile(final String filePath, final SimpleCallback<UserResp> callback) {

        // 在后台线程缩放并上传头像，结果回调到主线程；失败时回调 onFailure
        HttpHelper.getTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    HttpClient httpClient = HttpClient.getInstance();
                    in = new FileInputStream(filePath);
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // The image is scaled to exactly 200×200 whatever its original aspect ratio,
                    // using filtering.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,200,200,true);
                    byte[] bitmapData = BitmapUtils.compressToBytes(scaledBitmap, Bitmap.CompressFormat.PNG,true);
                    String respString = httpClient.postBytes("https://www.app-server.example/api/user/upload_avatar?token=" + UserSession.user.token, bitmapData);
                    // An empty response skips parsing. A parse that throws or returns null also
                    // falls through to the failure callback below.
                    if (!TextUtils.isEmpty(respString)) {
                        final UserResp userResp = new com.google.gson.Gson().fromJson(respString, UserResp.class);
                        if (userResp != null) {
                            HttpHelper.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(userResp);
                                }
                            });
                            // Returning here skips the failure post; the finally block still
                            // closes the file stream.
                            return;
                        }
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // This line is reached after any exception, an empty response or a null parse, so
                // the caller always gets exactly one callback.
                HttpHelper.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }
        });

    }

    public void clearUser() {
        PreferenceUtils.removePreference(MyApp.app, "login_user");
    }

    public void saveUserToPrefs(User user) {
        try {
            String serialStr = serialize(user);
            PreferenceUtils.putPreference(MyApp.app, "login_user", serialStr);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public User loadUser() {
        // The "" default means nothing is stored, and null is returned without trying to
        // deserialize.
        String serialStr = (String) PreferenceUtils.getPreference(MyApp.app, "login_user", "");
        if (!TextUtils.isEmpty(serialStr)) {
            try {
                // An IO or class-not-found error is logged, and null is returned as if no user
                // were stored.
                return deserialize(serialStr);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 序列化用户
     *
     * @param user
     * @return 序列化输出的字符串
     */
    private String serialize(User user) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        // writeObject 方法负责写入特定类的对象的状态，以便相应的readObject方法可以还原它
        objectOutputStream.writeObject(user);

        // 字节按 ISO-8859-1 转成字符串，再做 URL 编码后存入偏好设置
        String raw = byteArrayOutputStream.toString("ISO-8859-1");
        String encoded = URLEncoder.encode(raw, "UTF-8");
        objectOutputStream.close();
        byteArrayOutputStream.close();
        Log.d("serial", "serialize str length =" + encoded.length());
        return encoded;
    }

    /**
     * 反序列化用户
     *
     * @param encoded 序列化得到的字符串
     */
    private User deserialize(String encoded) throws IOException, ClassNotFoundException {
        // This undoes serialize step by step: URL-decode, turn the chars back into bytes with
        // ISO-8859-1, then read the object. A stored object of another class fails the cast.
        String decoded = URLDecoder.decode(encoded, "UTF-8");
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decoded.getBytes("ISO-8859-1"));
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        User user = (User) objectInputStream.readObject();
        objectInputStream.close();
        byteArrayInputStream.close();
        return user;
    }

}
