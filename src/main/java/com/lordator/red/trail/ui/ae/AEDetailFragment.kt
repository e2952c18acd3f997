/*
 * Displays the record returned by the host activity's currentAeDetail() as a RecyclerView of field
 * rows. After the view is created, setupFields loads the field configs, creates the adapter and
 * binds the current record. refreshDetail can later bind it again. bindDetail writes the record's
 * values into the shared config objects and submits only the rows that hold data.
 */
package com.lordator.red.trail.ui.ae

import ae.fenbeno.AeFieldConfigLoader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordator.red.trail.databinding.FragmentAeDetailBinding
import com.lordator.red.trail.ui.ae.adapter.AeDetailAdapter
import com.lordator.red.trail.ui.ae.model.AeDetailModel
import com.lordator.red.trail.ui.ae.model.AeFieldConfig
import com.lordator.red.trail.ui.ae.model.AeFileItem

class AEDetailFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; reading binding outside
     * that span throws on the !! in the getter.
     */
    private var _binding: FragmentAeDetailBinding? = null
    private val binding get() = _binding!!

    /**
     * Set only by setupFields; bindDetail checks isInitialized because it can be reached before
     * setupFields runs.
     */
    lateinit var fieldConfigs: List<AeFieldConfig>
    var adapter: AeDetailAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAeDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the view hierarchy while the fragment instance itself
        // lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFields()
    }

    fun setupFields() {
        val fields = AeFieldConfigLoader.parseFieldConfigs()
        // Rows whose fieldId is patient_id or patient_number are left out, so they are never
        // shown.
        fieldConfigs = fields.filter {
            it.fieldId != "patient_id" && it.fieldId != "patient_number"
        }
        adapter = AeDetailAdapter(fieldConfigs)
        val recyclerView = binding.rvAeDetail
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        (activity as? AEFollowUpActivity)?.currentAeDetail()?.let { bindDetail(it) }
    }

    fun refreshDetail() {
        // Skips the update when the fragment is detached or has no view, because binding would
        // then throw.
        if (isAdded && view != null) {
            (activity as? AEFollowUpActivity)?.currentAeDetail()?.let {
                bindDetail(it)
            }
        }
    }

    fun bindDetail(aeDetail: AeDetailModel) {
        // Returns without doing anything until setupFields has assigned fieldConfigs.
        if (!::fieldConfigs.isInitialized) return
        // The config objects are changed in place, so their values carry over between calls; a
        // source value that is null overwrites the previous value with null.
        val list = fieldConfigs
        for (field in list) {
            when (field.fieldId) {
                "patient_id" -> field.fieldValue = aeDetail.patientName
                "patient_number" -> field.fieldValue = aeDetail.patientNumber
                "outcome" -> field.fieldValue = aeDetail.outcome_string
                "ae_name" -> field.fieldValue = aeDetail.ae_name
                "event_property" -> field.fieldValue = aeDetail.event_property_string
                "ctcae_level" -> field.fieldValue = aeDetail.ctcae_level_string
                "start_time" -> field.fieldValue = aeDetail.start_time_string
                "end_time" -> field.fieldValue = aeDetail.end_time_string
                "sae_detail" -> field.fieldValue = aeDetail.sae_detail_string
                "sae_detail_other" -> field.fieldValue = aeDetail.sae_detail_other

                "action_on_study_drug" -> field.fieldValue =
                    aeDetail.action_on_study_drug_string

                "treatment_measures" -> field.fieldValue = aeDetail.treatment_measures
                "relation_to_study_drug" -> field.fieldValue =
                    aeDetail.relation_to_study_drug_string

                "sequelae" -> field.fieldValue = aeDetail.sequelae_string
                "time_death" -> field.fieldValue = aeDetail.time_death_string
                "remarks" -> field.fieldValue = aeDetail.remarks
                "is_sae" -> field.fieldValue = aeDetail.is_sae?.let {
                    // A value of 1 gives the first label and any other number gives the second;
                    // null stays null, which hides the row.
                    if (it == 1) "是" else "否"
                }

                "is_continuous" -> field.fieldValue = aeDetail.is_continuous?.let {
                    if (it == 1) "是" else "否"
                }

                "sae_notify_time" -> field.fieldValue = aeDetail.sae_notify_time_string
                "record_file" -> {
                    // Map keys become original URLs (file ids) and values preview URLs; a null map leaves
                    // fileList null.
                    field.fileList = aeDetail.record_file_list?.map { file ->
                        AeFileItem(
                            originalUrl = file.key,
                            overviewUrl = file.value
                        )
                    }
                }
            }
        }

        // Rows that stay blank after binding are left out of the submitted list.
        adapter?.submitList(list.filter {
            when (it.fieldType) {
                // attachment fields are shown only when they hold files
                3 -> {
                    // The == true comparison treats a null fileList the same as an empty one, so
                    // the row is hidden.
                    it.fileList?.isNotEmpty() == true
                }

                else -> {
                    // Hidden when the value is null or "", for example a null is_sae.
                    !it.fieldValue.isNullOrEmpty()
                }
            }
        })
    }
}
