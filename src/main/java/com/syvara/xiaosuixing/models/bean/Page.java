/*
 * Holds one page of OtherApps entries with read-only counters for position, size and totals, plus
 * flags telling whether neighbouring pages exist.
 */
package com.syvara.xiaosuixing.models.bean;

import java.util.ArrayList;

public class Page {

    private boolean hasPre;
    private int totalPage;
    private int totalCount;
    private int curPage;
    private int pageSize;
    private boolean hasNext;
    private ArrayList<OtherApps> list = null;

    public boolean isHasPre() {
        return hasPre;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCurPage() {
        return curPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isHasNext() {
        return hasNext;
    }


    /**
     * Creates an empty list on the first call, so the result is never null, and later calls return
     * that same list.
     */
    public ArrayList<OtherApps> getList() {
        if (list == null) {
            list = new ArrayList<OtherApps>();
        }
        return list;
    }


}
