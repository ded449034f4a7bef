/*
 * Getters only, so its values come from the JSON converter; list is null when the reply leaves it
 * out, and the primitive fields then read 0 or false.
 */
package com.quavolor.xjubenapp.model;

import java.util.List;

/**
 * One page of a list from the backend.
 */
public class PageInfo<T> {
    private int pageNum;
    private int pageSize;
    private long total;
    private int pages;
    private boolean hasNextPage;
    private List<T> list;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<T> getList() {
        return list;
    }
}
