/*
 * Holds the view handles for a layout with a camera preview, a circular percentage view, an
 * animation view, several containers and text views. Each handle is a public final field that a
 * subclass sets once through the constructor, and callers then read it directly. The subclass
 * finds the views in the inflated layout and passes them in by position. The base ViewDataBinding
 * keeps the root view and the binding component. The included header is kept as its own binding
 * object, so its views are reached through fmHeartMeasureHeaderHome and not through this class.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ik.bm.bloodpressure.base.utils.circularpercentageview.CircularPercentageView;

public abstract class FragmentHeartPulseBinding extends ViewDataBinding {
  @NonNull
  public final View actHeartMeasureBanner;

  @NonNull
  public final LottieAnimationView fmHeartMeasureDiagramStart;

  @NonNull
  public final ConstraintLayout fmHeartMeasureFrameHeart;

  @NonNull
  public final ConstraintLayout fmHeartMeasureFrameTextureView;

  @NonNull
  public final LinearLayout fmHeartMeasureGuideFinger;

  /**
   * This is the binding object of an included layout, not a view, and its child views sit on its
   * own fields.
   */
  @NonNull
  public final BaseHeaderMeasureHeartBinding fmHeartMeasureHeaderHome;

  @NonNull
  public final ImageView fmHeartMeasureIgHeart;

  @NonNull
  public final CircularPercentageView fmHeartMeasurePercentageHeart;

  /**
   * Camera preview surface from the CameraX view library.
   */
  @NonNull
  public final PreviewView fmHeartMeasurePreviewView;

  @NonNull
  public final TextView fmHeartMeasureTvMesWarning;

  @NonNull
  public final TextView fmHeartMeasureTvPulseHeart;

  @NonNull
  public final TextView fmHeartMeasureTvValueHeart;

  /**
   * The arguments must stay in this order, because the subclass passes its array slots by position
   * and casts each one to the type declared here. The base class uses _localFieldCount to size its
   * set of observed slots.
   */
  public FragmentHeartPulseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View actHeartMeasureBanner, ConstraintLayout fmHeartMeasureBgHeart,
      FloatingActionButton fmHeartMeasureCapture, LottieAnimationView fmHeartMeasureDiagramStart,
      ConstraintLayout fmHeartMeasureFrameHeart, ConstraintLayout fmHeartMeasureFrHeart,
      ConstraintLayout fmHeartMeasureFrMeasure,
      ConstraintLayout fmHeartMeasureFrameTextureView, LinearLayout fmHeartMeasureGuideFinger,
      BaseHeaderMeasureHeartBinding fmHeartMeasureHeaderHome, ImageView fmHeartMeasureIgHeart,
      CircularPercentageView fmHeartMeasurePercentageHeart,
      PreviewView fmHeartMeasurePreviewView, TextView fmHeartMeasureTvMesWarning,
      TextView fmHeartMeasureTvPulseHeart, TextView fmHeartMeasureTvValueHeart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actHeartMeasureBanner = actHeartMeasureBanner;
    this.fmHeartMeasureDiagramStart = fmHeartMeasureDiagramStart;
    this.fmHeartMeasureFrameHeart = fmHeartMeasureFrameHeart;
    this.fmHeartMeasureFrameTextureView = fmHeartMeasureFrameTextureView;
    this.fmHeartMeasureGuideFinger = fmHeartMeasureGuideFinger;
    this.fmHeartMeasureHeaderHome = fmHeartMeasureHeaderHome;
    this.fmHeartMeasureIgHeart = fmHeartMeasureIgHeart;
    this.fmHeartMeasurePercentageHeart = fmHeartMeasurePercentageHeart;
    this.fmHeartMeasurePreviewView = fmHeartMeasurePreviewView;
    this.fmHeartMeasureTvMesWarning = fmHeartMeasureTvMesWarning;
    this.fmHeartMeasureTvPulseHeart = fmHeartMeasureTvPulseHeart;
    this.fmHeartMeasureTvValueHeart = fmHeartMeasureTvValueHeart;
  }
}
