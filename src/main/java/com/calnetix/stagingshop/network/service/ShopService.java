package com.calnetix.stagingshop.network.service;

import com.calnetix.stagingshop.datamodel.AddressListInfo;
import com.calnetix.stagingshop.datamodel.AddressWithIdInfo;
import com.calnetix.stagingshop.datamodel.BankCardListInfo;
import com.calnetix.stagingshop.datamodel.BankCardLogoInfo;
import com.calnetix.stagingshop.datamodel.BankCardResultInfo;
import com.calnetix.stagingshop.datamodel.BankCardSmsInfo;
import com.calnetix.stagingshop.datamodel.CommodityDetailInfo;
import com.calnetix.stagingshop.datamodel.ConfirmOrderInfo;
import com.calnetix.stagingshop.datamodel.MessageInfo;
import com.calnetix.stagingshop.datamodel.ShopListInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 描述：首页商品相关请求服务接口
 */

public interface ShopService {

    /**
     * 首页列表
     */
    @FormUrlEncoded
    @POST("api/index.php/product/index")
    Observable<ShopListInfo> getProductList(@Field("version") String version);

    /**
     * 首页商品详情页
     */
    @FormUrlEncoded
    @POST("api/index.php/product/detail")
    Observable<CommodityDetailInfo> getProductDetail(@Field("product_id") String product_id, @Field("version") String version);

    /**
     * 确认订单
     */
    @FormUrlEncoded
    @POST("api/index.php/order/confirm_order")
    Observable<ConfirmOrderInfo> confirmOrder(@Field("user_id") String user_id, @Field("product_id") String product_id, @Field("version") String version);

    /**
     * 地址列表
     */
    @FormUrlEncoded
    @POST("api/index.php/address/select")
    Observable<AddressListInfo> getAddressList(@Field("version") String version, @Field("user_id") String user_id);

    /**
     * 添加地址
     */
    @FormUrlEncoded
    @POST("api/index.php/address/add")
    Observable<AddressWithIdInfo> addAddress(@Field("version") String version, @Field("user_id") String user_id, @Field("addr_name") String addr_name,
                                             @Field("addr_tel") String addr_tel, @Field("province") String province, @Field("city") String city,
                                             @Field("county") String county, @Field("province_id") String province_id, @Field("city_id") String city_id,
                                             @Field("county_id") String county_id, @Field("address") String address);

    /**
     * 编辑地址
     */
    @FormUrlEncoded
    @POST("api/index.php/address/update")
    Observable<MessageInfo> updateAddress(@Field("version") String version, @Field("user_id") String user_id, @Field("addr_id") String addr_id,
                                          @Field("addr_name") String addr_name, @Field("addr_tel") String addr_tel, @Field("province") String province,
                                          @Field("city") String city, @Field("county") String county, @Field("province_id") String province_id,
                                          @Field("city_id") String city_id, @Field("county_id") String county_id, @Field("address") String address,
                                          @Field("type") String type);

    /**
     * 更新地址类型
     */
    @FormUrlEncoded
    @POST("api/index.php/address/update")
    Observable<MessageInfo> updateAddressType(@Field("version") String version, @Field("user_id") String user_id, @Field("addr_id") String addr_id,
                                          @Field("type") String type);

    /**
     * 删除地址
     */
    @FormUrlEncoded
    @POST("api/index.php/address/del")
    Observable<MessageInfo> deleteAddress(@Field("version") String version, @Field("user_id") String user_id, @Field("addr_id") String addr_id, @Field("is_default") String is_default);

    /**
     * 支持银行列表接口
     */
    @FormUrlEncoded
    @POST("api/index.php/bank/lists")
    Observable<BankCardLogoInfo> getBankCardLogos(@Field("version") String version);

    /**
     * 获取绑定卡列表
     */
    @FormUrlEncoded
    @POST("api/index.php/card/getCardList")
    Observable<BankCardListInfo> getBankCardList(@Field("version") String version, @Field("user_id") String user_id);

    /**
     * 支付银行卡信息
     */
    @FormUrlEncoded
    @POST("api/index.php/pay/doPayAction")
    Observable<BankCardSmsInfo> doPay(@Field("version") String version, @Field("user_id") String user_id, @Field("name") String name, @Field("idno") String idno,
                                       @Field("bank_name") String bank_name, @Field("bank_code")String bank_code, @Field("card_no") String card_no,
                                       @Field("bank_mobile") String bank_mobile, @Field("product_id") String product_id, @Field("price") String price,
                                       @Field("origin") String origin, @Field("addr_id") String addr_id, @Field("express_fee") String express_fee);

    /**
     * 支付接口
     */
    @FormUrlEncoded
    @POST("api/index.php/pay/confirmPayAction")
    Observable<BankCardResultInfo> confirmPay(@Field("version") String version, @Field("user_id") String user_id, @Field("name") String name, @Field("idno") String idno,
                                       @Field("bank_name") String bank_name, @Field("bank_code")String bank_code, @Field("card_no") String card_no,
                                       @Field("bank_mobile") String bank_mobile, @Field("verify_code") String verify_code, @Field("mer_order_id") String mer_order_id, @Field("order_no") String order_no);

    /**
     * 获取支付结果
     */
    @FormUrlEncoded
    @POST("api/index.php/order/get_order_status")
    Observable<BankCardResultInfo> getOrderStatus(@Field("version") String version, @Field("user_id") String user_id, @Field("order_id") String order_id);


}
