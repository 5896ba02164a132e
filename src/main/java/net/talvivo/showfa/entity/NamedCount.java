/*
 * Mutable pairing of a name with an int count; the name stays null and the count 0 until set.
 */
package net.talvivo.showfa.entity;

public final class NamedCount {

    private String name;
    private int count;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
