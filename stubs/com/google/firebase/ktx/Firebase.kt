// Stand-in for Firebase's Kotlin entry point (firebase-common-ktx, not usable here): Firebase.initialize makes the default FirebaseApp.
package com.google.firebase.ktx

import android.content.Context
import com.google.firebase.FirebaseApp

object Firebase

fun Firebase.initialize(context: Context): FirebaseApp? = FirebaseApp.initializeApp(context)
