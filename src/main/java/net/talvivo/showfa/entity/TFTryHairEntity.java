/*
 * Holds one try-on item with its id, name, type, description and gender, plus URLs for an icon, a
 * model effect image and that image's thumbnail. Implementing Serializable lets a whole instance
 * be written to a stream, and every field is a primitive or a String, both of which serialize
 * without extra work.
 */
package net.talvivo.showfa.entity;

import java.io.Serializable;

/**
 * 试戴-发式,发色实体
 */
public class TFTryHairEntity implements Serializable {


    /**
     * Pinned explicitly so the stream identity does not rest on the compiler-computed value; if
     * fields are added or removed the id stays the same, and deserialization then leaves absent
     * fields at their defaults.
     */
    private static final long serialVersionUID = 1L;


    private int productId;  //ID
    private String name;    //名称
    private int type;
    private String description; //描述
    private int gender;
    /**
     * The thumbnail and full effect image URLs are independent fields; setting one does not fill
     * in the other.
     */
    private String thumbEffectImageUrl;  //模特效果图缩略图URL
    private String effectImageUrl;  //模特效果图URL
    private String imageUrl;  //图标URL

    public final int getProductId() {
        return productId;
    }

    public final void setProductId(int productId) {
        this.productId = productId;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setGender(int gender) {
        this.gender = gender;
    }

    public final String getThumbEffectImageUrl() {
        return thumbEffectImageUrl;
    }

    public final void setThumbEffectImageUrl(String thumbEffectImageUrl) {
        this.thumbEffectImageUrl = thumbEffectImageUrl;
    }

    public final String getEffectImageUrl() {
        return effectImageUrl;
    }

    public final void setEffectImageUrl(String effectImageUrl) {
        this.effectImageUrl = effectImageUrl;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
