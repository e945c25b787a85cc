// Stand-in for SmartRefreshLayout's RefreshLayout interface: a small replacement written from this app's callers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishRefresh(int delayMs, boolean success);
}
