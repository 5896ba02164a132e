/*
 * Extends Tag with an image URL, a title, a description, an int type and a raw list of tags.
 */
package net.talvivo.showfa.entity;

import java.util.List;

import net.talvivo.showfa.entity.model.Tag;

public final class StyleEntity extends Tag {

    private String imageUrl;
    private String title;

    private String description;
    private int type;//类型

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Although it is declared among the methods, tags is an ordinary instance field like the
     * others; it stays null until setTags, and the list reference is stored as passed.
     */
    private List tags;

    public final void setType(int type) {
        this.type = type;
    }

    public final List getTags() {
        return tags;
    }

    public final void setTags(List tags) {
        this.tags = tags;
    }


    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
