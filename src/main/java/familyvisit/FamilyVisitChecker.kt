package familyvisit

import com.lordator.red.trail.bean.patient.PatientDetailBean

/**
 * Rules shared by the patient lists and the (family) visit lists: whether the project follows up
 * family members, which rows are group cards, and how empty fields are shown.
 */
object FamilyVisitChecker {

    /**
     * Text of a field and whether its view is shown.
     */
    data class FormattedField(val text: String, val visible: Boolean) {
        val isVisible: Boolean get() = visible
    }

    object FieldFormatter {
        /**
         * A non-empty value is shown as it is. An empty one is hidden when hideEmptyFields is set,
         * otherwise it shows the placeholder.
         */
        fun format(value: String?, hideEmptyFields: Boolean, placeholder: String): FormattedField {
            if (!value.isNullOrEmpty()) {
                return FormattedField(value, true)
            }
            return if (hideEmptyFields) FormattedField("", false) else FormattedField(placeholder, true)
        }
    }

    fun format(value: String?, hideEmptyFields: Boolean, placeholder: String): FormattedField =
        FieldFormatter.format(value, hideEmptyFields, placeholder)

    /**
     * isFamilyFollowVisit 1 turns on family follow-up for the project.
     */
    fun isFamilyMode(isFamilyFollowVisit: Int?, projectId: String?): Boolean =
        !projectId.isNullOrEmpty() && isFamilyFollowVisit == 1

    fun isFamilyFollow(isFamilyFollowVisit: Int?, projectId: String?): Boolean =
        isFamilyMode(isFamilyFollowVisit, projectId)

    fun isFamilyVisit(isFamilyFollowVisit: Int?, projectId: String?): Boolean =
        isFamilyMode(isFamilyFollowVisit, projectId)

    /**
     * NodeType 1 marks a parent (group) card, 0 a visit.
     */
    fun isGroup(bean: PatientDetailBean?): Boolean = bean != null && bean.nodeType == 1

    fun isContainer(bean: PatientDetailBean?): Boolean = isGroup(bean)

    /**
     * Only a visit card (not a group, not a quick-entry card) with a visit id opens a visit.
     */
    fun isValidVisit(bean: PatientDetailBean?): Boolean =
        bean != null && !isGroup(bean) && !bean.isQuickEntry && !bean.visitId.isNullOrEmpty()

    /**
     * The visit date, or the planned range when the visit has no date yet.
     */
    fun formatVisitTime(bean: PatientDetailBean, hideEmptyFields: Boolean): String? {
        val date = bean.visitDate
        if (!date.isNullOrEmpty()) return date
        val range = bean.visitDateRange
        if (!range.isNullOrEmpty()) return range
        return if (hideEmptyFields) null else ""
    }

    /**
     * The remembered expanded group position when it is still in the list, else the top.
     */
    fun findScrollPosition(list: List<PatientDetailBean>?, expandedPosition: Int): Int {
        if (list.isNullOrEmpty()) return 0
        return if (expandedPosition in list.indices && isGroup(list[expandedPosition])) expandedPosition else 0
    }

    /**
     * The add row offers the other (random) follow-up visits; CRA and PM cannot add visits.
     */
    fun shouldShowAddRow(familyVisitCount: Int, isCRA: Boolean, isPM: Boolean): Boolean =
        familyVisitCount > 0 && !isCRA && !isPM
}
