package app.auth

/**
 * How much HttpLoggingInterceptor prints: NONE nothing, BASIC the request line and status,
 * HEADERS also the headers, BODY also the bodies.
 */
enum class HttpLogLevel {
    NONE, BASIC, HEADERS, BODY
}
