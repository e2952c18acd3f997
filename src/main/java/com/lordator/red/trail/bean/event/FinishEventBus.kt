package com.lordator.red.trail.bean.event

/**
 * <br>结束所有当前应用程序次Activity
 */
class FinishEventBus
