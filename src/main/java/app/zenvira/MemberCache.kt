/*
 * Keeps, for each owner key, which family member was chosen in which project, in an in-memory list
 * that every method locks through the list itself. add keeps at most one entry per owner by
 * removing the old one and then appending, so list order follows the most recent update. That
 * order is what lets latestFamilyMemberId return the newest member stored for a project.
 */
package app.zenvira

object MemberCache {
    data class Entry(
        val owner: String,
        val projectId: String,
        val familyMemberId: String
    )

    private const val DEFAULT_OWNER = "default"

    // 非线程安全的可变列表，对其访问统一用 synchronized 加锁
    private val entries: MutableList<Entry> = ArrayList()

    /**
     * Null or empty values remove the owner instead of storing a partial entry. For example,
     * add("a","p1","m1") followed by add("a","p1","m3") leaves one entry for "a", now at the end.
     */
    fun add(owner: String, projectId: String?, familyMemberId: String?) {
        if (projectId.isNullOrEmpty() || familyMemberId.isNullOrEmpty()) {
            removeOwner(owner)
            return
        }

        synchronized(entries) {
            entries.removeAll { it.owner == owner }
            entries.add(Entry(owner, projectId, familyMemberId))
        }
    }

    /**
     * Clears every owner, then stores the pair under "default". With an empty projectId, the cache
     * ends up empty.
     */
    fun reset(projectId: String?, familyMemberId: String?) {
        synchronized(entries) {
            entries.clear()
        }
        add(DEFAULT_OWNER, projectId, familyMemberId)
    }

    fun clearAll() {
        synchronized(entries) {
            entries.clear()
        }
    }

    fun removeOwner(owner: String) {
        synchronized(entries) {
            entries.removeAll { it.owner == owner }
        }
    }

    fun removeProject(projectId: String?) {
        if (projectId.isNullOrEmpty()) {
            return
        }
        synchronized(entries) {
            entries.removeAll { it.projectId == projectId }
        }
    }

    fun removeEntry(projectId: String?, familyMemberId: String?) {
        synchronized(entries) {
            entries.removeAll {
                it.projectId == projectId && it.familyMemberId == familyMemberId
            }
        }
    }

    /**
     * Stored project ids are never null, so passing null removes every entry.
     */
    fun removeOtherProjects(currentProjectId: String?) {
        synchronized(entries) {
            entries.removeAll { it.projectId != currentProjectId }
        }
    }

    /**
     * Searches from the end. After add("a","p1","m1") and add("b","p1","m2"), "p1" gives "m2".
     */
    fun latestFamilyMemberId(currentProjectId: String?): String? {
        if (currentProjectId.isNullOrEmpty()) {
            return null
        }
        synchronized(entries) {
            return entries.lastOrNull { it.projectId == currentProjectId }?.familyMemberId
        }
    }
}
