/*
 * Declares the typed view holder for one detail layout: a generated subclass maps the views and
 * passes them by position to the constructor, which keeps most of them as final public fields. The
 * kept views are an included header binding, two banner views, a guide-stage container, a heart
 * image, eleven fmDetailInforLine views, two native-ads views, and sets of state description,
 * frame and title views grouped by the suffixes One to Six, Sevent, Eighth, Ninth, 10 and 11. No
 * values are bound here; code holding the binding reads these fields to fill or show the views.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so only a subclass that has already mapped the views can create it; every field is
 * final and set once in the constructor.
 */
public abstract class FragmentDetailInforBinding extends ViewDataBinding {
  /**
   * The two banner views are typed as plain View, so callers can only use View methods on them
   * without a cast.
   */
  @NonNull
  public final View fmDetailInforBanner;

  @NonNull
  public final View fmDetailInforBannerTop;

  /**
   * The only ConstraintLayout among the fields; it is stored under the guide-stage name alone.
   */
  @NonNull
  public final ConstraintLayout fmDetailInforGuideStage;

  /**
   * The included header is kept as its own binding, so its views are reached through this field,
   * not through fields of this class.
   */
  @NonNull
  public final BaseHeaderLayoutBinding fmDetailInforHeader;

  @NonNull
  public final ImageView fmDetailInforImgHeart;

  /**
   * There are eleven fmDetailInforLine fields, numbered 1 to 11 and declared in string order, so
   * 10 and 11 come right after 1.
   */
  @NonNull
  public final View fmDetailInforLine1;

  @NonNull
  public final View fmDetailInforLine10;

  @NonNull
  public final View fmDetailInforLine11;

  @NonNull
  public final View fmDetailInforLine2;

  @NonNull
  public final View fmDetailInforLine3;

  @NonNull
  public final View fmDetailInforLine4;

  @NonNull
  public final View fmDetailInforLine5;

  @NonNull
  public final View fmDetailInforLine6;

  @NonNull
  public final View fmDetailInforLine7;

  @NonNull
  public final View fmDetailInforLine8;

  @NonNull
  public final View fmDetailInforLine9;

  /**
   * The two native-ads views are also plain View fields, distinguished only by the suffix 2.
   */
  @NonNull
  public final View fmDetailInforNativeAds;

  @NonNull
  public final View fmDetailInforNativeAds2;

  /**
   * The only description field without a suffix; no frame or title field here shares its name.
   */
  @NonNull
  public final TextView fmDetailInforStateDes;

  /**
   * Description fields continue with the suffixes 10, 11, Eighth, Five, Four, Ninth, One, Sevent,
   * Six, Three and Two, the same eleven suffixes the frame and title fields use.
   */
  @NonNull
  public final TextView fmDetailInforStateDes10;

  @NonNull
  public final TextView fmDetailInforStateDes11;

  @NonNull
  public final TextView fmDetailInforStateDesEighth;

  @NonNull
  public final TextView fmDetailInforStateDesFive;

  @NonNull
  public final TextView fmDetailInforStateDesFour;

  @NonNull
  public final TextView fmDetailInforStateDesNinth;

  @NonNull
  public final TextView fmDetailInforStateDesOne;

  @NonNull
  public final TextView fmDetailInforStateDesSevent;

  @NonNull
  public final TextView fmDetailInforStateDesSix;

  @NonNull
  public final TextView fmDetailInforStateDesThree;

  @NonNull
  public final TextView fmDetailInforStateDesTwo;

  /**
   * Frame layouts use the same eleven suffixes as the description and title fields, so a state's
   * frame, title and description share one suffix.
   */
  @NonNull
  public final LinearLayout fmDetailInforStateFrame10;

  @NonNull
  public final LinearLayout fmDetailInforStateFrame11;

  @NonNull
  public final LinearLayout fmDetailInforStateFrameEighth;

  @NonNull
  public final LinearLayout fmDetailInforStateFrameFive;

  @NonNull
  public final LinearLayout fmDetailInforStateFrameFour;

  @NonNull
  public final LinearLayout fmDetailInforStateFrameNinth;

  @NonNull
  public final LinearLayout fmDetailInforStateFrameOne;

  @NonNull
  public final LinearLayout fmDetailInforStateFrameSevent;

  @NonNull
  public final LinearLayout fmDetailInforStateFrameSix;

  @NonNull
  public final LinearLayout fmDetailInforStateFrameThree;

  @NonNull
  public final LinearLayout fmDetailInforStateFrameTwo;

  /**
   * Title views complete each suffix set; for example, One has fmDetailInforStateFrameOne,
   * fmDetailInforStateTitleOne and fmDetailInforStateDesOne.
   */
  @NonNull
  public final TextView fmDetailInforStateTitle10;

  @NonNull
  public final TextView fmDetailInforStateTitle11;

  @NonNull
  public final TextView fmDetailInforStateTitleEighth;

  @NonNull
  public final TextView fmDetailInforStateTitleFive;

  @NonNull
  public final TextView fmDetailInforStateTitleFour;

  @NonNull
  public final TextView fmDetailInforStateTitleNinth;

  @NonNull
  public final TextView fmDetailInforStateTitleOne;

  @NonNull
  public final TextView fmDetailInforStateTitleSevent;

  @NonNull
  public final TextView fmDetailInforStateTitleSix;

  @NonNull
  public final TextView fmDetailInforStateTitleThree;

  @NonNull
  public final TextView fmDetailInforStateTitleTwo;

  /**
   * Views arrive by position, so a subclass must pass them in exactly this order. The six
   * fmDetailInfoImageView views, the fmDetailInfoItemLl layouts, fmDetailInforStateFrame and
   * fmDetailInforSv have no field and are received but not stored.
   */
  public FragmentDetailInforBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fmDetailInfoImageView1, ImageView fmDetailInfoImageView2,
      ImageView fmDetailInfoImageView3, ImageView fmDetailInfoImageView4,
      ImageView fmDetailInfoImageView5, ImageView fmDetailInfoImageView6,
      LinearLayout fmDetailInfoItemLl1, LinearLayout fmDetailInfoItemLl2,
      LinearLayout fmDetailInfoItemLl3, LinearLayout fmDetailInfoItemLl6,
      LinearLayout fmDetailInfoItemLl7, LinearLayout fmDetailInfoItemLl8, View fmDetailInforBanner,
      View fmDetailInforBannerTop, ConstraintLayout fmDetailInforGuideStage,
      BaseHeaderLayoutBinding fmDetailInforHeader, ImageView fmDetailInforImgHeart,
      View fmDetailInforLine1, View fmDetailInforLine10, View fmDetailInforLine11,
      View fmDetailInforLine2, View fmDetailInforLine3, View fmDetailInforLine4,
      View fmDetailInforLine5, View fmDetailInforLine6, View fmDetailInforLine7,
      View fmDetailInforLine8, View fmDetailInforLine9, View fmDetailInforNativeAds,
      View fmDetailInforNativeAds2, TextView fmDetailInforStateDes, TextView fmDetailInforStateDes10,
      TextView fmDetailInforStateDes11, TextView fmDetailInforStateDesEighth,
      TextView fmDetailInforStateDesFive, TextView fmDetailInforStateDesFour,
      TextView fmDetailInforStateDesNinth, TextView fmDetailInforStateDesOne,
      TextView fmDetailInforStateDesSevent, TextView fmDetailInforStateDesSix,
      TextView fmDetailInforStateDesThree, TextView fmDetailInforStateDesTwo,
      LinearLayout fmDetailInforStateFrame,
      LinearLayout fmDetailInforStateFrame10, LinearLayout fmDetailInforStateFrame11,
      LinearLayout fmDetailInforStateFrameEighth, LinearLayout fmDetailInforStateFrameFive,
      LinearLayout fmDetailInforStateFrameFour, LinearLayout fmDetailInforStateFrameNinth,
      LinearLayout fmDetailInforStateFrameOne, LinearLayout fmDetailInforStateFrameSevent,
      LinearLayout fmDetailInforStateFrameSix, LinearLayout fmDetailInforStateFrameThree,
      LinearLayout fmDetailInforStateFrameTwo, TextView fmDetailInforStateTitle10,
      TextView fmDetailInforStateTitle11, TextView fmDetailInforStateTitleEighth,
      TextView fmDetailInforStateTitleFive, TextView fmDetailInforStateTitleFour,
      TextView fmDetailInforStateTitleNinth, TextView fmDetailInforStateTitleOne,
      TextView fmDetailInforStateTitleSevent, TextView fmDetailInforStateTitleSix,
      TextView fmDetailInforStateTitleThree, TextView fmDetailInforStateTitleTwo,
      NestedScrollView fmDetailInforSv) {
    // The superclass call must come first, so every field assignment below runs after the base
    // binding is set up.
    super(_bindingComponent, _root, _localFieldCount);
    this.fmDetailInforBanner = fmDetailInforBanner;
    this.fmDetailInforBannerTop = fmDetailInforBannerTop;
    this.fmDetailInforGuideStage = fmDetailInforGuideStage;
    // Stores the header binding object itself, not its root view, so callers keep access to the
    // header's own fields.
    this.fmDetailInforHeader = fmDetailInforHeader;
    this.fmDetailInforImgHeart = fmDetailInforImgHeart;
    this.fmDetailInforLine1 = fmDetailInforLine1;
    this.fmDetailInforLine10 = fmDetailInforLine10;
    this.fmDetailInforLine11 = fmDetailInforLine11;
    this.fmDetailInforLine2 = fmDetailInforLine2;
    this.fmDetailInforLine3 = fmDetailInforLine3;
    this.fmDetailInforLine4 = fmDetailInforLine4;
    this.fmDetailInforLine5 = fmDetailInforLine5;
    this.fmDetailInforLine6 = fmDetailInforLine6;
    this.fmDetailInforLine7 = fmDetailInforLine7;
    this.fmDetailInforLine8 = fmDetailInforLine8;
    this.fmDetailInforLine9 = fmDetailInforLine9;
    this.fmDetailInforNativeAds = fmDetailInforNativeAds;
    this.fmDetailInforNativeAds2 = fmDetailInforNativeAds2;
    this.fmDetailInforStateDes = fmDetailInforStateDes;
    this.fmDetailInforStateDes10 = fmDetailInforStateDes10;
    this.fmDetailInforStateDes11 = fmDetailInforStateDes11;
    this.fmDetailInforStateDesEighth = fmDetailInforStateDesEighth;
    this.fmDetailInforStateDesFive = fmDetailInforStateDesFive;
    this.fmDetailInforStateDesFour = fmDetailInforStateDesFour;
    this.fmDetailInforStateDesNinth = fmDetailInforStateDesNinth;
    this.fmDetailInforStateDesOne = fmDetailInforStateDesOne;
    this.fmDetailInforStateDesSevent = fmDetailInforStateDesSevent;
    this.fmDetailInforStateDesSix = fmDetailInforStateDesSix;
    this.fmDetailInforStateDesThree = fmDetailInforStateDesThree;
    this.fmDetailInforStateDesTwo = fmDetailInforStateDesTwo;
    this.fmDetailInforStateFrame10 = fmDetailInforStateFrame10;
    this.fmDetailInforStateFrame11 = fmDetailInforStateFrame11;
    this.fmDetailInforStateFrameEighth = fmDetailInforStateFrameEighth;
    this.fmDetailInforStateFrameFive = fmDetailInforStateFrameFive;
    this.fmDetailInforStateFrameFour = fmDetailInforStateFrameFour;
    this.fmDetailInforStateFrameNinth = fmDetailInforStateFrameNinth;
    this.fmDetailInforStateFrameOne = fmDetailInforStateFrameOne;
    this.fmDetailInforStateFrameSevent = fmDetailInforStateFrameSevent;
    this.fmDetailInforStateFrameSix = fmDetailInforStateFrameSix;
    this.fmDetailInforStateFrameThree = fmDetailInforStateFrameThree;
    this.fmDetailInforStateFrameTwo = fmDetailInforStateFrameTwo;
    this.fmDetailInforStateTitle10 = fmDetailInforStateTitle10;
    this.fmDetailInforStateTitle11 = fmDetailInforStateTitle11;
    this.fmDetailInforStateTitleEighth = fmDetailInforStateTitleEighth;
    this.fmDetailInforStateTitleFive = fmDetailInforStateTitleFive;
    this.fmDetailInforStateTitleFour = fmDetailInforStateTitleFour;
    this.fmDetailInforStateTitleNinth = fmDetailInforStateTitleNinth;
    this.fmDetailInforStateTitleOne = fmDetailInforStateTitleOne;
    this.fmDetailInforStateTitleSevent = fmDetailInforStateTitleSevent;
    this.fmDetailInforStateTitleSix = fmDetailInforStateTitleSix;
    this.fmDetailInforStateTitleThree = fmDetailInforStateTitleThree;
    // The last of the kept fields; fmDetailInforSv, the final parameter, is not stored.
    this.fmDetailInforStateTitleTwo = fmDetailInforStateTitleTwo;
  }
}
