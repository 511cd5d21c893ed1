package com.gartedor.libcommon.nets;

/**
 * 分页计数：pageNo 为最后请求的页码（从 1 开始），totalPages 取自接口返回
 */
public class Page {

    private int pageNo = 1;
    private int totalPages = 1;

    public void resetPage() {
        pageNo = 1;
    }

    public boolean hasNextPage() {
        return pageNo < totalPages;
    }

    public void setNextPageNo() {
        pageNo++;
    }

    public void setPreviousPageNo() {
        pageNo--;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
