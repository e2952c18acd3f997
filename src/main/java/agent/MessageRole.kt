package agent

/**
 * Who produced a message; ERROR marks messages that are neither user input nor agent replies.
 */
enum class MessageRole {
    /** 用户发出的消息 */
    USER,

    /** 智能体回复的消息 */
    ASSISTANT,

    /** 错误消息 */
    ERROR
}
