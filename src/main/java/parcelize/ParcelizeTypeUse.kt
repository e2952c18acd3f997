/*
 * Type-use marker with BINARY retention, kept in bytecode but hidden from reflection.
 */
package parcelize

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
annotation class ParcelizeTypeUse
