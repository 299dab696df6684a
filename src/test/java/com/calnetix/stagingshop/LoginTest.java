/*
 * Exercises the sign-in screen against the stub server in three ways: a full sign-in with codes
 * read back from the stub, the order in which the field checks reject bad input, and the agreement
 * link that opens the protocol screen. Fields are filled through type and buttons are pressed
 * through click, so posted work runs. Results are read from the finishing activity's result intent
 * and from the login record in shared preferences.
 */
package com.calnetix.stagingshop;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnetix.stagingshop.datamodel.LoginMessage;
import com.calnetix.stagingshop.ui.common.LoginActivity;
import com.calnetix.stagingshop.ui.common.ProtocolActivity;
import com.calnetix.stagingshop.utils.SharedPreferencesPaser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ShopTestCase {

    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reads the stored login record afresh on each call, so assertions see writes made after the
     * screen finished.
     */
    private static LoginMessage stored() {
        return SharedPreferencesPaser.getInstance(RuntimeEnvironment.getApplication()).getLoginMessage();
    }

    @Test
    public void signInWithServerCodesStoresUserAndReturnsTrue() throws Exception {
        // The clock is read on both sides of setup so that the stub's image-code key, looked up
        // below for each millisecond in this window, falls inside it.
        long before = System.currentTimeMillis();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        long after = System.currentTimeMillis();
        waitFor(() -> ((ImageView) login.findViewById(R.id.login_iv_graph_code)).getDrawable() != null);
        String imgCode = null;
        // Stops at the first millisecond key the stub has a code for. If none matches, imgCode
        // stays null and the assertion below fails.
        for (long t = before; imgCode == null && t <= after; t++) {
            imgCode = server.imgCode("black_box" + t);
        }
        assertNotNull(imgCode);

        type(login, R.id.login_et_phone, "13800000001");
        type(login, R.id.login_et_graph_code, imgCode);
        Button sms = (Button) login.findViewById(R.id.login_bt_sms_code);
        click(sms);
        // The SMS button shows the "(n)s" countdown once sending has started, and it must stay
        // disabled while it counts.
        waitFor(() -> sms.getText().toString().startsWith("("));
        assertFalse(sms.isEnabled());
        type(login, R.id.login_et_sms_code, server.smsCode("13800000001"));
        click(login.findViewById(R.id.login_bt_next));
        waitFor(login::isFinishing);
        // A missing extra would read as false, so this passes only if the screen set result to
        // true.
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("result", false));
        assertNotEquals("", stored().getUserId());
        assertEquals("13800000001", stored().getPhone());
        controller.pause().stop().destroy();
    }

    @Test
    public void firstFailingFormatCheckShowsItsToastAndSendsNothing() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button next = (Button) login.findViewById(R.id.login_bt_next);
        // Each row holds a phone, an image code, an SMS code and the expected toast. Each row
        // fixes only the field the row before it broke, so the toasts prove the checks run in the
        // order phone, image code, SMS code, and that only the first failure is shown.
        String[][] cases = {
                {"12800000001", "abc", "123", "手机号码格式错误"},
                {"13800000001", "abc", "123", "图形验证码格式错误"},
                {"13800000001", "abcd", "123", "短信验证码格式错误"}};
        for (String[] c : cases) {
            type(login, R.id.login_et_phone, c[0]);
            type(login, R.id.login_et_graph_code, c[1]);
            type(login, R.id.login_et_sms_code, c[2]);
            click(next);
            assertEquals(c[3], toast());
            // The next button stays enabled after a rejected check, so the form can be sent again.
            assertTrue(next.isEnabled());
        }
        // Well-formed fields with the agreement withdrawn: the tick shows it and nothing is sent.
        type(login, R.id.login_et_sms_code, "1234");
        ImageView agree = (ImageView) login.findViewById(R.id.login_iv_protocol);
        // The agreement starts accepted; one click withdraws it, which the unselected tick image
        // confirms.
        click(agree);
        assertEquals(R.drawable.pigeon_unselect, shadowOf(agree.getDrawable()).getCreatedFromResId());
        click(next);
        assertEquals("请先同意服务协议", toast());
        assertFalse(login.isFinishing());
        // An empty user id shows that no login was stored.
        assertEquals("", stored().getUserId());
    }

    @Test
    public void agreementLinkOpensProtocolThatShowsTheTextAndGoesBack() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.login_tv_protocol));
        // The intent the link started is replayed into a real ProtocolActivity so that its screen
        // can be checked.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), intent.getComponent().getClassName());

        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        assertEquals(protocol.getString(R.string.protocol_title),
                ((TextView) protocol.findViewById(R.id.toolbar_tv_name)).getText().toString());
        assertEquals(protocol.getString(R.string.protocol_text),
                ((TextView) protocol.findViewById(R.id.protocol_tv_text)).getText().toString());
        click(protocol.findViewById(R.id.toolbar_layout_back));
        assertTrue(protocol.isFinishing());
        // With true as the default, this passes only if the protocol screen set result to false
        // explicitly.
        assertFalse(shadowOf(protocol).getResultIntent().getBooleanExtra("result", true));
    }
}
