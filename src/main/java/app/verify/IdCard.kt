/*
 * Checks an 18-character ID number against a fixed pattern and reads its birth date and gender
 * digit; both readers return null for numbers the pattern rejects.
 */
package app.verify

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

fun isValidIdCard(idCard: String): Boolean {
    val pattern = Pattern.compile("^[1-9]\\d{5}(19\\d{2}|20[0-3]\\d)((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$")
    return pattern.matcher(idCard).matches()
}


fun getBirthDate(idCard: String): Long? {
    if (!isValidIdCard(idCard)) {
        return null
    }
    // Characters 6 to 13 are the eight birth-date digits in yyyyMMdd form.
    val birthDateString = idCard.substring(6, 14)
    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
    return try {
        val date = dateFormat.parse(birthDateString)
        date?.time
    } catch (e: ParseException) {
        null
    }
}

fun isFemale(idCard: String): Boolean? {
    if (!isValidIdCard(idCard)) {
        return null
    }
    // This is the seventeenth character; an even digit, such as 4, means female.
    val genderCode = idCard[16]
    val gender = genderCode.toString().toInt()
    return gender % 2 == 0
}
