package com.welrofen.activity;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.welrofen.R;
import com.welrofen.utils.Cache;
import com.welrofen.utils.Guard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static com.welrofen.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Register (with its rules), log in (each answer), show or hide the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void setUp() throws IOException {
        reset();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(String name, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
    }

    @Test
    public void registerRefusesWeakInputThenStoresTheUserOnce() {
        String id = "reg" + System.nanoTime();
        type("abc", "abc12345");
        login.register(null);
        assertEquals("用户名不能少于4位", toast());
        for (String weak : new String[]{"abcdefgh", "12345678", id + "9"}) {
            type(id, weak);
            login.register(null);
            assertEquals("请输入字母、数字混合的密码，不能包含用户名", toast());
        }
        assertNull(shadowOf(login).getNextStartedActivity());

        type(id, "abc12345");
        login.register(null);
        assertEquals(MainActivity.class.getName(), nextIntent(login).getComponent().getClassName());
        assertEquals(id, Cache.getString(login, "welrofen", "openid"));

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login = again;
        type(id, "abc12345");
        login.register(null);
        waitUntil(() -> "用户已注册".equals(toast()));
    }

    @Test
    public void loginAnswersUnknownUserWrongPasswordAndSuccess() throws IOException {
        String id = "log" + System.nanoTime();
        post("user/register.do", "user", "{\"user_id\":\"" + id + "\",\"pword\":\"" + Guard.getResult("MD5", "abc12345")
                + "\",\"phone\":\"13800000009\"}");
        type("nobody" + System.nanoTime(), "abc12345");
        login.login(null);
        waitUntil(() -> "用户未注册".equals(toast()));
        type(id, "abc123456");
        login.login(null);
        waitUntil(() -> "密码错误".equals(toast()));
        type(id, "abc12345");
        login.login(null);
        assertEquals(MainActivity.class.getName(), nextIntent(login).getComponent().getClassName());
        assertEquals(id, Cache.getString(login, "welrofen", "openid"));
        assertEquals("13800000009", Cache.getString(login, "welrofen", "phone"));
    }

    @Test
    public void lookShowsAndHidesThePassword() {
        EditText password = login.findViewById(R.id.password);
        login.look(null);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.look(null);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
