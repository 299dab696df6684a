/*
 * An order confirmation response. data holds the delivery address as one string and a ProductBean
 * whose image, name, category and price are also strings. Everything is read-only and nested as
 * data.product, so check data and product for null before reading their fields.
 */
package com.calnetix.stagingshop.datamodel;

/**
 * 描述：确认订单实体
 */

public class ConfirmOrderInfo {

    private DataBean data;
    private String msg;
    private String status;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public static class DataBean {

        private String addr;
        private ProductBean product;

        public String getAddr() {
            return addr;
        }

        public ProductBean getProduct() {
            return product;
        }

        public static class ProductBean {

            private String detail_img;
            private String product_name;
            private String product_category;
            /**
             * The price is text, not a number, so parse it before doing any arithmetic.
             */
            private String price;

            public String getDetail_img() {
                return detail_img;
            }

            public String getPrice() {
                return price;
            }

            public String getProduct_category() {
                return product_category;
            }

            public String getProduct_name() {
                return product_name;
            }
        }
    }
}
