/*
 * Models one node of a task flow tree: children holds nested nodes, and parentId refers to another
 * node's id.
 */
package com.lordator.red.trail.bean

/**
 * When omitted, isOpen and isTask default to false and children to null.
 */
data class CTMSTaskFlowData(var id:Int,
                             var parentId:Int,
                             var nodeName:String,
                             var isCompletion:Boolean,
                             var completionTime:String?,
                             var sort:String,
                             var taskType:String,
                             var isOpen:Boolean = false,
                             var isTask:Boolean = false,
                             var children:List<CTMSTaskFlowData>? = null)
