/*
 * One entry naming a document and dataset with a snippet; image URLs default to empty.
 */
package agent

data class AgentThoughtProcessItem(
    val documentName: String,
    val datasetName: String,
    val snippet: String,
    val imageUrls: List<String> = emptyList()
)
