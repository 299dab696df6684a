/*
 * Checks the input rules in CommonUtils and AESUtils.decrypt with plain JUnit cases under
 * Robolectric. Each rule gets passing samples and a list of failing ones, with the failing value
 * as the assertion message. The decrypt test builds its own ciphertext with the JDK's AES, so the
 * expected plaintext is known.
 */
package com.calnetix.stagingshop;

import com.calnetix.stagingshop.utils.AESUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static com.calnetix.stagingshop.utils.CommonUtils.isAddressCorrect;
import static com.calnetix.stagingshop.utils.CommonUtils.isNameCorrect;
import static com.calnetix.stagingshop.utils.CommonUtils.isPhoneCorrect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * A new char[n] holds n NUL characters, and replacing each with s repeats s n times; for
     * example, times(3, "张") is "张张张" and times(0, s) is empty.
     */
    private static String times(int n, String s) {
        return new String(new char[n]).replace("\0", s);
    }

    @Test
    public void phoneIsElevenDigitsStartingThirteenToNineteen() {
        assertTrue(isPhoneCorrect("13800138000"));
        assertTrue(isPhoneCorrect("19912345678"));
        // The failing cases are null, empty, second digit 2, ten digits, twelve digits, a letter,
        // a leading space and a +86 prefix.
        for (String bad : new String[]{null, "", "12800138000", "1380013800", "138001380001",
                "1380013800a", " 13800138000", "+8613800138"}) {
            assertFalse(bad, isPhoneCorrect(bad));
        }
    }

    @Test
    public void nameIsTwoToTwentyLettersWithMiddleDotsInside() {
        for (String good : new String[]{"张三", "Tom", "阿卜杜·热合曼", "Li·Ming", times(20, "张")}) {
            assertTrue(good, isNameCorrect(good));
        }
        // One character and 21 characters both fall outside 2 to 20; a dot at either end, a digit,
        // a space or a hyphen also fail.
        for (String bad : new String[]{null, "", "张", times(21, "张"), "·张三", "张三·", "张3", "张 三", "张-三"}) {
            assertFalse(bad, isNameCorrect(bad));
        }
    }

    @Test
    public void addressTakesLettersDigitsSpacesAndDashHashParentheses() {
        assertTrue(isAddressCorrect("朝阳路1号院 A-3#(北)"));
        for (String bad : new String[]{null, "", "朝阳路@1号", "朝阳路1号，3单元", "朝阳路1号_3", "路<1>"}) {
            assertFalse(bad, isAddressCorrect(bad));
        }
    }

    @Test
    public void aesDecryptsTheServersTextAndGivesEmptyOnAnyFailure() throws Exception {
        String json = "{\"name\":\"张三\",\"address\":\"朝阳路1号院 A-3#(北)\",\"phone\":\"13800138000\"}";
        // ECB with PKCS5 padding, then Base64, which is the form decrypt is expected to undo.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes("UTF-8"), "AES"));
        String data = Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes("UTF-8")));

        assertEquals(json, AESUtils.decrypt(data, "YOUR_AES_KEY_16B"));
        // A wrong 16-byte key, a 12-byte key that AES rejects, text that is not Base64 and null
        // inputs must all return an empty string rather than throw.
        assertEquals("", AESUtils.decrypt(data, "OTHER_AES_KEY_16"));
        assertEquals("", AESUtils.decrypt(data, "YOUR_AES_KEY"));
        assertEquals("", AESUtils.decrypt("not base64!", "YOUR_AES_KEY_16B"));
        assertEquals("", AESUtils.decrypt(null, "YOUR_AES_KEY_16B"));
        assertEquals("", AESUtils.decrypt(data, null));
    }
}
