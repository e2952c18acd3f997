/*
 * Repeatable marker for classes and properties, source-only and dropped at compile time.
 */
package parcelize

@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
@Repeatable
annotation class ParcelizeOption
