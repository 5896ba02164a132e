/*
 * Pairs a text label with an integer sort order, each set through a final setter.
 */
package net.talvivo.showfa.entity.model;

public class Tag {
	private String label;
	private int sortOrder;
	
	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	
	public final String getLabel() {
		return label;
	}
	
	public final void setLabel(String label) {
		this.label = label;
	}
}
