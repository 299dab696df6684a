/*
 * Response wrapper for home-page banners: msg and status strings plus a data object that holds the
 * banner list. Each banner has a product id, an external link, a skip type, an image URL, an id
 * and a description, all strings, with plain getters and setters and a readable toString. Banners
 * are built only through the six-argument constructor, so every field is given at creation.
 */
package com.calnetix.stagingshop.datamodel;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：首页商品列表实体类
 */

public class ShopInfo {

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

    /**
     * Holds only the banner list, which is null until it is set.
     */
    public static class DataBean implements Serializable {
        private List<BannerBean> banners;

        public List<BannerBean> getBanners() {
            return banners;
        }

        public void setBanners(List<BannerBean> banners) {
            this.banners = banners;
        }

        public static class BannerBean {

            private String productId;
            /**
             * The field name is used exactly as spelled; a mapper matching JSON keys looks for
             * externalLinkRul.
             */
            private String externalLinkRul;
            /**
             * The skip type is an untyped String; no value is interpreted in this class.
             */
            private String bannerSkipType;
            private String imageUrl;
            private String id;
            private String linkDesc;

            /**
             * This is the only constructor, so code creating a banner passes all six values in
             * this order: productId, externalLinkRul, bannerSkipType, imageUrl, id, linkDesc.
             */
            public BannerBean(String productId, String externalLinkRul, String bannerSkipType, String imageUrl, String id, String linkDesc) {
                this.productId = productId;
                this.externalLinkRul = externalLinkRul;
                this.bannerSkipType = bannerSkipType;
                this.imageUrl = imageUrl;
                this.id = id;
                this.linkDesc = linkDesc;
            }

            public String getBannerSkipType() {
                return bannerSkipType;
            }

            public String getExternalLinkRul() {
                return externalLinkRul;
            }

            public String getId() {
                return id;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getLinkDesc() {
                return linkDesc;
            }

            public String getProductId() {
                return productId;
            }

            public void setBannerSkipType(String bannerSkipType) {
                this.bannerSkipType = bannerSkipType;
            }

            public void setExternalLinkRul(String externalLinkRul) {
                this.externalLinkRul = externalLinkRul;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setLinkDesc(String linkDesc) {
                this.linkDesc = linkDesc;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            /**
             * Each field is wrapped in single quotes, and null fields print as 'null'. For
             * example, productId "7" and every other field null give BannerBean{productId='7',
             * externalLinkRul='null', ...}.
             */
            @Override
            public String toString() {
                return "BannerBean{" +
                        "productId='" + productId + '\'' +
                        ", externalLinkRul='" + externalLinkRul + '\'' +
                        ", bannerSkipType='" + bannerSkipType + '\'' +
                        ", imageUrl='" + imageUrl + '\'' +
                        ", id='" + id + '\'' +
                        ", linkDesc='" + linkDesc + '\'' +
                        '}';
            }
        }
    }
}
