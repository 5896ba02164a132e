/*
 * Describes a product: id, name, numeric original and sale prices, rating, category, description,
 * a raw list of image URL strings, a favourite flag, and sales and stock counts, plus a display
 * price and a discount held as preformatted strings. The class is not final and MarkedProductInfo
 * extends it. Every accessor except getDiscount is final, so that getter is the only one a
 * subclass can override.
 */
package net.talvivo.showfa.entity;

import java.util.List;

public class ProductInfo {

    private int productId;      //ID
    private String productName; //名称
    /**
     * originalPrice and salePrice are numeric, while price and discount below are strings; nothing
     * here derives one from the other, so each must be set on its own.
     */
    private double originalPrice;   //原价
    private double salePrice;       //售价
    private double rating;          //评价
    private String category;        //分类
    private String description;     //描述
    /**
     * Raw List expected to hold image URL strings; the reference is stored as given and elements
     * are not checked.
     */
    private List images;            //图片URL List<String>
    private boolean favorite;       //是否已收藏
    private int sales;              //销量
    /**
     * Stock holds the attention count.
     */
    private int stock;              //库存

    /**
     * The display price is separate from the numeric prices; for example setting salePrice to 59.0
     * leaves price null until setPrice is called.
     */
    private String price;           //显示价格
    private String discount;        //折扣

    public final int getProductId() {
        return productId;
    }

    public final void setProductId(int productId) {
        this.productId = productId;
    }

    public final String getProductName() {
        return productName;
    }

    public final void setProductName(String productName) {
        this.productName = productName;
    }

    public final double getOriginalPrice() {
        return originalPrice;
    }

    public final void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public final double getSalePrice() {
        return salePrice;
    }

    public final void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public final double getRating() {
        return rating;
    }

    public final void setRating(double rating) {
        this.rating = rating;
    }

    public final String getCategory() {
        return category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final boolean isFavorite() {
        return favorite;
    }

    public final void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public final int getSales() {
        return sales;
    }

    public final void setSales(int sales) {
        this.sales = sales;
    }

    public final void setStock(int stock) {
        this.stock = stock;
    }

    public final int getStock() {
        return stock;
    }

    public final List getImages() {
        return images;
    }

    public final void setImages(List images) {
        this.images = images;
    }

    public final String getPrice() {
        return price;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount() {
        return discount;
    }

    public final void setDiscount(String discount) {
        this.discount = discount;
    }


}
