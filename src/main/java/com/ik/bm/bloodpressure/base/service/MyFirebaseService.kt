/*
 * Handles incoming Firebase Cloud Messaging messages. A message is shown only when it has a
 * notification payload and a "type_noti" data entry equal to "add_heart", "add_blood" or
 * "add_bmi". In that case the notification's title and body go to
 * NotificationUtil.showNotificationFCM with the matching reminder ID. A message missing the
 * payload or the key, or carrying any other value, posts nothing here. New registration tokens are
 * handed to sendRegistrationToServer.
 */
package com.ik.bm.bloodpressure.base.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseService : FirebaseMessagingService() {

    private val TAG = "MyFirebaseService"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.notification?.let {
            // The data entries are read from the Intent form of the message, so a null extras
            // bundle skips everything.
            val bundle = remoteMessage.toIntent().extras
            // Bundle keys are unique, so this scan matches "type_noti" at most once and posts at
            // most one notification per message.
            bundle?.keySet()?.forEach { key ->
                if (key == "type_noti") {
                    bundle.getString(key)?.let { typeReminder ->
                        when (typeReminder) {
                            "add_heart" -> {
                                // The ID chosen here also decides the channel, tracking label,
                                // icon and EXTRA_BUTTON_CLICKED value inside showNotificationFCM.
                                NotificationUtil.getInstance()?.showNotificationFCM(
                                    this,
                                    NotificationUtil.ID_NOTIFICATION_PHONE_REMIND_HEART,
                                    remoteMessage.notification?.title,
                                    remoteMessage.notification?.body
                                )
                            }

                            "add_blood" -> {
                                NotificationUtil.getInstance()?.showNotificationFCM(
                                    this,
                                    NotificationUtil.ID_NOTIFICATION_PHONE_REMIND_BLOOD,
                                    remoteMessage.notification?.title,
                                    remoteMessage.notification?.body
                                )
                            }

                            "add_bmi" -> {
                                NotificationUtil.getInstance()?.showNotificationFCM(
                                    this,
                                    NotificationUtil.ID_NOTIFICATION_PHONE_REMIND_BMI,
                                    remoteMessage.notification?.title,
                                    remoteMessage.notification?.body
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
    }
}
