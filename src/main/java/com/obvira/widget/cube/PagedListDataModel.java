package com.obvira.widget.cube;

import com.obvira.control.interfaces.OnPushDataListener;

import java.util.ArrayList;

/**
 * 分页数据模型: a request URL plus the paging state in listpageInfo. Subclasses set listpageInfo and
 * pushDataListener in their constructor, fetch one page in doRequestData(), hand the page to
 * setRequestResult or call setRequestFail, and then tell pushDataListener themselves.
 */
public abstract class PagedListDataModel<T> {

    protected ListPageInof<T> listpageInfo;
    protected OnPushDataListener pushDataListener;

    private String requestUrl;

    /**
     * Fetches the page listpageInfo points at; getRequestUrl() ends in "?" or "&" so that
     * "page=n&size=m" can be appended.
     */
    protected abstract void doRequestData();

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public ListPageInof<T> getListPageInfo() {
        return listpageInfo;
    }

    /**
     * Goes back to page 1 and requests it, unless a request is in flight: the activities and
     * ListViewCubeFragment both ask for the first page when a screen opens.
     */
    public void queryFirstPage() {
        if (listpageInfo.tryEnterLock()) {
            listpageInfo.goToHead();
            doRequestData();
        }
    }

    /**
     * Requests the following page, unless no page is left or a request is in flight.
     */
    public void queryNextPage() {
        if (listpageInfo.hasMore() && listpageInfo.tryEnterLock()) {
            listpageInfo.prepareForNextPage();
            doRequestData();
        }
    }

    /**
     * Stores the server total and appends the page (page 1 replaces the list), then frees the
     * busy flag. The caller notifies pushDataListener afterwards.
     */
    protected void setRequestResult(ArrayList<T> data, int total) {
        listpageInfo.setTotal(total);
        listpageInfo.updateListInfo(data);
    }

    /**
     * Frees the busy flag and steps back from the page that failed. The caller notifies
     * pushDataListener afterwards.
     */
    protected void setRequestFail() {
        listpageInfo.rollbackOnFail();
    }
}
