/*
 * Lets the user enter a shipping address and submits it to the shop service, either as a new
 * address or as an update, depending on the "from" intent extra. The user types a name, a phone
 * number and a street address, and picks province, city and district in a three-column picker
 * built from two bundled JSON assets. Text watchers copy each field's trimmed text into name,
 * phone and address, and the picker listener fills province, city, county, their ids and areaText.
 * updateNextButtonState enables the next button only when all four values are non-empty.
 * onViewClicked then validates the input and calls addAddress or updateAddress, which run the
 * request off the main thread. On a "success" status they copy the values into addressData and
 * return it to the caller.
 */
package com.calnetix.stagingshop.ui.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calnetix.stagingshop.R;
import com.calnetix.stagingshop.network.ApiClient;
import com.calnetix.stagingshop.base.RxAppCompatBaseActivity;
import com.calnetix.stagingshop.datamodel.AddressInfo;
import com.calnetix.stagingshop.datamodel.AddressWithIdInfo;
import com.calnetix.stagingshop.datamodel.LoginMessage;
import com.calnetix.stagingshop.datamodel.MessageInfo;
import com.calnetix.stagingshop.datamodel.diqu.ProvinceBean;
import com.calnetix.stagingshop.datamodel.diqu.QuBean;
import com.calnetix.stagingshop.datamodel.diqu.ShengShiQuBean;
import com.calnetix.stagingshop.datamodel.diqu.ShiBean;
import com.calnetix.stagingshop.utils.CommonUtils;
import com.calnetix.stagingshop.utils.JsonUtils;
import com.calnetix.stagingshop.utils.SharedPreferencesPaser;
import com.calnetix.stagingshop.view.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 添加地址
 */
public class AddAddressActivity extends RxAppCompatBaseActivity {

    @BindView(R.id.toolbar_layout_back)
    LinearLayout toolbarLayoutBack;
    @BindView(R.id.toolbar_tv_name)
    TextView toolbarTvName;
    //姓名
    @BindView(R.id.addaddress_et_name)
    EditText addaddressEtName;
    //手机号
    @BindView(R.id.addaddress_et_phone)
    EditText addaddressEtPhone;
    //选择地区
    @BindView(R.id.addaddress_layout_area)
    RelativeLayout addaddressLayoutArea;
    //详细地址
    @BindView(R.id.addaddress_et_address)
    EditText addaddressEtAddress;
    //下一步
    @BindView(R.id.addaddress_bt_next)
    Button addaddressBtNext;
    /**
     * Shows areaText, the chosen province, city and district joined by single spaces.
     */
    @BindView(R.id.addaddress_tv_xuanze_area)
    TextView addaddressTvXuanzeArea;

    /**
     * Both request callbacks dismiss this dialog and set it to null, so addAddress and
     * updateAddress recreate it whenever it is null.
     */
    private Dialog loadingDialog;

    /**
     * The picker's three columns are provinceList, cityList and districtList.
     */
    private OptionsPickerView pickerView;//三级联动 选择省市县
    //版本名称
    private String versionName;
    //用户信息类
    private LoginMessage loginMessage;
    /**
     * Sent as the user id in both the add and the update request.
     */
    private String userId;
    //intent过来的数据
    private AddressInfo.DataBean addressData;
    //省市区数据
    ArrayList<ProvinceBean> provinceList = new ArrayList<>();
    /**
     * Nested lists are indexed by the same picker positions: cityList.get(p) holds the city names
     * of province p, districtList.get(p).get(c) the district names of city c, and districtIdList
     * holds the matching id strings in the same shape.
     */
    ArrayList<List<String>> cityList = new ArrayList<>();
    ArrayList<List<List<String>>> districtList = new ArrayList<>();
    ArrayList<List<List<String>>> districtIdList = new ArrayList<>();

    ArrayList<QuBean> quBeanList = new ArrayList<>();
    ArrayList<ShiBean> shiBeanList = new ArrayList<>();

    //从哪个页面过来
    private String from;

    //选择的地区
    private String province = "";
    /**
     * Set either by a picker selection or by fillAddressFields, and sent unchanged in both
     * requests.
     */
    private String city;
    private String county;
    private String provinceId;
    private String cityId;
    private String countyId;
    /**
     * Stays empty until a region is picked or prefilled, and acts as the "region chosen" condition
     * in updateNextButtonState.
     */
    private String areaText = "";//地区显示在界面的文字
    //当前填写的值
    private String name = "";
    private String phone = "";
    private String address = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_addaddress;
    }

    /**
     * Watchers are attached at addTextWatchers before fillAddressFields runs, so the setText calls
     * there fire afterTextChanged and copy the prefilled values into name, phone and address.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        //登录的用户信息
        loginMessage = SharedPreferencesPaser.getInstance(this).getLoginMessage();
        // getUserId is called with no null check, so this screen expects a saved login message to
        // exist.
        userId = loginMessage.getUserId();

        loadingDialog = CommonUtils.getLoadView(this);

        // If the version name cannot be read, the literal "exception" is sent as the version in
        // later requests.
        try {
            versionName = CommonUtils.getVersionName(this);
        } catch (Exception e) {
            versionName = "exception";
            e.printStackTrace();
        }
        toolbarTvName.setText("收货地址");

        // Gives the add path an empty bean to fill in its success callback; in update mode it is
        // replaced by the bean from the intent.
        addressData = new AddressInfo.DataBean();
        addTextWatchers();//输入框监听

        //三级联动选择地区
        initAreaPicker();

        // "confirmOrder" and "addressListAdd" leave the form empty, while "addressListUpdate"
        // prefills it from the serializable "data" extra. Any other value, or no extra, also
        // leaves the form empty, and submitting then adds a new address.
        from = getIntent().getStringExtra("from");
        if ("confirmOrder".equals(from)) {//从填写订单页面

        } else if ("addressListAdd".equals(from)) {//从收货地址列表页面

        } else if ("addressListUpdate".equals(from)) {//从收货地址列表页面
            addressData = (AddressInfo.DataBean) getIntent().getSerializableExtra("data");
            fillAddressFields();
        }

    }


    /**
     * 初始化三级联动选择地区
     */
    private void initAreaPicker() {
        //选项选择器
        pickerView = new OptionsPickerView<>(this);

        //请求省份集合json
        String provinceJson = JsonUtils.getJson(this, "province.json");
        //请求市区集合json
        String shengShiQuJson = JsonUtils.getJson(this, "area.json");


        // Builds the province, city and district tree from the province.json and area.json assets.
        ShengShiQuBean shengShiQuBean = JsonUtils.getShengShiQuJson(provinceJson, shengShiQuJson);

        //所有数据tree结构
        provinceList = shengShiQuBean.getProvinceBeanList();
        cityList = shengShiQuBean.getCityList();
        districtList = shengShiQuBean.getDistrictList();
        districtIdList = shengShiQuBean.getDistrictIdList();


        quBeanList = shengShiQuBean.getQuBeenList();
        shiBeanList = shengShiQuBean.getShiBeenList();


        //将数据集合加入对象
        pickerView.setPicker(provinceList, cityList, districtList, true);


        // 设置循环
        pickerView.setCyclic(false, false, false);

        //初始化
        pickerView.setSelectOptions(0, 0, 0);


        // 监听确定选择按钮
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            // Runs when the user confirms a choice; the three indexes select from the nested lists
            // in the same order they were given to setPicker.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {

                //选中的值
                province = provinceList.get(options1).getPickerViewText();
                city = cityList.get(options1).get(options2);
                county = districtList.get(options1).get(options2).get(options3);

                // The trimmed id must have at least six characters, or the substring calls below
                // throw StringIndexOutOfBoundsException.
                String provinceCityDistrictId = districtIdList.get(options1).get(options2).get(options3).trim();

                //用来显示在界面上的文字
                String text = province + " " + city + " " + county;

                //id
                provinceId = provinceCityDistrictId.substring(0, 2);
                // Splits the id into three two-character parts; for example "123456" gives
                // provinceId "12", cityId "34" and countyId "56".
                cityId = provinceCityDistrictId.substring(2, 4);
                countyId = provinceCityDistrictId.substring(4, 6);

                areaText = text;
                addaddressTvXuanzeArea.setText(areaText);
                addTextWatchers();
            }
        });
    }

    //更新下一步编辑状态
    private void updateNextButtonState() {
        // This checks only that the values are non-empty; format checks happen when the button is
        // tapped. For example, a name of two spaces trims to "" and keeps the button disabled.
        if (name.length() >= 1 && phone.length() >= 1 && address.length() >= 1 && areaText.length() >= 1) {
            addaddressBtNext.setEnabled(true);
            addaddressBtNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_bt_bg_select));
        } else {
            addaddressBtNext.setEnabled(false);
            addaddressBtNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_bt_bg_hui));
        }
    }

    //文本输入框的监听
    private void addTextWatchers() {
        // In each watcher, afterTextChanged stores the trimmed text and recomputes the button
        // state.
        addaddressEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                name = s.toString().trim();
                updateNextButtonState();
            }
        });
        addaddressEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString().trim();
                updateNextButtonState();
            }
        });
        addaddressEtAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                address = s.toString().trim();
                updateNextButtonState();
            }
        });

    }

    /**
     * 修改地址时，界面上填写信息
     */
    private void fillAddressFields() {
        //填写各edittext内容
        addaddressEtName.setText(addressData.getAddr_name());
        addaddressEtPhone.setText(addressData.getAddr_tel());
        addaddressEtAddress.setText(addressData.getAddress());

        // The stored ids are copied too, so an update resends the same region unless the user
        // picks a new one.
        province = addressData.getProvince();
        city = addressData.getCity();
        county = addressData.getCounty();
        provinceId = addressData.getProvince_id();
        cityId = addressData.getCity_id();
        countyId = addressData.getCounty_id();
        //用来显示在界面上的文字
        areaText = addressData.getProvince() + " " + addressData.getCity() + " " + addressData.getCounty();
        addaddressTvXuanzeArea.setText(areaText);
        addTextWatchers();
        //更新下一步编辑状态
        updateNextButtonState();
    }

    //添加地址
    private void addAddress() {
        // Each earlier request's callback sets the dialog to null, so it is rebuilt before
        // showing.
        if (loadingDialog == null) {
            loadingDialog = CommonUtils.getLoadView(this);
        }
        loadingDialog.show();
        // The request runs on the io scheduler and its callbacks on the main thread, so they can
        // touch views and finish the activity.
        ApiClient.createShopService()
                .addAddress(versionName, userId, name, phone, province, city, county, provinceId, cityId, countyId, address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AddressWithIdInfo>() {
                               @Override
                               public void call(AddressWithIdInfo info) {
                                   if (loadingDialog != null) {
                                       loadingDialog.dismiss();
                                       loadingDialog = null;
                                   }
                                   // Any status other than "success" shows the server's message
                                   // for 2000 ms and leaves the screen open so the user can retry.
                                   if ("success".equals(info.getStatus())) {
                                       //网络请求成功
                                       //返回数据到列表界面刷新
                                       addressData.setAddr_name(name);
                                       addressData.setAddr_tel(phone);
                                       addressData.setProvince(province);
                                       addressData.setCity(city);
                                       addressData.setCounty(county);
                                       addressData.setProvince_id(provinceId);
                                       addressData.setCity_id(cityId);
                                       addressData.setCounty_id(countyId);
                                       addressData.setAddress(address);
                                       // Stores the new address id from the response, converted to
                                       // a string, so the caller receives a complete bean.
                                       addressData.setAddr_id(info.getData() + "");
                                       // The caller reads "result" true and the updated bean from
                                       // "data".
                                       Intent intent = new Intent();
                                       intent.putExtra("result", true);
                                       intent.putExtra("data", addressData);
                                       setResult(RESULT_OK, intent);
                                       finish();
                                   } else {
                                       CommonUtils.showMyToast(AddAddressActivity.this, info.getMsg(), 2000L);
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // A network or parsing error shows a generic toast and sets no
                                   // result, so the user stays on this screen.
                                   if (loadingDialog != null) {
                                       loadingDialog.dismiss();
                                       loadingDialog = null;
                                   }
                                   CommonUtils.showMyToast(AddAddressActivity.this, "连接服务器异常", 2000L);

                               }
                           }
                );
    }

    //修改地址
    private void updateAddress(final AddressInfo.DataBean data) {
        // Sends the id of the bean passed in from the intent, together with the current values.
        if (loadingDialog == null) {
            loadingDialog = CommonUtils.getLoadView(this);
        }
        loadingDialog.show();
        ApiClient.createShopService()
                .updateAddress(versionName, userId, data.getAddr_id(), name, phone, province, city, county, provinceId, cityId, countyId, address, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageInfo>() {
                               @Override
                               public void call(MessageInfo info) {
                                   if (loadingDialog != null) {
                                       loadingDialog.dismiss();
                                       loadingDialog = null;
                                   }
                                   if ("success".equals(info.getStatus())) {
                                       //网络请求成功
                                       //返回数据到列表界面刷新
                                       addressData.setAddr_name(name);
                                       addressData.setAddr_tel(phone);
                                       addressData.setProvince(province);
                                       addressData.setCity(city);
                                       addressData.setCounty(county);
                                       addressData.setProvince_id(provinceId);
                                       addressData.setCity_id(cityId);
                                       addressData.setCounty_id(countyId);
                                       addressData.setAddress(address);
                                       Intent intent = new Intent();
                                       intent.putExtra("result", true);
                                       intent.putExtra("data", addressData);
                                       setResult(RESULT_OK, intent);
                                       finish();
                                   } else {
                                       CommonUtils.showMyToast(AddAddressActivity.this, info.getMsg(), 2000L);
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   if (loadingDialog != null) {
                                       loadingDialog.dismiss();
                                       loadingDialog = null;
                                   }
                                   CommonUtils.showMyToast(AddAddressActivity.this, "连接服务器异常", 2000L);
                               }
                           }
                );
    }

    /*
    点击返回键回调
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //处理返回按钮点击事件
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Sets "result" false while the result code is still RESULT_OK, so callers must check
            // the extra rather than the code; the super call then continues normal back handling.
            Intent intent = new Intent();
            intent.putExtra("result", false);
            setResult(RESULT_OK, intent);
        }
        return super.onKeyDown(keyCode, event);
    }


    //界面控件响应
    @OnClick({R.id.toolbar_layout_back, R.id.addaddress_layout_area, R.id.addaddress_bt_next})
    public void onViewClicked(View view) {
        // Closes the keyboard before any of the three actions.
        hideKeyboard();
        switch (view.getId()) {
            //返回
            case R.id.toolbar_layout_back:
                // Mirrors the hardware back key, returning "result" false, and finishes at once.
                Intent intent = new Intent();
                intent.putExtra("result", false);
                setResult(RESULT_OK, intent);
                finish();
                break;
            //选择地区
            case R.id.addaddress_layout_area:
                pickerView.show();
                break;
            //下一步
            case R.id.addaddress_bt_next:
                // The checks run in a fixed order, and the else branch reports only the first one
                // that fails. For example, a valid name and phone with the address "abcd" (length
                // 4) shows the 5-character minimum message, and the format check is never reached.
                if (CommonUtils.isNameCorrect(name) && CommonUtils.isPhoneCorrect(phone) && address.length() >= 5 && CommonUtils.isAddressCorrect(address)) {
                    // A missing or unknown "from" value falls through to adding a new address.
                    if ("confirmOrder".equals(from) || "addressListAdd".equals(from)) {//新增地址
                        addAddress();
                    } else if ("addressListUpdate".equals(from)) {//修改地址
                        updateAddress(addressData);
                    } else {
                        addAddress();
                    }
                } else {
                    if (!CommonUtils.isNameCorrect(name)) {
                        CommonUtils.showMyToast(this, "姓名格式错误", 2000L);
                    } else if (!CommonUtils.isPhoneCorrect(phone)) {
                        CommonUtils.showMyToast(this, "手机号码格式错误", 2000L);
                    } else if (!(address.length() >= 5)) {
                        CommonUtils.showMyToast(this, "详细地址最少为5位", 2000L);
                    } else if (!CommonUtils.isAddressCorrect(address)) {
                        CommonUtils.showMyToast(this, "详细地址格式错误，不能包含特殊字符", 2000L);
                    }

                }
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Each of the three inputs is passed in turn, whichever one holds focus.
        CommonUtils.closeKeybord(addaddressEtAddress, this);
        CommonUtils.closeKeybord(addaddressEtName, this);
        CommonUtils.closeKeybord(addaddressEtPhone, this);
    }

}
