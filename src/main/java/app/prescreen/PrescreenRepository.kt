/*
 * Holds one shared PrescreenData snapshot and publishes each change through LiveData. Every write
 * swaps currentData for a new value, most of them under the instance lock, then posts it to
 * mutableData; reads return currentData directly. Callers reach the one instance through
 * getInstance. updateIfPresent overwrites with non-empty values, fillMissing writes only into
 * empty fields, and the set methods write their values unconditionally.
 */
package app.prescreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

public class PrescreenRepository {
  /**
   * postValue lets writers on any thread publish, but if several posts land before the main thread
   * dispatches, observers see only the last one.
   */
  private val mutableData: MutableLiveData<PrescreenData> = MutableLiveData()

  public val liveData: LiveData<PrescreenData> = mutableData

  /**
   * Starts empty while liveData holds no value, so observers get nothing until the first write.
   */
  private var currentData: PrescreenData = PrescreenData.empty()

  /**
   * Resets prescreen data.
   */
  public fun resetData(): Unit = setData(PrescreenData.empty())

  /**
   * Gets current prescreen data.
   */
  public fun getDataCopy(): PrescreenData = synchronized(this) {
    // Taken under the same lock as the writers, so the reader sees one complete snapshot.
    currentData.copy()
  }

  /**
   * Gets current prescreen data as a map.
   */
  public fun getDataMap(): Map<String, Any> = getDataCopy().toMap()

  /**
   * Gets current prescreen data as a map.
   */
  public fun getCurrentDataMap(): Map<String, Any> = synchronized(this) {
    currentData.toMap()
  }

  /**
   * Stores new prescreen data.
   */
  public fun setData(data: PrescreenData): Unit = synchronized(this) {
    currentData = data
    // currentData is assigned before posting, so getDataCopy on another thread sees the new value
    // before observers are notified.
    mutableData.postValue(data)
  }

  /**
   * Updates prescreen dataId only.
   */
  public fun setDataId(dataId: String): Unit = synchronized(this) {
    currentData = currentData.copy(dataId = dataId)
    mutableData.postValue(currentData)
  }

  /**
   * Updates prescreen data only when new values are provided.
   * patientName and reserveNumber are only set while they are still empty.
   */
  public fun updateIfPresent(
    dataId: String? = null,
    visitId: String? = null,
    moduleId: String? = null,
    patientId: String? = null,
    patientName: String? = null,
    reserveNumber: String? = null,
  ): Unit = synchronized(this) {
    var newData = currentData
    dataId?.takeIf { it.isNotEmpty() }?.let { newData = newData.copy(dataId = it) }
    visitId?.takeIf { it.isNotEmpty() }?.let { newData = newData.copy(visitId = it) }
    moduleId?.takeIf { it.isNotEmpty() }?.let { newData = newData.copy(moduleId = it) }
    patientId?.takeIf { it.isNotEmpty() }?.let { newData = newData.copy(patientId = it) }
    // The emptiness test reads currentData, not newData: with the current name empty, "A" is
    // stored; a later call with "B" is ignored because the name is no longer empty.
    patientName?.takeIf { it.isNotEmpty() && currentData.patientName.isEmpty() }?.let { newData = newData.copy(patientName = it) }
    reserveNumber?.takeIf { it.isNotEmpty() && currentData.reserveNumber.isEmpty() }?.let { newData = newData.copy(reserveNumber = it) }
    // Posts only when equals reports a real change, so repeated identical updates do not notify
    // observers.
    if (newData != currentData) {
      currentData = newData
      mutableData.postValue(currentData)
    }
  }

  /**
   * Updates prescreen data only for fields that are currently empty.
   */
  public fun fillMissing(
    dataId: String? = null,
    visitId: String? = null,
    moduleId: String? = null,
    patientId: String? = null,
    patientName: String? = null,
    reserveNumber: String? = null,
  ): Unit = synchronized(this) {
    var newData = currentData
    // Each field is filled only if it is empty now and the argument is non-empty: current dataId
    // "5" stays "5" whatever is passed, while an empty one takes "7".
    if (newData.dataId.isEmpty() && dataId?.isNotEmpty() == true) {
      newData = newData.copy(dataId = dataId)
    }
    if (newData.visitId.isEmpty() && visitId?.isNotEmpty() == true) {
      newData = newData.copy(visitId = visitId)
    }
    if (newData.moduleId.isEmpty() && moduleId?.isNotEmpty() == true) {
      newData = newData.copy(moduleId = moduleId)
    }
    if (newData.patientId.isEmpty() && patientId?.isNotEmpty() == true) {
      newData = newData.copy(patientId = patientId)
    }
    if (newData.patientName.isEmpty() && patientName?.isNotEmpty() == true) {
      newData = newData.copy(patientName = patientName)
    }
    if (newData.reserveNumber.isEmpty() && reserveNumber?.isNotEmpty() == true) {
      newData = newData.copy(reserveNumber = reserveNumber)
    }
    if (newData != currentData) {
      currentData = newData
      mutableData.postValue(currentData)
    }
  }

  /**
   * Updates prescreen mangoId only.
   */
  public fun setMangoId(mangoId: String): Unit = synchronized(this) {
    currentData = currentData.copy(mangoId = mangoId)
    mutableData.postValue(currentData)
  }

  /**
   * Updates prescreen moduleId only.
   */
  public fun setModuleId(moduleId: String): Unit = synchronized(this) {
    currentData = currentData.copy(moduleId = moduleId)
    mutableData.postValue(currentData)
  }

  /**
   * Updates prescreen patientId only.
   */
  public fun setPatientId(patientId: String): Unit = synchronized(this) {
    currentData = currentData.copy(patientId = patientId)
    mutableData.postValue(currentData)
  }

  /**
   * Updates prescreen patient information.
   */
  public fun setPatientInfo(
    patientId: String,
    patientName: String,
    reserveNumber: String,
  ): Unit {
    // Overwrites all three fields, empty strings included, unlike updateIfPresent, which skips
    // empty values.
    setData(currentData.copy(patientId = patientId, patientName = patientName, reserveNumber = reserveNumber))
  }

  /**
   * Updates prescreen visitId only.
   */
  public fun setVisitId(visitId: String): Unit = synchronized(this) {
    currentData = currentData.copy(visitId = visitId)
    mutableData.postValue(currentData)
  }

  /**
   * Stores dataId, visitId and moduleId only.
   * An empty moduleId keeps the current one.
   */
  public fun setPrescreenIds(
    dataId: String,
    visitId: String,
    moduleId: String = "",
  ): Unit {
    // With current moduleId "m1", passing "" keeps "m1"; dataId and visitId are replaced even when
    // empty.
    setData(currentData.copy(dataId = dataId, visitId = visitId, moduleId = moduleId.ifEmpty{currentData.moduleId}))
  }

  public companion object {
    /**
     * Volatile makes the check outside the lock see an instance that is already fully built.
     */
    @Volatile
    private var instance: PrescreenRepository? = null

    /**
     * The first check skips the lock once an instance exists; the second, inside the lock, keeps
     * two threads from each creating one.
     */
    public fun getInstance(): PrescreenRepository = instance ?: synchronized(this) {
      instance ?: PrescreenRepository().also { instance = it }
    }
  }
}
