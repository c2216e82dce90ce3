package com.welrono.myjt.dao.callback;

import com.welrono.myjt.UserSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    private Map<String, String> params = new HashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    /**
     * The first call writes token and client_os defaults into the map. Non-null pairs are then
     * joined as key=value with '&', URL-encoded as UTF-8, in HashMap order. A logged-out token stays null and
     * is skipped. client_os is always present, so the result is never empty.
     */
    @Override
    public String toString() {
        StringBuilder query = new StringBuilder();
        if (params.get("token") == null) {
            params.put("token", UserSession.isLoggedIn() ? UserSession.user.token : null);
        }
        if (params.get("client_os") == null) {
            params.put("client_os", "2");
        }
        for (String key : params.keySet()) {
            if (params.get(key) != null)
                query.append(encode(key) + "=" + encode(params.get(key)) + "&");
        }
        if (query.length() > 0)
            query.deleteCharAt(query.length() - 1);
        return query.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
