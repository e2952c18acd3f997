/*
 * Type-use marker with SOURCE retention, absent from compiled output entirely.
 */
package parcelize

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class ParcelizeSourceType
