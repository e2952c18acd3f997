package crc.home

sealed class TodoState {
    object PlaceholderState : TodoState()
    data class TaskDetail(
        val taskType: Int,
        val title: String
    ) : TodoState()
}
