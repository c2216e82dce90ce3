/*
 * Checks rules below the screens. RequestParams builds the query string: it drops null values,
 * adds client_os=2 whether or not anyone is logged in, and adds the session token when logged in.
 * HttpHelper answers onFailure for a 404, for a body that cannot be parsed into the requested
 * type, and when there is no network. HttpClient is run against a local HTTP server that records
 * each request's method, query and body. The greenDAO user table is round-tripped through the
 * session that DatabaseManager holds.
 */
package com.welrono.myjt.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.welrono.myjt.AppTest;
import com.welrono.myjt.UserSession;
import com.welrono.myjt.dao.callback.HttpClient;
import com.welrono.myjt.dao.callback.HttpHelper;
import com.welrono.myjt.dao.callback.RequestParams;
import com.welrono.myjt.dao.callback.ResultCallback;
import com.welrono.myjt.dao.sqlite.DatabaseManager;
import com.welrono.myjt.dao.sqlite.UserDaoSession;
import com.welrono.myjt.entry.item.User;
import com.welrono.myjt.entry.resp.BaseResponse;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RulesTest extends AppTest {

    static Set<String> pairs(RequestParams params) {
        // Splitting on & into a set makes the comparison ignore order; a duplicated pair would
        // collapse into one.
        return new HashSet<>(Arrays.asList(params.toString().split("&")));
    }

    @Test
    public void requestParamsAddTokenOnlyWhenLoggedInAndSkipNulls() {
        RequestParams loggedOut = new RequestParams();
        loggedOut.put("nickname", null);
        loggedOut.put("male", "1");
        // The null nickname leaves no pair at all, and client_os=2 appears though no one is logged
        // in.
        assertEquals(new HashSet<>(Arrays.asList("male=1", "client_os=2")), pairs(loggedOut));

        login("13800000131");
        RequestParams loggedIn = new RequestParams();
        loggedIn.put("male", "1");
        assertEquals(new HashSet<>(Arrays.asList("male=1", "client_os=2", "token=" + UserSession.user.token)), pairs(loggedIn));
    }

    /** Runs one request through HttpHelper; answers {"onFailure"} or {"onResult", result}. */
    static <T> Object[] request(Class<T> type, String url) {
        // A local array lets the anonymous callback hand back its outcome: out[0] names the
        // callback, out[1] holds the result.
        final Object[] out = new Object[2];
        HttpHelper.createTask(type).setUrl(url).setCallback(new ResultCallback<T>() {
            @Override
            public void onFailure() {
                out[0] = "onFailure";
            }

            @Override
            public void onResult(T result) {
                out[0] = "onResult";
                out[1] = result;
            }
        }).start();
        // Returns once either callback has run.
        waitFor(() -> out[0] != null);
        return out;
    }

    @Test
    public void httpHelperAnswersOnFailureWhenThereIsNoResult() {
        // A path the stand-in does not know: HTTP 404.
        assertEquals("onFailure", request(BaseResponse.class, "http://www.app-server.example/api/no_such_path")[0]);
        // An HTML page is no JSON: GsonParser gives null.
        String page = "http://www.app.example/api/protocol/user";
        assertEquals("onFailure", request(BaseResponse.class, page)[0]);
        // The same page read as String arrives untouched.
        Object[] raw = request(String.class, page);
        assertEquals("onResult", raw[0]);
        assertTrue(((String) raw[1]).contains("<h3>用户协议</h3>"));
        // No network: nothing is sent.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("onFailure", request(String.class, page)[0]);
        // A task without a callback is dropped quietly.
        HttpHelper.createTask(String.class).setUrl(page).start();
        // Nothing is asserted: the wait lets the callback-less task finish inside this test, which
        // passes if it raises nothing.
        waitForRequests();
    }

    @Test
    public void httpClientSendsEachMethodWithEncodedParamsAndEmptyBodies() throws Exception {
        List<String> seen = new ArrayList<>();
        // Port 0 lets the system pick a free port on the loopback address; the port is read back
        // below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            // Records each request as method, raw query and body joined by spaces; a missing query
            // shows as null, and an empty body leaves a trailing space.
            seen.add(ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The length 2 matches the "ok" written next.
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
            ex.close();
        });
        server.start();
        try {
            String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/echo";
            RequestParams params = new RequestParams();
            params.put("nickname", "a&b= 小");
            String query = params.toString();
            // Form encoding: & becomes %26, = becomes %3D, the space becomes +, and 小 becomes its
            // three UTF-8 bytes %E5%B0%8F.
            assertTrue(query, query.contains("nickname=a%26b%3D+%E5%B0%8F"));
            HttpClient client = HttpClient.getInstance();
            assertEquals("ok", client.get(url, params, true));
            assertEquals("ok", client.post(url, params, false));
            assertEquals("ok", client.post(url, null, false));
            assertEquals("ok", client.postBytes(url, new byte[0]));
            // Worked: get puts the query in the URL and sends no body, giving "GET <query> ". post
            // moves the query into the body, giving "POST null <query>". post with null params and
            // postBytes with no bytes both send an empty body.
            assertEquals(Arrays.asList("GET " + query + " ", "POST null " + query, "POST null ", "POST null "), seen);
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop(0);
        }
    }

    @Test
    public void userDaoInsertsLoadsUpdatesAndDeletesAUser() throws Exception {
        // DatabaseManager keeps its session private and has no accessor: reflection is the only way to it.
        Field field = DatabaseManager.class.getDeclaredField("daoSession");
        field.setAccessible(true);
        UserDaoSession session = (UserDaoSession) field.get(DatabaseManager.getInstance());

        User user = new User();
        user.token = "t-131";
        user.mobile = "13800000133";
        user.nickname = "小明";
        user.is_auth = 1;
        user.male = 2;
        // insert returns the new row's id, used for every load below.
        long id = session.insert(user);
        // getDao is cast so its detachAll can be called; the cast is unchecked, hence the
        // suppression.
        @SuppressWarnings("unchecked")
        AbstractDao<User, ?> dao = (AbstractDao<User, ?>) session.getDao(User.class);
        // Clearing greenDAO's identity scope makes load read the row back from the database;
        // otherwise it could return the same cached object, and assertNotSame would fail.
        dao.detachAll();
        User loaded = session.load(User.class, id);
        assertNotSame(user, loaded);
        // Fields never set come back as defaults: birthday null and active 0.
        assertEquals(Arrays.asList(id, "t-131", "13800000133", "小明", null, 1, 0, 2),
                Arrays.asList(loaded.id, loaded.token, loaded.mobile, loaded.nickname, loaded.birthday, loaded.is_auth, loaded.active, loaded.male));

        loaded.nickname = "小红";
        loaded.birthday = "1990-03-07";
        session.update(loaded);
        // Detached again, so the check reads the stored update rather than the edited object.
        dao.detachAll();
        User updated = session.load(User.class, id);
        assertEquals("小红", updated.nickname);
        assertEquals("1990-03-07", updated.birthday);

        session.delete(updated);
        dao.detachAll();
        // After the delete, and with the cache cleared, load finds no row and returns null.
        assertNull(session.load(User.class, id));
    }
}
