/*
 * Response wrapper for a product detail: msg and status strings, plus a data object with price,
 * category, detail text, name and a list of detail images, each image having a height, a width and
 * a URL. ShopService.getProductDetail returns this type, and the Gson converter that ApiClient
 * installs fills it from JSON by field name.
 */
package com.calnetix.stagingshop.datamodel;

import java.util.List;

/**
 * 描述：商品详情页数据实体
 */

public class CommodityDetailInfo {

    private DataBean data;
    private String msg;
    /**
     * Status is a String, so callers compare it as text and not as a number.
     */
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

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class DataBean {

        /**
         * Price stays a String; this class does no numeric parsing.
         */
        private String price;
        private String product_category;
        private String product_detail;
        private String product_name;
        /**
         * Null when the response carries no images.
         */
        private List<DetailImgBean> detail_img;

        public List<DetailImgBean> getDetail_img() {
            return detail_img;
        }

        public String getPrice() {
            return price;
        }

        public String getProduct_category() {
            return product_category;
        }

        public String getProduct_detail() {
            return product_detail;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setDetail_img(List<DetailImgBean> detail_img) {
            this.detail_img = detail_img;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProduct_category(String product_category) {
            this.product_category = product_category;
        }

        public void setProduct_detail(String product_detail) {
            this.product_detail = product_detail;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        /**
         * One detail image with its pixel size and address.
         */
        public static class DetailImgBean {

            /**
             * Height and wid default to 0 when they are missing. An aspect ratio such as
             * height/wid, for example 600/400 = 1.5, needs a check for wid equal to 0.
             */
            private int height;
            private int wid;
            private String image_url;

            public int getHeight() {
                return height;
            }

            public int getWid() {
                return wid;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setWid(int wid) {
                this.wid = wid;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }
        }
    }
}
