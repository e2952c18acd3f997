package familyvisit

import app.zenvira.MemberCache
import com.lordator.red.trail.bean.patient.PatientDetailBean

/**
 * Remembers, per screen (owner tag), the family member of the visit last opened, so the requests
 * made for it carry that member. The owner removes its entry when it is destroyed.
 */
object PatientTracker {

    fun trackClick(owner: String, projectId: String?, data: PatientDetailBean) {
        MemberCache.add(owner, projectId, data.familyMemberId)
    }

    /**
     * Keeps only the entries of the current project (a project switch drops the others).
     */
    fun updateProject(projectId: String?) {
        MemberCache.removeOtherProjects(projectId)
    }
}
