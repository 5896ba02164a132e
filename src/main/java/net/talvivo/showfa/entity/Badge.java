/*
 * Mutable holder for a badge's label and count; the label has a getter, while the count can only
 * be set.
 */
package net.talvivo.showfa.entity;

public final class Badge {
    private String label;
    private int count;

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
