/*
 * Pairs raw text with its item list; hasItems checks that the list is non-empty.
 */
package agent

data class AgentThoughtProcess(
    val raw: String,
    val items: List<AgentThoughtProcessItem>
) {
    val hasItems: Boolean
        get() = items.isNotEmpty()
}
