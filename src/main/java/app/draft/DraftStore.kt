package app.draft

/**
 * Hands the form's data JSON (which can be too large for an intent extra) from the screen that
 * opens a form to the form itself: the opener stores it just before starting the form, and the
 * form's params read it once when they are built.
 */
object DraftStore {

    @Volatile
    private var dataJson: String? = null

    @Volatile
    private var medicineJson: String? = null

    @Volatile
    private var inputTableJson: String? = null

    val instance get() = this

    /**
     * Stores the data JSON for the next form; null clears it.
     */
    fun saveDataJson(json: String?) {
        dataJson = json
    }

    /**
     * The data JSON last stored, or null.
     */
    fun loadDataJson(): String? = dataJson

    /**
     * Stores the medicine list JSON for the next table form; null clears it.
     */
    fun saveMedicineJson(json: String?) {
        medicineJson = json
    }

    fun loadMedicineJson(): String? = medicineJson

    /**
     * Stores the table values already entered (JSON) for the next table form; null clears it.
     */
    fun saveInputTableJson(json: String?) {
        inputTableJson = json
    }

    fun loadInputTableJson(): String? = inputTableJson
}
