/*
 * Response wrapper for the home product list that ShopService.getProductList returns: msg and
 * status strings plus a data object with two lists. Banner entries pair a product_id with
 * banner_img, and list entries pair a product_id with list_img. The two entry types have the same
 * shape but separate classes, because their image keys differ.
 */
package com.calnetix.stagingshop.datamodel;

import java.util.List;

/**
 * 描述：商城首页实体
 */

public class ShopListInfo {

    private String msg;
    private DataBean data;
    private String status;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class DataBean {

        /**
         * The key is the singular banner, whereas ShopInfo uses banners; a mapper fills only the
         * field whose name matches the key.
         */
        private List<BannerBean> banner;

        /**
         * Null until it is set, like banner; callers need to check both lists before iterating.
         */
        private List<ListsBean> lists;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        /**
         * One carousel image with the product it belongs to.
         */
        public static class BannerBean {

            private String product_id;
            private String banner_img;

            public String getBanner_img() {
                return banner_img;
            }

            public String getProduct_id() {
                return product_id;
            }

            public void setBanner_img(String banner_img) {
                this.banner_img = banner_img;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }
        }

        /**
         * One list tile with its image and product.
         */
        public static class ListsBean {

            private String product_id;
            private String list_img;

            public String getList_img() {
                return list_img;
            }

            public String getProduct_id() {
                return product_id;
            }

            public void setList_img(String list_img) {
                this.list_img = list_img;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }
        }
    }
}
