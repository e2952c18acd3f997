package app.navparams

import android.content.Intent

/**
 * Reads the family member a form was opened for (AddPatientNavigator writes it under
 * "family_member_id"); null when the form is not for a family member.
 */
object NavParamsHelper {

    fun parse(intent: Intent): String? = intent.getStringExtra("family_member_id")
}
