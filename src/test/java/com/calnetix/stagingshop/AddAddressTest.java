/*
 * Robolectric tests of adding a delivery address. They drive AddAddressActivity through its form
 * and area picker the way a user would, then compare the activity's result with what the server
 * stored. signIn, click, waitFor and toast are inherited from ShopTestCase. The stored list is
 * read through ApiClient with blocking calls and is AES-decrypted before Gson parses it. A third
 * test checks the index alignment of the lists built from the bundled province and area files.
 */
package com.calnetix.stagingshop;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calnetix.stagingshop.datamodel.AddressInfo;
import com.calnetix.stagingshop.datamodel.diqu.ShengShiQuBean;
import com.calnetix.stagingshop.network.ApiClient;
import com.calnetix.stagingshop.ui.shop.AddAddressActivity;
import com.calnetix.stagingshop.utils.AESUtils;
import com.calnetix.stagingshop.utils.JsonUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddAddressTest extends ShopTestCase {

    /** Started as ConfirmOrderActivity starts it for adding (request 102). */
    private static AddAddressActivity open() {
        Intent intent = new Intent().putExtra("from", "confirmOrder").putExtra("product_id", "1").putExtra("price", "1999.00");
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        return Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
    }

    private static void type(AddAddressActivity a, String name, String phone, String detail) {
        ((EditText) a.findViewById(R.id.addaddress_et_name)).setText(name);
        ((EditText) a.findViewById(R.id.addaddress_et_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.addaddress_et_address)).setText(detail);
    }

    /** Opens the area picker, turns each column to the given row as a person does, confirms; gives what it showed. */
    private static String pickArea(AddAddressActivity a, int... rows) {
        click(a.findViewById(R.id.addaddress_layout_area));
        // The picker shows its own Dialog, so the latest one is the dialog the click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        // The depth-first walk meets the three NumberPickers in layout order, so the first found
        // is column 0.
        collect(dialog.getWindow().getDecorView(), views);
        String shown = "";
        int column = 0;
        for (View v : views) {
            if (v instanceof NumberPicker) {
                NumberPicker picker = (NumberPicker) v;
                int old = picker.getValue();
                // Each column is set after the previous column's listener has refilled it, so the
                // row indexes the list the user would see at that moment.
                picker.setValue(rows[column++]);
                shown += " " + picker.getDisplayedValues()[picker.getValue()];
                NumberPicker.OnValueChangeListener moved = shadowOf(picker).getOnValueChangeListener();
                // setValue does not fire the listener, so the test calls it to stand in for a
                // user's scroll. It is skipped when the row did not change, as a real scroll to
                // the same row would not fire it either; this keeps row 0 from resetting inner
                // columns.
                if (moved != null && old != picker.getValue()) {
                    moved.onValueChange(picker, old, picker.getValue());
                }
            }
        }
        for (View v : views) {
            // The confirm button has no id, so it is found by its label.
            if (v instanceof Button && "确定".equals(((Button) v).getText().toString())) {
                click(v);
            }
        }
        // Confirming must close the dialog; otherwise later clicks would hit it instead of the
        // form.
        assertFalse(dialog.isShowing());
        return shown.trim();
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        // The loop condition stops recursion at any view that is not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void pickedAreaIsSavedWithItsCodesAndReturned() throws Exception {
        // The id returned is used later to read this user's addresses from the server.
        String user = signIn("13800000091");
        AddAddressActivity a = open();
        type(a, "张三", "13912345678", "深南大道1001号");
        // Rows 2, 1, 2 of the bundled data must name these places. The text gathered from the
        // picker and the activity's area field must agree.
        assertEquals("广东省 深圳市 南山区", pickArea(a, 2, 1, 2));
        assertEquals("广东省 深圳市 南山区", ((TextView) a.findViewById(R.id.addaddress_tv_xuanze_area)).getText().toString());

        click(a.findViewById(R.id.addaddress_bt_next));
        // The activity finishing is taken as the sign that the save has completed and a result is
        // set.
        waitFor(a::isFinishing);
        Intent result = shadowOf(a).getResultIntent();
        assertTrue(result.getBooleanExtra("result", false));
        AddressInfo.DataBean back = (AddressInfo.DataBean) result.getSerializableExtra("data");
        // The server's data is decrypted to a JSON array and wrapped as {"data":...}, so Gson can
        // read it as AddressInfo. Each test signs in with its own phone number, so the first
        // stored address is taken to be the one just saved.
        AddressInfo.DataBean stored = new Gson().fromJson("{\"data\":" + AESUtils.decrypt(ApiClient.createShopService().getAddressList("1.0", user).toBlocking().single().getData(),
                "YOUR_AES_KEY_16B") + "}", AddressInfo.class).getData().get(0);
        // The same checks run on both the result handed back to the caller and the server's
        // record.
        for (AddressInfo.DataBean d : new AddressInfo.DataBean[]{back, stored}) {
            assertEquals("张三 13912345678 深南大道1001号", d.getAddr_name() + " " + d.getAddr_tel() + " " + d.getAddress());
            assertEquals("广东省 深圳市 南山区", d.getProvince() + " " + d.getCity() + " " + d.getCounty());
            assertEquals("44 03 05", d.getProvince_id() + " " + d.getCity_id() + " " + d.getCounty_id());
        }
        // The matching addr_id ties the returned copy to the stored record, not just to equal
        // field values.
        assertEquals(stored.getAddr_id(), back.getAddr_id());
    }

    @Test
    public void firstFailingFormatCheckToastsAndNothingIsSent() throws Exception {
        String user = signIn("13800000092");
        AddAddressActivity a = open();
        pickArea(a, 0, 0, 0);
        // Each row gives name, phone, detail and the expected toast. Row 1 breaks both name and
        // phone but only the name message may show, so the checks must run in order. Row 3's
        // "中山路1" has 4 characters and trips the length rule before the format rule.
        String[][] steps = {
                {"张3", "1391234567", "中山路", "姓名格式错误"},
                {"张三", "12912345678", "中山路", "手机号码格式错误"},
                {"张三", "13912345678", "中山路1", "详细地址最少为5位"},
                {"张三", "13912345678", "中山路1号@3", "详细地址格式错误，不能包含特殊字符"}};
        for (String[] s : steps) {
            type(a, s[0], s[1], s[2]);
            click(a.findViewById(R.id.addaddress_bt_next));
            assertEquals(s[3], toast());
        }
        // Failed checks keep the form open.
        assertFalse(a.isFinishing());
        // No data at all shows that no failed attempt reached the server.
        assertNull(ApiClient.createShopService().getAddressList("1.0", user).toBlocking().single().getData());
    }

    /** Each province's cities are its own; each city's districts and codes start with its 4 digits. */
    @Test
    public void areaListsAreAlignedByIndex() {
        // Reads the real asset files through Robolectric's application, as the app does.
        ShengShiQuBean bean = JsonUtils.getShengShiQuJson(JsonUtils.getJson(RuntimeEnvironment.getApplication(), "province.json"),
                JsonUtils.getJson(RuntimeEnvironment.getApplication(), "area.json"));
        Map<String, String> cityIds = new HashMap<>();
        // Keyed by name to look ids up from the picker's name lists, so the test treats city names
        // as unique in the data.
        bean.getShiBeenList().forEach(shi -> cityIds.put(shi.getName(), shi.getId()));
        Map<String, String> districtNames = new HashMap<>();
        bean.getQuBeenList().forEach(qu -> districtNames.put(qu.getId(), qu.getName()));
        assertTrue(bean.getProvinceBeanList().size() >= 3);
        int districts = 0;
        for (int i = 0; i < bean.getProvinceBeanList().size(); i++) {
            for (int j = 0; j < bean.getCityList().get(i).size(); j++) {
                String city = cityIds.get(bean.getCityList().get(i).get(j));
                // A city's id must share its province's first two characters, so cities sit under
                // the right province index.
                assertEquals(bean.getProvinceBeanList().get(i).getId().substring(0, 2), city.substring(0, 2));
                List<String> ids = bean.getDistrictIdList().get(i).get(j);
                // Each city must have at least two districts, so a prefix that matched nothing, or
                // only one district, is caught.
                assertTrue(ids.size() >= 2);
                for (int k = 0; k < ids.size(); k++, districts++) {
                    assertEquals(6, ids.get(k).length());
                    // Every district id is six characters and starts with its city's first four,
                    // the rule getShengShiQuJson groups by.
                    assertEquals(city.substring(0, 4), ids.get(k).substring(0, 4));
                    assertEquals(districtNames.get(ids.get(k)), bean.getDistrictList().get(i).get(j).get(k));
                }
            }
        }
        // The count of nested ids must equal the flat list's size, so no district sits under two
        // cities and none is only in the flat list.
        assertEquals(bean.getQuBeenList().size(), districts);
    }
}
