/*
 * Holds one page of a paged response: the page size, page number and overall total, a
 * HairstylistProfile header, raw lists of tags and items, and an int state code.
 */
package net.talvivo.showfa.entity;

import java.util.List;

import net.talvivo.showfa.entity.model.HairstylistProfile;

public final class PagedResult {

    private int pageSize;   //每页显示条目数
    private int pageNumber; //当前页数
    /**
     * Counts entries across all pages, not only those in items; for example a total of 45 with
     * page size 20 spans three pages, the last holding 5.
     */
    private int total;  //条目总数

    private HairstylistProfile header;
    /**
     * Both lists are raw and stored by reference, so the getter returns the same list object the
     * caller passed in.
     */
    private List tags;
    private List items;

    private int state;

    public final int getPageSize() {
        return pageSize;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final int getPageNumber() {
        return pageNumber;
    }

    public final void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public final int getTotal() {
        return total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final HairstylistProfile getHeader() {
        return header;
    }

    public final void setHeader(HairstylistProfile header) {
        this.header = header;
    }

    public final List getTags() {
        return tags;
    }

    public final void setTags(List tags) {
        this.tags = tags;
    }

    public final List getItems() {
        return items;
    }

    public final void setItems(List items) {
        this.items = items;
    }

    public final int getState() {
        return state;
    }

    public final void setState(int state) {
        this.state = state;
    }
}
