/*
 * Three push-file targets, as bare enum constants with no properties.
 */
package com.lordator.red.trail.utils

enum class PushFromTypeEnum {
    PUSH_FILE_TO_ALI, PUSH_FILE_TO_NET, PUSH_FILE_TO_TEN
}
