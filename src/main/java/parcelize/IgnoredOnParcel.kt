/*
 * Property marker with SOURCE retention, discarded before any bytecode is produced.
 */
package parcelize

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class IgnoredOnParcel
