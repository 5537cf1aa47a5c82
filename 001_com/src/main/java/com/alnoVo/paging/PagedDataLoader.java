package com.alnoVo.paging;

/**
 * Loads one page of a BaseRecyclerAdapter's list; page counts from 0. Every call must end in one
 * callback answer.
 */
public interface PagedDataLoader {

    void loadData(int page, int pageSize, DataCallback callback);
}
