/*
 * Holds one pay account as non-null fields: integer id, account string and an integer
 * importEkuaiBao.
 */
package com.lordator.red.trail.bean

data class PayAccountDto(
    val accountId: Int,
    val account: String,
    val importEkuaiBao: Int
)
