/*
 * Holds the paging state of one list: the accumulated rows, the current page number, the page
 * size, the server's total and a busy flag. tryEnterLock sets the flag and refuses a second load
 * until updateListInfo or rollbackOnFail clears it. goToHead or prepareForNextPage picks the page.
 * updateListInfo then appends the rows.
 */
package com.obvira.widget.cube;

import android.util.Log;

import com.obvira.tool.utils.AlgorithmUtils;

import java.util.ArrayList;

public class ListPageInof<T> {

    private ArrayList<T> mDataList;
    /**
     * Pages are numbered from 1; goToHead, rollbackOnFail and prepareForNextPage never take it
     * below 1.
     */
    private int pageNumber = 1;

    private int pageCount = 5;

    private boolean mIsBusy = false;

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    private int total = 0;

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public ArrayList<T> getmDataList() {
        return mDataList;
    }

    public void setmDataList(ArrayList<T> mDataList) {
        this.mDataList = mDataList;
    }

    /**
     * Releases the busy flag and goes back to the last page that loaded, so that a retry asks
     * for the failed page again.
     */
    public void rollbackOnFail() {
        mIsBusy = false;
        if (pageNumber > 1) {
            pageNumber--;
        }

    }

    public void updateListInfo(ArrayList<T> newData) {
        addMore(newData);
        mIsBusy = false;
    }

    private void addMore(ArrayList<T> data) {
        if (data != null) {
            // A page-1 result replaces the old rows, so a refresh does not duplicate them; a null
            // result leaves the list as it was.
            if (pageNumber == 1|| mDataList == null) {
                mDataList = new ArrayList<T>();
            }
            mDataList.addAll(data);
        }
    }

    public boolean tryEnterLock() {
        if (mIsBusy) {
            return false;
        }
        mIsBusy = true;
        return true;
    }

    public void goToHead() {
        pageNumber = 1;
    }

    public boolean prepareForNextPage() {
        if (this.hasMore()) {
            Log.i("url", "pageNumber 准备++" + pageNumber);
            pageNumber++;
            return true;
        }
        return false;

    }

    public boolean isEmpty() {
        return mDataList == null || mDataList.size() == 0;
    }

    public boolean hasMore() {

        // Before any data arrives the list is null, so the first load is allowed whatever the
        // total is.
        return mDataList == null || pageNumber <AlgorithmUtils.getPagerSize( total, pageCount);
    }

    public boolean isFirstPage() {
        return 1 == pageNumber;
    }

}
