/*
 * Mutable pairing of a name with a string value; both start null and the setters accept any
 * string, null included.
 */
package net.talvivo.showfa.entity;

public final class NamedValue {
    private String name;
    private String value;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
