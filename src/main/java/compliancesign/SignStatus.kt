package compliancesign

/**
 * What the patient row shows for the compliance (informed-consent) signature.
 */
enum class SignStatus {
    /** The project has not turned compliance signing on. */
    HIDDEN,

    /** Not started yet, or the last start failed: the start button is shown. */
    CAN_START,

    /** Started, waiting for the patient's signature. */
    PENDING,

    /** Signed. */
    SIGNED
}
