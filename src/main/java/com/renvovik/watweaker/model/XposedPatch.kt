/*
 * Holds one patch record as a flat set of nullable values, all strings except p_ct1 and
 * patch_release_timestamp, which are integers, with no defaults or checks.
 */
package com.renvovik.watweaker.model

import androidx.annotation.Keep

@Keep
data class XposedPatch(

    val build_type: String?,

    val c_ab_hf: String?,

    val c_ct1: String?,

    val c_ct11: String?,

    val c_ct12: String?,

    val c_ct13: String?,

    val c_ct7: String?,

    val c_ct9: String?,

    val c_ot1: String?,

    val c_pt1: String?,

    val c_pt3: String?,

    val c_pt4: String?,

    val c_pt5: String?,

    val c_pt9: String?,

    val c_st3: String?,

    val call_m_pt5: String?,

    val called_c_ct13: String?,

    val called_c_ct9: String?,

    val called_m_ct13: String?,

    val called_m_ct9: String?,

    val f_st3: String?,

    val m_ct1: String?,

    val m_ct11: String?,

    val m_ct12: String?,

    val m_ct13: String?,

    val m_ct9: String?,

    val m_ot1: String?,

    val m_ot10: String?,

    val m_ot4: String?,

    val m_pt1: String?,

    val m_pt2: String?,

    val m_pt3: String?,

    val m_pt4: String?,

    val m_pt5: String?,

    val m_pt9: String?,

    val p1_ct11: String?,

    val p2_ct11: String?,

    val p_ct1: Int?,

    val p_pt3: String?,

    val p_pt5: String?,

    val patch_release_timestamp: Int?,

    val patch_version: String?,

    val release_type: String?

)
