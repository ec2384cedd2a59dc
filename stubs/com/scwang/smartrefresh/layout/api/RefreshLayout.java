// Stand-in for SmartRefreshLayout's RefreshLayout interface (not served by any registry).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh(boolean success);
}
