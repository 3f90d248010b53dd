/*
 * Wraps common Android actions (sharing a CSV file through a FileProvider, composing feedback
 * mail, opening store or web pages, showing toasts) and status checks for connectivity, storage
 * permissions, installed packages and running services as stateless helpers. Each method builds
 * its own Intent or system-service query from the Context it is given, so callers need no setup
 * and no call order. The only persistent state is the default SharedPreferences written by
 * setLanguageAds. Most launchers either check that a handler exists or catch exceptions; RateApp,
 * OpenMoreApp and shareApp do neither.
 */
package com.ik.bm.bloodpressure.base.utils

import android.Manifest
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.preference.PreferenceManager
import android.util.Log
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R

import java.io.File
import java.util.Locale

object UtilsAds {
    const val ADMOB = "admob"
    const val FAN = "fb"
    const val OPEN_ADS = "openads"
    const val IRON = "iron"


    /**
     * With a null context the intent gets no stream and is never started; any exception, such as a
     * file outside the provider's configured paths, is swallowed silently.
     */
    fun shareFileCsv(context: Context?, file: File) {
        try {
            val share = Intent()
            share.apply {
                action = Intent.ACTION_SEND
            }
            if (context != null) {
                share.putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(
                        context,
                        "com.bloodpressure.tracker.app.bpmonitor.bptracker.provider",
                        file
                    )
                )
            }
            // Assigning flags replaces every earlier flag on this intent, leaving only the read
            // grant that lets the receiving app open the content URI.
            share.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            share.apply {
                putExtra(Intent.EXTRA_SUBJECT, "My Blood")
            }
            share.type = "text/csv"
            if (context != null) {
                context.startActivity(Intent.createChooser(share, "Send data.."))
            }
        } catch (e: Exception) {
        }
    }

    fun setLanguageAds(context: Context?) {
        // Runs only while "Frist_ads" is still true (its default), so the language is chosen once;
        // afterwards the stored "lgAds" value is never overwritten here.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("Frist_ads", true)) {
            PreferenceManager.getDefaultSharedPreferences(context)
                .getString("lgAds", "en")
            val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
            editor.putBoolean("Frist_ads", false)
            // Only a Vietnamese device locale stores "vi"; any other locale leaves "lgAds" unset,
            // so readers fall back to their own default.
            if (Locale.getDefault().language.equals("vi", ignoreCase = true)) {
                editor.putString("lgAds", "vi")
            }
            // commit writes synchronously, so the flag is on disk before the method returns.
            editor.commit()
        }
    }


    /**
     * Returns 0 when the context is null or when no layout of that name exists, because
     * getIdentifier also reports a miss as 0.
     */
    fun getLayoutId(context: Context?, layoutName: String): Int {
        return context?.packageName?.let {
            context.resources.getIdentifier(
                layoutName, "layout",
                it
            )
        } ?: 0
    }

    /**
     * Picks one language's text out of a "tag:text,,tag:text" string. For "vi:Xin chao,,en:Hello"
     * with mType "vi", splitting on "vi:" gives ["", "Xin chao,,en:Hello"], and the part before
     * ",," is "Xin chao". With mType "fr" there is no match, so it splits on "en:" and returns
     * "Hello". With neither tag present, the whole input comes back unchanged.
     */
    fun getTextLanguage(mText: String, mType: String): String {
        var texts = mText.split(mType + ":").toTypedArray()
        if (texts.size == 1) {
            texts = mText.split("en:").toTypedArray()
        }
        if (texts.size == 1) {
            return texts[0]
        } else {
            // keep only the part before ",,"
            texts = texts[1].split(",,").toTypedArray()
            return texts[0]
        }
    }


    /**
     * Toast.makeText needs a thread with a Looper, normally the main thread.
     */
    fun showToastShort(context: Context?, mess: String?) {
        Toast.makeText(context, mess, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun ShowToastLong(context: Context?, mess: String?) {
        Toast.makeText(context, mess, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun isConnectionAvailable(context: Context?): Boolean {
        if (context == null) return false
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 29 the check uses the active network's capabilities; a null active network
        // yields null capabilities and so false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var connected = false
            val nw = connectivityManager.activeNetwork
            val actNw = connectivityManager.getNetworkCapabilities(nw) ?: return false
            // Only cellular, Wi-Fi and Ethernet transports count as connected; any other transport
            // returns false.
            if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                connected = true
            } else if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                connected = true
            } else if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                connected = true
            }
            return connected
        } else {
            // Below API 29 the older NetworkInfo path requires the network to be connected and
            // available at once.
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnected &&
                    networkInfo.isConnectedOrConnecting &&
                    networkInfo.isAvailable
        }
    }

    @JvmStatic
    fun RateApp(mContext: Context) {
        val store = "https://play.google.com/store/apps/details?id="
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(store + mContext.packageName))
        // Not wrapped in try, so an ActivityNotFoundException reaches the caller when nothing can
        // open the URL.
        mContext.startActivity(i)
    }

    fun OpenMoreApp(mContext: Context, mStore: String) {
        val moreapp = Intent(Intent.ACTION_VIEW)
        // The market scheme needs an app that handles it; otherwise startActivity throws to the
        // caller.
        moreapp.data = Uri.parse("market://search?q=pub:$mStore")
        mContext.startActivity(moreapp)
    }


    @JvmStatic
    fun SendFeedBack(mContext: Context, mEmail: String, subject: String?) {
        val TO = arrayOf(mEmail)
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Enter your FeedBack")
        try {
            // The chooser lets the user pick an app; if no activity matches at all, a short toast
            // is shown instead of crashing.
            mContext.startActivity(Intent.createChooser(emailIntent, "Send FeedBack..."))
        } catch (ex: ActivityNotFoundException) {
            showToastShort(
                mContext,
                "There is no email client installed."
            )
        }
    }

    fun shareApp(context: Context) {
        val packageName = context.packageName
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Check out the App at: https://play.google.com/store/apps/details?id=$packageName"
        )
        sendIntent.type = "text/plain"
        context.startActivity(sendIntent)
    }

    fun sendFeedBack(context: Context, appName: String) {
        // The new-task flag lets this start from a non-Activity context; setFlags replaces any
        // flags already on the returned intent.
        context.startActivity(createEmailIntent(context, appName).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Prefers an ACTION_SENDTO mailto URI whose subject and body are URI-encoded; if no activity
     * can handle it, falls back to a plain-text ACTION_SEND chooser carrying the same address,
     * subject and body as extras.
     */
    fun createEmailIntent(context: Context, appName: String): Intent {
        val developerMail =
            context.getString(R.string.mj)
        val deviceVersion = Build.VERSION.RELEASE
        val deviceApiLevel = Build.VERSION.SDK_INT
        val deviceName = Build.MODEL
        val pm = context.packageManager
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = pm.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Stays null when the package lookup fails, and the template then prints "null" as the app
        // version.
        val version = packageInfo?.versionName
        // trimIndent strips the common leading indentation, so the body starts at column zero.
        val deviceConfig = """
        --------------------
        Device information:
        
        Phone name: $deviceName
        API Level: $deviceApiLevel
        Version: $deviceVersion
        App version: $version
        Username: customer
        --------------------
        
        Content: 
        
        """.trimIndent()
        val emailSubject = "$appName feedback:"
        val emailBody = deviceConfig
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse(
            "mailto:" + Uri.encode(developerMail) + "?subject=" +
                    Uri.encode(emailSubject) + "&body=" + Uri.encode(emailBody)
        )
        val activities: List<ResolveInfo> = context.packageManager.queryIntentActivities(
            emailIntent, 0
        )
        // Resolves the mailto intent first so that the fallback is used only when no app can
        // handle it.
        if (activities.isNotEmpty()) return emailIntent
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(developerMail))
        intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
        intent.putExtra(Intent.EXTRA_TEXT, emailBody)
        return Intent.createChooser(intent, "Send feedback for developer")
    }

    fun createShareFileCsvIntent(context: Context, file: File) {
        try {
            // A missing file does nothing and shows no message.
            if (file.exists()) {
                Log.d("database", "createShareFileCsvIntent: $file")
                val fileUri = FileProvider.getUriForFile(
                    context,
                    "com.bloodpressure.tracker.app.bpmonitor.bptracker.provider",
                    File(file.toString())
                )

                val share = Intent(Intent.ACTION_SEND)
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                share.type = "*/*"
                share.putExtra(Intent.EXTRA_STREAM, fileUri)
                share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(Intent.createChooser(share, "My Blood Pressure "))
            }
        } catch (e: Exception) {
            // Any failure, including a file outside the provider's paths, is reported in a long
            // toast with the exception text.
            Toast.makeText(context, "Writing csv failed: $e", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Tries the market URI first, then the https store page; if neither resolves, nothing happens.
     * Any exception in the first attempt triggers a second https attempt, and failures there are
     * ignored.
     */
    fun openStore(context: Context?, pkgName: String) {
        if (context == null) return
        try {
            val intent = Intent(
                Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkgName")
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                val intent2 = Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id="
                                + pkgName
                    )
                )
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (intent2.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent2)
                }
            }
        } catch (anfe: Exception) {
            try {
                val intent2 = Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id="
                                + pkgName
                    )
                )
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (intent2.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent2)
                }
            } catch (_: Exception) {

            }
        }
    }

    /**
     * Opens the URL only when some activity resolves it; an unresolvable or unparsable URL is
     * silently ignored.
     */
    fun openBrowser(context: Context?, url: String?) {
        if (context == null) return
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Returns true when storage access is missing. On API 30 and up, all-files access overrides a
     * missing READ grant and WRITE is not checked; on API 29 and lower, a missing READ or WRITE
     * grant alone means disabled. A null context reports false.
     */
    fun isPermissionStorageDisable(mContext: Context?): Boolean {
        if (mContext == null) return false
        val currentapiVersion = Build.VERSION.SDK_INT
        var isDisable = ContextCompat.checkSelfPermission(
            mContext,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED
        if (currentapiVersion > Build.VERSION_CODES.Q) {
            if (Environment.isExternalStorageManager()) {
                isDisable = false
            }
        } else {
            // All-files access does not exist here, so a missing READ or WRITE grant means
            // disabled.
            isDisable =
                isDisable || ContextCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
        }
        return isDisable
    }


    @RequiresApi(Build.VERSION_CODES.R)
    fun isPermissionStorageNormalDisable(mContext: Context?): Boolean {
        if (mContext == null) return false
        // Because && binds tighter than ||, a missing READ grant alone returns true; otherwise the
        // result is true only if WRITE is missing and all-files access is not granted.
        return ContextCompat.checkSelfPermission(
            mContext,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED &&
                !Environment.isExternalStorageManager()
    }

    fun isPackageInstalled(packagename: String?, packageManager: PackageManager): Boolean {
        return try {
            // Returns the app's enabled flag, so a disabled installed app reports false; a null
            // name throws a NullPointerException from the non-null assertion, which this catch
            // does not handle.
            packageManager.getApplicationInfo(packagename!!, 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun isMyServiceRunning(serviceClass: Class<*>, mContext: Context): Boolean {
        val manager = mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Compares the fully qualified class name with each running service's component class;
        // from API 26 on, this list is limited to the caller's own services.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                Log.i("isMyServiceRunning?", true.toString() + "")
                return true
            }
        }
        Log.i("isMyServiceRunning?", false.toString() + "")
        return false
    }
}
