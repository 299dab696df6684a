/*
 * Holds a list of orders. Each DataBean gives the product's image URL, name and detail, the order
 * number and status, and the product amount and express fee, all as strings.
 */
package com.calnetix.stagingshop.datamodel;

import java.util.List;

/**
 * 描述：订单列表数据实体
 */

public class ShopOrderData {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * ShopOrderInfo reuses this entry type for its list, so MineFragment hands these objects to
     * ShopOrderAdapter.
     */
    public static class DataBean {

        private String product_url;
        private String order_status;
        private String product_name;
        private String product_detail;
        private String order_no;
        private String product_amount;
        private String express_fee;

        public String getExpress_fee() {
            return express_fee;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getProduct_amount() {
            return product_amount;
        }

        public String getProduct_detail() {
            return product_detail;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_url() {
            return product_url;
        }
    }
}
