package net.talvivo.showfa.entity;

import java.util.List;

public final class Category {

    private String categoryName;
    /**
     * Raw List that stays null until set. The element type is not fixed here.
     */
    private List subCategories;

    public final String getCategoryName() {
        return categoryName;
    }

    public final void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public final List getSubCategories() {
        return subCategories;
    }

    public final void setSubCategories(List subCategories) {
        this.subCategories = subCategories;
    }
}
