package com.welrono.myjt.entry.item;

import java.io.Serializable;

//用户
public class User implements Serializable {

    /**
     * The session user is stored with ObjectOutputStream (UserService.saveUserToPrefs), so this
     * value has to stay fixed for saved sessions to load again. Fields are named after the JSON
     * keys because Gson fills them; id is the key of the USER table (UserDao).
     */
    private static final long serialVersionUID = 1L;

    public Long id;
    public String token;
    public String mobile;
    public String nickname;
    public String avatar;
    // 为空表示还没有设置密码
    public String password;
    // yyyy-MM-dd
    public String birthday;
    // 0 = 未实名认证
    public int is_auth;
    // 0 = 账号不可用
    public int active;
    public int male;

}
