/*
 * Overrides HairstylistProfile's sequence accessors to read and write a private int field of this
 * class instead.
 */
package net.talvivo.showfa.entity;

import net.talvivo.showfa.entity.model.HairstylistProfile;

public final class IntEntity extends HairstylistProfile {

    private int value;

    @Override
    public final int getSequence() {
        return value;
    }

    @Override
    public final void setSequence(int value) {
        this.value = value;
    }
}
