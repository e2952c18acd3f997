package com.lordator.red.trail.bean.event

/**
 * <br>FileName：RefreshScreenEvent
 * <br>Description：刷新筛选按钮
 */
class RefreshScreenEvent
