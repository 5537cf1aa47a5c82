package com.alnoVo.paging;

/**
 * Loads a page of a paged list: num rows from offset, handed back through pageInfo.
 */
public interface PageLoadListener {

    void onPageLoad(int offset, int num, PageInfo pageInfo);
}
