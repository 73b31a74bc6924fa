/*
 * Tracks incremental paging over a list: the page number, the page size, the items gathered so far
 * and whether the last page has arrived. appendItems adds a fetched page and uses its size to
 * decide last. reset goes back to page 1 with an emptied list but keeps the page sizes, offset and
 * initialized flag. Nothing here advances page; callers move it with setPage.
 */
package com.velnero.xl.domain.session;

import com.velnero.xl.utils.Logger;

import java.util.ArrayList;

public class PageState<T> {
    private int offset;

    public PageState() {

    }

    public PageState(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    private int page = 1;
    private int pageSize = 10;
    private ArrayList<T> items;
    private boolean last = false;
    /**
     * Zero or below means unset; a positive value replaces pageSize when appendItems decides
     * whether a page was the last.
     */
    private int fixedPageSize = -1;
    private boolean initialized;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
    }

    /**
     * A null list changes nothing. Otherwise a short page marks the end: with pageSize 10,
     * appending 7 items sets last true, 10 items sets it false, and an empty list also sets it
     * true.
     */
    public void appendItems(ArrayList<T> addItems) {
        if (addItems != null) {
            if (this.items == null) {
                this.items = new ArrayList<T>();
            }
            this.items.addAll(addItems);
            if (fixedPageSize > 0) {
                this.last = addItems.size() < fixedPageSize;
            } else {
                this.last = addItems.size() < pageSize;
            }
        }
    }

    public boolean isLast() {
        Logger.debug("isLast:" + last);
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public void reset() {
        if (items != null) {
            items.clear();
        }
        this.page = 1;
        this.last = false;
    }

    public int getFixedPageSize() {
        return fixedPageSize;
    }

    public void setFixedPageSize(int fixedPageSize) {
        this.fixedPageSize = fixedPageSize;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean hasItems() {
        return items != null && items.size() > 0;
    }

    /**
     * Call only when hasItems is true, because an empty or null list has no last element to
     * return.
     */
    public T getLastItem() {
        return items.get(items.size() - 1);
    }
}
