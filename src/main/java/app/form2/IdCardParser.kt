/*
 * Derives a yyyy-MM-dd birth date from an ID card number by fixed character positions, and passes
 * gender lookup to Utils.
 */
package app.form2

import com.lordator.red.trail.utils.Utils

object IdCardParser {

    /**
     * 从身份证号码中提取出生日期
     * @param birth 身份证号码
     * @return 出生日期，格式为"yyyy-MM-dd"
     */
    fun idCardToBirthDate(birth: String): String {
        // A 15-character number holds a two-digit year at index 6 and gets a "19" prefix. Any
        // other length is read as a four-digit year, which moves month and day two places right.
        val num = if (birth.length == 15) 2 else 4
        return (if (num == 2) "19" else "") + birth.substring(6, 6 + num) + "-" +
                birth.substring(6 + num, 8 + num) + "-" +
                birth.substring(8 + num, 10 + num)
    }

    /**
     * 获取身份证号码对应的性别
     * @param certificateNo 身份证号码
     * @return 性别
     */
    fun getGender(certificateNo: String): String {
        return Utils.getGenderFromIdCard(certificateNo)
    }
}
