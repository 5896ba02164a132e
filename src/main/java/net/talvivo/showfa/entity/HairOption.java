/*
 * Describes one selectable hair option by int id, title, subtitle and icon URL, plus a tri-state
 * int that collapses to a yes/no selection.
 */
package net.talvivo.showfa.entity;

public final class HairOption {

    private int optionId;
    private String title;
    private String subtitle;
    private String iconUrl;
    /**
     * Starts at -1 so a new option reads as unselected; isSelected is true only for exactly 1, so
     * 0, -1 or any other value all count as not selected.
     */
    private int selectedState = -1;

    public final int getOptionId() {
        return optionId;
    }

    public final void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final boolean isSelected() {
        return selectedState == 1;
    }

    public final void setSelectedState(int selectedState) {
        this.selectedState = selectedState;
    }
}
