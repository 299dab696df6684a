package com.calnetix.stagingshop;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calnetix.stagingshop.datamodel.LoginBackInfo;
import com.calnetix.stagingshop.datamodel.LoginMessage;
import com.calnetix.stagingshop.network.ApiClient;
import com.calnetix.stagingshop.network.service.LoginService;
import com.calnetix.stagingshop.utils.SharedPreferencesPaser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubs.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the stub shop server, started once in this JVM on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {
    protected static ShopServer server;

    @Before
    public void pointAtStub() throws Exception {
        if (server == null) {
            server = ShopServer.start(0);
        }
        System.setProperty("shop.base_url", "http://127.0.0.1:" + server.port() + "/");
        // The singleton outlives Robolectric's application between tests.
        SharedPreferencesPaser.destroy();
    }

    /** Idles the main looper until the condition holds; requests answer on io threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(100);
        }
        assertTrue("timed out", condition.call());
    }

    /** Clicks as a person does; ButterKnife re-enables clicks through a post on the main looper. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the MyToast shown last, or null. */
    protected static String toast() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.mytoast_text);
        return text == null ? null : text.getText().toString();
    }

    /** Signs a mobile in through the stub's codes and stores it as LoginActivity does; returns the user id. */
    protected static String signIn(String mobile) throws Exception {
        LoginService login = ApiClient.createLoginService();
        login.getImgCode("box" + mobile, "1.0").execute();
        login.sendLoginCode(mobile, "box" + mobile, "3", server.imgCode("box" + mobile), "1.0").toBlocking().single();
        LoginBackInfo back = login.login(mobile, server.smsCode(mobile), 2, "3", "", "1.0").toBlocking().single();
        LoginMessage message = new LoginMessage();
        message.setUserId(back.getData().getUser_id());
        message.setPhone(mobile);
        SharedPreferencesPaser.getInstance(RuntimeEnvironment.getApplication()).setLoginMessage(message);
        return message.getUserId();
    }
}
