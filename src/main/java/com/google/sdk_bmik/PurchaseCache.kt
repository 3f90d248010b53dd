/*
 * Keeps a map from product ID to purchase data and signature, saved as one preference string with
 * a timestamp version stored next to it. loadData parses that string into data, and saveData
 * writes it back and stamps a new version. addPurchase calls checkVersion first, which reloads
 * when the stored version differs from the one last seen, so a write made by another instance on
 * the same keys is picked up before adding.
 */
package com.google.sdk_bmik

import android.content.Context
import android.text.TextUtils
import com.meltato.android.sdk.billing.dto.PurchaseInfo
import java.util.Date

class PurchaseCache(context: Context, val key: String): PreferenceStore(context) {
    var storedVersion = ""
    val data = HashMap<String, PurchaseInfo>()

    init {
        loadData()
    }
    /**
     * The key combines PreferenceStore's base key with key, so instances with different keys keep
     * separate data.
     */
    fun getDataKey() = getPreferencesBaseKey() + key
    fun getVersionKey() = "${getDataKey()}.version"

    fun checkVersion() {
        val versionIndex = loadString(getVersionKey(), "0")
        if (!storedVersion.equals(versionIndex, ignoreCase = true)) {
            data.clear()
            loadData()
        }
    }

    override fun toString(): String {
        return TextUtils.join(", ", data.keys)
    }

    fun saveData() {
        val output = ArrayList<String>()
        for ((key, purchaseInfo) in data) {
            val responseData = purchaseInfo.responseData
            val signature = purchaseInfo.signature
            output.add(key + LINE_DELIMITER + responseData + LINE_DELIMITER + signature)
        }
        saveString(getDataKey(), TextUtils.join(ENTRY_DELIMITER, output))
        // The version is the save time in milliseconds.
        storedVersion = Date().time.toString()
        saveString(getVersionKey(), storedVersion)
    }

    fun loadData() {
        val all = loadString(getDataKey(),"")
        for (row in all.split(ENTRY_DELIMITER.toRegex()).dropLastWhile { it.isEmpty() }) {
            if (!TextUtils.isEmpty(row)) {
                val tok = row.split(LINE_DELIMITER.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                try {
                    // Rows with three or more fields keep the third as the signature, two fields
                    // give a null signature, and one-field rows are dropped.
                    if (tok.size > 2) {
                        data[tok[0]] = PurchaseInfo(tok[1], tok[2])
                    } else if (tok.size > 1) {
                        data[tok[0]] = PurchaseInfo(tok[1], null)
                    }
                } catch (e: Throwable) {
                    // ignore
                }

            }
        }
        storedVersion = loadString(getVersionKey(), "0")
    }

    fun addPurchase(productId: String, responseData: String?, signature: String?) {
        checkVersion()
        // An existing product is never overwritten, and nothing is saved in that case.
        if (!data.containsKey(productId)) {
            data[productId] = PurchaseInfo(responseData, signature)
            saveData()
        }
    }

    companion object {
        const val ENTRY_DELIMITER = "#####"
        const val LINE_DELIMITER = ">>>>>"
    }
}
