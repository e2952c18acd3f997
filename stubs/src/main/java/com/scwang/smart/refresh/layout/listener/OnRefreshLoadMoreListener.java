/* Stand-in for SmartRefreshLayout (com.scwang.smart): the served kernel is built on the old support library. */
package com.scwang.smart.refresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
