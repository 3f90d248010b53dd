/*
 * Shows the crash report from the intent that CustomActivityOnCrash sends: the stack trace, the
 * full error details and the restart config. The header line is the trace's first line, followed
 * by the details and the device model, Android release and app version. The copy and e-mail
 * buttons both build their text through reportText, which reads the comment box at the moment of
 * the tap. Both the header's left action and the back key go through restartApp.
 */
package com.ik.bm.bloodpressure.ui.actmain

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.util.CommonAction
import com.ik.bm.bloodpressure.databinding.ActivityErrorBinding

/**
 * The screen CustomActivityOnCrash opens after an uncaught exception (set in MyApp): it shows what
 * happened, lets the user copy or e-mail the report with a comment, and restarts the app from the
 * header's back button or the system back key.
 */
class CustomCrashActivity : AppCompatActivity() {
    /**
     * Kept so reportText can reach the comment box on a later tap; it is null only before onCreate
     * sets it.
     */
    private var mBinding: ActivityErrorBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityErrorBinding = DataBindingUtil.setContentView(this, R.layout.activity_error)
        mBinding = binding
        // A missing trace gives null, which the message line turns into an empty string.
        val stackTrace = CustomActivityOnCrash.getStackTraceFromIntent(intent)
        val details = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, intent)

        binding.crashHeaderView.setTitle(getString(R.string.app_name))
        binding.crashHeaderView.setVisibleLeft(true)
        binding.crashHeaderView.setLeftAction(CommonAction(null) { restartApp() })
        // The first line of the stack trace is the exception and its message.
        binding.errorMessageView.text = stackTrace?.lineSequence()?.firstOrNull().orEmpty()
        binding.errorView.text = details
        binding.errorInfoLabelsView.text = "Device\nAndroid\nApp version"
        // A failed lookup leaves the version line empty instead of breaking the crash screen.
        val versionName = try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        binding.errorInfosView.text = "${Build.MODEL}\n${Build.VERSION.RELEASE}\n${versionName.orEmpty()}"

        binding.errorReportCopyButton.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), reportText(details)))
            Toast.makeText(this, "Copied", Toast.LENGTH_SHORT).show()
        }
        binding.errorReportEmailButton.setOnClickListener {
            val subject = "${getString(R.string.app_name)} crash report"
            // ACTION_SENDTO with a mailto URI offers only e-mail apps. Each part is URI-encoded so
            // that line breaks, & and ? in the report survive as text.
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse(
                    "mailto:" + Uri.encode(getString(R.string.mj)) + "?subject=" + Uri.encode(subject) +
                            "&body=" + Uri.encode(reportText(details))
                )
            }
            // With no app able to handle mailto, startActivity throws, and the exception message
            // is shown instead.
            try {
                startActivity(emailIntent)
            } catch (e: Exception) {
                Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The user's comment, when there is one, above the error details.
     */
    private fun reportText(details: String): String {
        // A null binding and an empty comment both end up as an empty string, so the report is
        // then just the details.
        val comment = mBinding?.errorCommentBox?.text?.toString().orEmpty().trim()
        return if (comment.isEmpty()) details else "$comment\n\n$details"
    }

    private fun restartApp() {
        val config = CustomActivityOnCrash.getConfigFromIntent(intent)
        // Without a config in the intent there is nothing to restart with, so the screen only
        // closes.
        if (config != null) {
            CustomActivityOnCrash.restartApplication(this, config)
        } else {
            finish()
        }
    }

    /**
     * Back restarts the app rather than returning to the crashed screen.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        restartApp()
    }
}
