package app.prescreen

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lordator.red.trail.bean.AddNewPrescreenImg
import com.lordator.red.trail.utils.L

/**
 * Creates [PrescreenData] from the given values; mangoId keeps its default.
 */
public fun create(
  dataId: String = "",
  visitId: String = "",
  moduleId: String = "",
  patientId: String = "",
  patientName: String = "",
  reserveNumber: String = "",
): PrescreenData = PrescreenData(dataId = dataId, visitId = visitId, moduleId = moduleId, patientId = patientId, patientName = patientName, reserveNumber = reserveNumber)

/**
 * Clears prescreen data.
 */
public fun clearPrescreen(): Unit {
  // Resets to PrescreenData.empty() and posts that to liveData observers.
  PrescreenRepository.getInstance().resetData()
}

/**
 * The receiver is not used; every caller shares the one repository instance, so clearing from one
 * screen clears it for all.
 */
public fun Activity.clearPrescreen(): Unit {
  PrescreenRepository.getInstance().resetData()
}

public fun Fragment.clearPrescreen(): Unit {
  PrescreenRepository.getInstance().resetData()
}

/**
 * Gets prescreen data as a map.
 */
public fun getPrescreenMap(): Map<String, Any> = PrescreenRepository.getInstance().getDataMap()

/**
 * Gets prescreen data.
 */
public fun getPrescreenData(): PrescreenData = PrescreenRepository.getInstance().getDataCopy()

/**
 * Returns a snapshot taken under the repository lock, so later updates do not change it.
 */
public fun Activity.getPrescreenData(): PrescreenData = PrescreenRepository.getInstance().getDataCopy()

public fun Fragment.getPrescreenData(): PrescreenData = PrescreenRepository.getInstance().getDataCopy()

/**
 * Converts [PrescreenData] to key-value pairs.
 */
public fun PrescreenData.toPairs(): Array<Pair<String, String>> = arrayOf(
  "dataId" to dataId,
  "visitId" to visitId,
  "moduleId" to moduleId,
  "patientId" to patientId,
  "patientName" to patientName,
  "reserveNumber" to reserveNumber,
)

/**
 * Maps [Bundle] extras into a [PrescreenData] instance.
 */
public fun Bundle.fromBundle(): PrescreenData = PrescreenData.fromBundle(this)

/**
 * Sets patient info in the repository.
 * This method stores the provided patient information.
 */
public fun Activity.setPatientInfo(
  patientId: String,
  patientName: String,
  reserveNumber: String,
): Unit = PrescreenRepository.getInstance().setPatientInfo(patientId, patientName, reserveNumber)

/**
 * Sets patient info in the repository.
 * This method stores the provided patient information.
 */
public fun Fragment.setPatientInfo(
  patientId: String,
  patientName: String,
  reserveNumber: String,
): Unit = PrescreenRepository.getInstance().setPatientInfo(patientId, patientName, reserveNumber)

/**
 * Sets prescreen data.
 */
public fun Activity.setPrescreenData(data: PrescreenData): Unit = PrescreenRepository.getInstance().setData(data)

/**
 * Replaces every field, mangoId included, with the given data.
 */
public fun Fragment.setPrescreenData(data: PrescreenData): Unit = PrescreenRepository.getInstance().setData(data)

/**
 * Merges the non-empty values of an upload response into the repository and logs them.
 */
public fun updateFromUploadResponse(data: AddNewPrescreenImg?): Unit {
  // A null response leaves the repository untouched and logs nothing.
  if (data == null) return
  // Null or empty fields keep the stored values; patientName and reserveNumber are taken only
  // while the stored ones are still empty.
  PrescreenRepository.getInstance().updateIfPresent(dataId = data.dataId, visitId = data.visitId, moduleId = data.moduleId, patientId = data.patientId, patientName = data.patientName, reserveNumber = data.reserveNumber)
  // These log the raw response values, including ones the repository skipped, not the resulting
  // stored state.
  L.d("updatePrescreenDataFromUploadResponse", "dataId = ${data.dataId}")
  L.d("updatePrescreenDataFromUploadResponse", "visitId = ${data.visitId}")
  L.d("updatePrescreenDataFromUploadResponse", "moduleId = ${data.moduleId}")
  L.d("updatePrescreenDataFromUploadResponse", "patientId = ${data.patientId}")
  L.d("updatePrescreenDataFromUploadResponse", "patientName = ${data.patientName}")
  L.d("updatePrescreenDataFromUploadResponse", "reserveNumber = ${data.reserveNumber}")
}

/**
 * Sets prescreen dataId, visitId and moduleId in the repository.
 * An empty moduleId keeps the current one.
 */
public fun Activity.setPrescreenIds(
  dataId: String,
  visitId: String,
  moduleId: String = "",
): Unit = PrescreenRepository.getInstance().setPrescreenIds(dataId, visitId, moduleId)

/**
 * Sets prescreen dataId, visitId and moduleId in the repository.
 * An empty moduleId keeps the current one.
 */
public fun Fragment.setPrescreenIds(
  dataId: String,
  visitId: String,
  moduleId: String = "",
): Unit = PrescreenRepository.getInstance().setPrescreenIds(dataId, visitId, moduleId)

/**
 * Convenience copy helper for immutable data updates.
 */
public fun PrescreenData.copyWith(
  dataId: String? = null,
  visitId: String? = null,
  moduleId: String? = null,
  mangoId: String? = null,
  patientId: String? = null,
  patientName: String? = null,
  reserveNumber: String? = null,
): PrescreenData = copy(dataId = dataId ?: this.dataId, visitId = visitId ?: this.visitId, moduleId = moduleId ?: this.moduleId, mangoId = mangoId ?: this.mangoId, patientId = patientId ?: this.patientId, patientName = patientName ?: this.patientName, reserveNumber = reserveNumber ?: this.reserveNumber)
