package y3

/**
 * Decides what the prescreen home does about the current hospital when it opens: keep the saved
 * one and load, take the only hospital, or ask the user to pick one.
 */
object HospitalSelectionPolicy {

    enum class Action { LOAD_WITH_CURRENT_HOSPITAL, SHOW_HOSPITAL_DIALOG, SELECT_SINGLE_HOSPITAL, NONE }

    /**
     * @param hospitalCount hospitals of the project
     * @param checkedToday  the hospital was confirmed today (TimeUtils.checkDailyVariable)
     * @param savedId       saved hospital id, "" when none
     * @param savedIdInList the saved id is still one of the project's hospitals
     */
    fun resolve(hospitalCount: Int, checkedToday: Boolean, savedId: String, savedIdInList: Boolean): Action =
        when {
            checkedToday && savedId.isNotEmpty() && savedIdInList -> Action.LOAD_WITH_CURRENT_HOSPITAL
            hospitalCount == 1 -> Action.SELECT_SINGLE_HOSPITAL
            hospitalCount > 1 -> Action.SHOW_HOSPITAL_DIALOG
            else -> Action.NONE
        }
}
