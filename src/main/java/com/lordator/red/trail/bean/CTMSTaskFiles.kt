/*
 * Pairs a task's result files with its template's file id, folder id and file name; every field
 * defaults to null.
 */
package com.lordator.red.trail.bean

data class CTMSTaskFiles(var resultFile: MutableList<CTMSTaskDescFile>? = null,
                          val templateFileId: String? = null,
                          val templateFolderId: String? = null,      //文件夹id
                          val templateFileName: String? = null)   //文件名称
