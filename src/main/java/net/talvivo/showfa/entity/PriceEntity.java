/*
 * Extends HairstylistProfile with a price, a string id and a label, and reroutes the inherited
 * comment accessors to read and write that label.
 */
package net.talvivo.showfa.entity;

import net.talvivo.showfa.entity.model.HairstylistProfile;

public final class PriceEntity extends HairstylistProfile {

    private double price;

    private String label;   // 花费描述

    private String id;

    /**
     * Takes a boxed Double and unboxes it into the primitive field, so passing null throws
     * NullPointerException; getPrice boxes the value again.
     */
    public final void setPrice(Double price) {
        this.price = price;
    }

    public final Double getPrice() {
        return price;
    }

    @Override
    public final void setComment(String label) {
        this.label = label;
    }

    @Override
    public final String getComment() {
        return label;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }
}
