/*
 * Prompts an in-app review through the Play Core ReviewManager, falling back to the app's store
 * page. The shared instance from getIntance holds the Activity, the manager and the fetched
 * ReviewInfo. activateReviewInfor must finish its asynchronous request before startReviewFlow can
 * use the in-app flow; until then, or after a failed request, startReviewFlow opens the store page
 * instead.
 */
package com.ik.bm.bloodpressure.base.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.Task;

public class UtilsRateApp {
    /**
     * Null until the request started by activateReviewInfor succeeds; a failed request leaves any
     * earlier value in place.
     */
    public ReviewInfo reviewInfo;
    public ReviewManager manager;
    public static UtilsRateApp utilsRateApp;
    public Activity context;

    public UtilsRateApp(Activity context) {
        this.context = context;
    }

    /**
     * Later calls return the first instance, now bound to their Activity argument.
     */
    public static UtilsRateApp getIntance(Activity context) {
        if (utilsRateApp == null) {
            utilsRateApp = new UtilsRateApp(context);
        } else {
            utilsRateApp.context = context;
        }
        return utilsRateApp;
    }

    /**
     * Tries the market: scheme first; if no activity handles it, the ActivityNotFoundException
     * triggers a second attempt with the web store URL for the same package name.
     */
    public static void goToGooglePlay(Context context, String appPackageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
            goToMarket.addFlags(flags);
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public interface ReviewListener {
        void onSuccess();
    }

    public void activateReviewInfor() {
        manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
            }
        });
    }

    public boolean checkReviewInfor() {
        manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {

        });
        return false;
    }

    public void startReviewFlow(ReviewListener reviewListener) {
        // A non-null reviewInfo is only set inside a callback of a request made on manager, so
        // manager is non-null whenever this branch runs.
        if (reviewInfo != null) {
            Task<Void> flow = manager.launchReviewFlow(context, reviewInfo);
            flow.addOnCompleteListener(task -> {
                // The flow has finished; no matter the result, we continue our app flow.
            });
        }else  goToGooglePlay(context,context.getPackageName());
        // onSuccess runs right after the flow is launched or the store is opened, without waiting
        // for the flow to complete.
        reviewListener.onSuccess();
    }

}
