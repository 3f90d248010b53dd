/*
 * Maps Android layout resource ids and root-view tag strings to the matching data binding classes
 * for fifty layouts. getDataBinder first turns a layout resource id into a local number from 1 to
 * 50 through INTERNAL_LAYOUT_ID_LOOKUP. It then switches on that number, checks the root view's
 * tag and builds the matching BindingImpl. getLayoutId goes the other way, from a tag string back
 * to a resource id through InnerLayoutIdLookup, and convertBrIdToString turns a binding variable
 * id into its name through InnerBrLookup. All three tables are filled once in static initializers
 * and only read afterwards, and collectDependencies returns two further mappers from other
 * modules.
 */
package com.ik.bm.bloodpressure;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R;
import com.ik.bm.bloodpressure.databinding.ActivityEditHeartBindingImpl;
import com.ik.bm.bloodpressure.databinding.ActivityErrorBindingImpl;
import com.ik.bm.bloodpressure.databinding.ActivityLanguageBindingImpl;
import com.ik.bm.bloodpressure.databinding.ActivityMainBindingImpl;
import com.ik.bm.bloodpressure.databinding.ActivitySplash1BindingImpl;
import com.ik.bm.bloodpressure.databinding.AddItemNoteDialogBindingImpl;
import com.ik.bm.bloodpressure.databinding.AddNoteDialogBindingImpl;
import com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutBindingImpl;
import com.ik.bm.bloodpressure.databinding.BaseHeaderLayoutHeartBindingImpl;
import com.ik.bm.bloodpressure.databinding.BaseHeaderMeasureHeartBindingImpl;
import com.ik.bm.bloodpressure.databinding.DialogAskPermissionBindingImpl;
import com.ik.bm.bloodpressure.databinding.DialogConfirmBindingImpl;
import com.ik.bm.bloodpressure.databinding.DialogGenderHeartBindingImpl;
import com.ik.bm.bloodpressure.databinding.DialogGuideStateHeartBindingImpl;
import com.ik.bm.bloodpressure.databinding.DialogGuideStatePressureBindingImpl;
import com.ik.bm.bloodpressure.databinding.DialogNumberpickerHeartBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentAddCalculateBmiBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentAddInforPressureBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentAddSurveyBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentAlarmBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentAnalysisBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentAnalysisBloodBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentAnalysisBmiBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentBmiResultBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentDetailInforBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentEditInfoHeartBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentEditItemStressBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentGuideFingerBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentHeartMainBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentHeartPulseBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentHeartRateBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentHeartRateMainBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentHistoryBmiBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentInfoAllBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentInfoBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentInfoChildBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentSettingsBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentStressAnalysisBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentStressHistoryBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentStressMainBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentStressResultBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentStressTestBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentTrackerBindingImpl;
import com.ik.bm.bloodpressure.databinding.FragmentTrackerPressureBindingImpl;
import com.ik.bm.bloodpressure.databinding.HomeFeatureFragmentBindingImpl;
import com.ik.bm.bloodpressure.databinding.HomeFragmentBindingImpl;
import com.ik.bm.bloodpressure.databinding.LayoutLanguageDialogBindingImpl;
import com.ik.bm.bloodpressure.databinding.LayoutRateAppNewDialogBindingImpl;
import com.ik.bm.bloodpressure.databinding.MainFragmentAnalyticBmiBindingImpl;
import com.ik.bm.bloodpressure.databinding.ValidateAddPressureDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout appears in four places: a LAYOUT_ constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a
 * case in getDataBinder and a tag entry in InnerLayoutIdLookup. Adding, renaming or removing a
 * layout means changing all four together. If one is missed, the binding comes back null, a tag
 * resolves to 0, or the call throws for a tag that looks correct.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 50 with no gaps or repeats. They start at 1 because
   * SparseIntArray.get returns 0 for a key that was never put, so 0 has to keep meaning "not a
   * layout of this mapper".
   */
  private static final int LAYOUT_ACTIVITYEDITHEART = 1;

  private static final int LAYOUT_ACTIVITYERROR = 2;

  private static final int LAYOUT_ACTIVITYLANGUAGE = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYSPLASH1 = 5;

  private static final int LAYOUT_ADDITEMNOTEDIALOG = 6;

  private static final int LAYOUT_ADDNOTEDIALOG = 7;

  private static final int LAYOUT_BASEHEADERLAYOUT = 8;

  private static final int LAYOUT_BASEHEADERLAYOUTHEART = 9;

  private static final int LAYOUT_BASEHEADERMEASUREHEART = 10;

  private static final int LAYOUT_DIALOGASKPERMISSION = 11;

  private static final int LAYOUT_DIALOGCONFIRM = 12;

  private static final int LAYOUT_DIALOGGENDERHEART = 13;

  private static final int LAYOUT_DIALOGGUIDESTATEHEART = 14;

  private static final int LAYOUT_DIALOGGUIDESTATEPRESSURE = 15;

  private static final int LAYOUT_DIALOGNUMBERPICKERHEART = 16;

  private static final int LAYOUT_FRAGMENTADDCALCULATEBMI = 17;

  private static final int LAYOUT_FRAGMENTADDINFORPRESSURE = 18;

  private static final int LAYOUT_FRAGMENTADDSURVEY = 19;

  /**
   * Each constant is used twice: once as a value in the static block and once as a case label. The
   * number itself has no meaning beyond keeping the two in step.
   */
  private static final int LAYOUT_FRAGMENTALARM = 20;

  private static final int LAYOUT_FRAGMENTANALYSIS = 21;

  private static final int LAYOUT_FRAGMENTANALYSISBLOOD = 22;

  private static final int LAYOUT_FRAGMENTANALYSISBMI = 23;

  private static final int LAYOUT_FRAGMENTBMIRESULT = 24;

  private static final int LAYOUT_FRAGMENTDETAILINFOR = 25;

  private static final int LAYOUT_FRAGMENTEDITINFOHEART = 26;

  private static final int LAYOUT_FRAGMENTEDITITEMSTRESS = 27;

  private static final int LAYOUT_FRAGMENTGUIDEFINGER = 28;

  private static final int LAYOUT_FRAGMENTHEARTMAIN = 29;

  private static final int LAYOUT_FRAGMENTHEARTPULSE = 30;

  private static final int LAYOUT_FRAGMENTHEARTRATE = 31;

  private static final int LAYOUT_FRAGMENTHEARTRATEMAIN = 32;

  private static final int LAYOUT_FRAGMENTHISTORYBMI = 33;

  private static final int LAYOUT_FRAGMENTINFO = 34;

  private static final int LAYOUT_FRAGMENTINFOALL = 35;

  private static final int LAYOUT_FRAGMENTINFOCHILD = 36;

  private static final int LAYOUT_FRAGMENTSETTINGS = 37;

  private static final int LAYOUT_FRAGMENTSTRESSANALYSIS = 38;

  private static final int LAYOUT_FRAGMENTSTRESSHISTORY = 39;

  private static final int LAYOUT_FRAGMENTSTRESSMAIN = 40;

  private static final int LAYOUT_FRAGMENTSTRESSRESULT = 41;

  private static final int LAYOUT_FRAGMENTSTRESSTEST = 42;

  private static final int LAYOUT_FRAGMENTTRACKER = 43;

  private static final int LAYOUT_FRAGMENTTRACKERPRESSURE = 44;

  private static final int LAYOUT_HOMEFEATUREFRAGMENT = 45;

  private static final int LAYOUT_HOMEFRAGMENT = 46;

  private static final int LAYOUT_LAYOUTLANGUAGEDIALOG = 47;

  private static final int LAYOUT_LAYOUTRATEAPPNEWDIALOG = 48;

  private static final int LAYOUT_MAINFRAGMENTANALYTICBMI = 49;

  /**
   * 50 is both the highest local number and the count of layouts, and it matches the capacity
   * given to both lookup tables. Capacity is only a sizing hint, so a table with more entries
   * would still work.
   */
  private static final int LAYOUT_VALIDATEADDPRESSUREDIALOG = 50;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants above. The table is public
   * and mutable, but it is filled in the static block before any method of this class can run, and
   * getDataBinder only reads it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

  static {
    // Only the pairs matter, not the order of the puts. A layout left out here makes getDataBinder
    // return null for it, even though its case still exists in the switch below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_heart, LAYOUT_ACTIVITYEDITHEART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_error, LAYOUT_ACTIVITYERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a7, LAYOUT_ACTIVITYLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a8, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_1, LAYOUT_ACTIVITYSPLASH1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_item_note_dialog, LAYOUT_ADDITEMNOTEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_note_dialog, LAYOUT_ADDNOTEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ai, LAYOUT_BASEHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_header_layout_heart, LAYOUT_BASEHEADERLAYOUTHEART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ak, LAYOUT_BASEHEADERMEASUREHEART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ask_permission, LAYOUT_DIALOGASKPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirm, LAYOUT_DIALOGCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_gender_heart, LAYOUT_DIALOGGENDERHEART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_guide_state_heart, LAYOUT_DIALOGGUIDESTATEHEART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_guide_state_pressure, LAYOUT_DIALOGGUIDESTATEPRESSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_numberpicker_heart, LAYOUT_DIALOGNUMBERPICKERHEART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_calculate_bmi, LAYOUT_FRAGMENTADDCALCULATEBMI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.c6, LAYOUT_FRAGMENTADDINFORPRESSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.c7, LAYOUT_FRAGMENTADDSURVEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alarm, LAYOUT_FRAGMENTALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.c9, LAYOUT_FRAGMENTANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.c_, LAYOUT_FRAGMENTANALYSISBLOOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ca, LAYOUT_FRAGMENTANALYSISBMI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bmi_result, LAYOUT_FRAGMENTBMIRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cc, LAYOUT_FRAGMENTDETAILINFOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cd, LAYOUT_FRAGMENTEDITINFOHEART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_item_stress, LAYOUT_FRAGMENTEDITITEMSTRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_guide_finger, LAYOUT_FRAGMENTGUIDEFINGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ch, LAYOUT_FRAGMENTHEARTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ci, LAYOUT_FRAGMENTHEARTPULSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_heart_rate, LAYOUT_FRAGMENTHEARTRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ck, LAYOUT_FRAGMENTHEARTRATEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cl, LAYOUT_FRAGMENTHISTORYBMI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cm, LAYOUT_FRAGMENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cn, LAYOUT_FRAGMENTINFOALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.co, LAYOUT_FRAGMENTINFOCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cp, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stress_analysis, LAYOUT_FRAGMENTSTRESSANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cr, LAYOUT_FRAGMENTSTRESSHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cs, LAYOUT_FRAGMENTSTRESSMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ct, LAYOUT_FRAGMENTSTRESSRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cu, LAYOUT_FRAGMENTSTRESSTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cv, LAYOUT_FRAGMENTTRACKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cw, LAYOUT_FRAGMENTTRACKERPRESSURE);
    // The resource in this pair is fm_home_feature_material, while its case below tests the tag
    // "layout/home_feature_fragment_0". The switch goes by the local number and the tag string
    // only, so the resource name plays no part in the match.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fm_home_feature_material, LAYOUT_HOMEFEATUREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cy, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_language_dialog, LAYOUT_LAYOUTLANGUAGEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rate_app_new_dialog, LAYOUT_LAYOUTRATEAPPNEWDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.en, LAYOUT_MAINFRAGMENTANALYTICBMI);
    // This last put brings the table to 50 entries, one for each constant from 1 to 50.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.validate_add_pressure_dialog, LAYOUT_VALIDATEADDPRESSUREDIALOG);
  }

  /**
   * Builds the binding for a layout with a single root view. For an unknown layout id it returns
   * null without touching the view. For a known id it either returns a new BindingImpl or throws,
   * so a caller never gets null for a layout listed here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The lookup gives 0 for any resource id never put, for example a layout that belongs to
    // another module. The check below turns that 0 into a null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers belong to this mapper. The tag is read only inside this branch, so
    // views of other layouts never need a tag to pass through here, and a null view is only
    // dereferenced for known layouts.
    if(localizedLayoutId > 0) {
      // The root view's tag is expected to be a string such as "layout/dialog_confirm_0". The
      // comparison calls equals on the literal, so a tag of another type, such as an Integer,
      // fails the case and reaches that case's IllegalArgumentException rather than a
      // ClassCastException.
      final Object tag = view.getTag();
      // A missing tag is reported once, before the switch, with a plain RuntimeException. No case
      // could match null, so the check is not repeated in each case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case ends in either return or throw, so none falls through and no break is needed.
      // Worked example: R.layout.fragment_alarm maps to 20, which selects case
      // LAYOUT_FRAGMENTALARM. A tag equal to "layout/fragment_alarm_0" then returns new
      // FragmentAlarmBindingImpl(component, view), and any other tag throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEDITHEART: {
          // The expected tag is "layout/", the layout name and then "_0". The same string is this
          // layout's key in InnerLayoutIdLookup, so the two must change together, or getLayoutId
          // and getDataBinder stop agreeing.
          if ("layout/activity_edit_heart_0".equals(tag)) {
            return new ActivityEditHeartBindingImpl(component, view);
          }
          // This is reached when a view whose tag names another layout is passed with this
          // layout's id. The message includes the received tag, so the mismatch between the id and
          // the view can be traced.
          throw new IllegalArgumentException("The tag for activity_edit_heart is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYERROR: {
          if ("layout/activity_error_0".equals(tag)) {
            return new ActivityErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANGUAGE: {
          if ("layout/activity_language_0".equals(tag)) {
            return new ActivityLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH1: {
          if ("layout/activity_splash_1_0".equals(tag)) {
            return new ActivitySplash1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDITEMNOTEDIALOG: {
          if ("layout/add_item_note_dialog_0".equals(tag)) {
            return new AddItemNoteDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_item_note_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDNOTEDIALOG: {
          if ("layout/add_note_dialog_0".equals(tag)) {
            return new AddNoteDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_note_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEHEADERLAYOUT: {
          if ("layout/base_header_layout_0".equals(tag)) {
            return new BaseHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEHEADERLAYOUTHEART: {
          if ("layout/base_header_layout_heart_0".equals(tag)) {
            return new BaseHeaderLayoutHeartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_header_layout_heart is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEHEADERMEASUREHEART: {
          if ("layout/base_header_measure_heart_0".equals(tag)) {
            return new BaseHeaderMeasureHeartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_header_measure_heart is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGASKPERMISSION: {
          if ("layout/dialog_ask_permission_0".equals(tag)) {
            return new DialogAskPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ask_permission is invalid. Received: " + tag);
        }
        // Like every other case, this one compares the tag exactly, so case differences or extra
        // whitespace in the tag also throw.
        case  LAYOUT_DIALOGCONFIRM: {
          if ("layout/dialog_confirm_0".equals(tag)) {
            return new DialogConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGENDERHEART: {
          if ("layout/dialog_gender_heart_0".equals(tag)) {
            return new DialogGenderHeartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_gender_heart is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGUIDESTATEHEART: {
          if ("layout/dialog_guide_state_heart_0".equals(tag)) {
            return new DialogGuideStateHeartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_guide_state_heart is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGUIDESTATEPRESSURE: {
          if ("layout/dialog_guide_state_pressure_0".equals(tag)) {
            return new DialogGuideStatePressureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_guide_state_pressure is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNUMBERPICKERHEART: {
          if ("layout/dialog_numberpicker_heart_0".equals(tag)) {
            return new DialogNumberpickerHeartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_numberpicker_heart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDCALCULATEBMI: {
          if ("layout/fragment_add_calculate_bmi_0".equals(tag)) {
            return new FragmentAddCalculateBmiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_calculate_bmi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDINFORPRESSURE: {
          if ("layout/fragment_add_infor_pressure_0".equals(tag)) {
            return new FragmentAddInforPressureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_infor_pressure is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDSURVEY: {
          if ("layout/fragment_add_survey_0".equals(tag)) {
            return new FragmentAddSurveyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_survey is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALARM: {
          if ("layout/fragment_alarm_0".equals(tag)) {
            return new FragmentAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTANALYSIS: {
          if ("layout/fragment_analysis_0".equals(tag)) {
            return new FragmentAnalysisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_analysis is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTANALYSISBLOOD: {
          if ("layout/fragment_analysis_blood_0".equals(tag)) {
            return new FragmentAnalysisBloodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_analysis_blood is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTANALYSISBMI: {
          if ("layout/fragment_analysis_bmi_0".equals(tag)) {
            return new FragmentAnalysisBmiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_analysis_bmi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBMIRESULT: {
          if ("layout/fragment_bmi_result_0".equals(tag)) {
            return new FragmentBmiResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bmi_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILINFOR: {
          if ("layout/fragment_detail_infor_0".equals(tag)) {
            return new FragmentDetailInforBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_infor is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITINFOHEART: {
          if ("layout/fragment_edit_info_heart_0".equals(tag)) {
            return new FragmentEditInfoHeartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_info_heart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITITEMSTRESS: {
          if ("layout/fragment_edit_item_stress_0".equals(tag)) {
            return new FragmentEditItemStressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_item_stress is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUIDEFINGER: {
          if ("layout/fragment_guide_finger_0".equals(tag)) {
            return new FragmentGuideFingerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide_finger is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEARTMAIN: {
          if ("layout/fragment_heart_main_0".equals(tag)) {
            return new FragmentHeartMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_heart_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEARTPULSE: {
          if ("layout/fragment_heart_pulse_0".equals(tag)) {
            return new FragmentHeartPulseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_heart_pulse is invalid. Received: " + tag);
        }
        // fragment_heart_rate and fragment_heart_rate_main have separate local numbers and
        // separate tag strings. A view of one passed with the other's id fails the equals test
        // here and throws.
        case  LAYOUT_FRAGMENTHEARTRATE: {
          if ("layout/fragment_heart_rate_0".equals(tag)) {
            return new FragmentHeartRateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_heart_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEARTRATEMAIN: {
          if ("layout/fragment_heart_rate_main_0".equals(tag)) {
            return new FragmentHeartRateMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_heart_rate_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYBMI: {
          if ("layout/fragment_history_bmi_0".equals(tag)) {
            return new FragmentHistoryBmiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_bmi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFO: {
          if ("layout/fragment_info_0".equals(tag)) {
            return new FragmentInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFOALL: {
          if ("layout/fragment_info_all_0".equals(tag)) {
            return new FragmentInfoAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info_all is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFOCHILD: {
          if ("layout/fragment_info_child_0".equals(tag)) {
            return new FragmentInfoChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info_child is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTRESSANALYSIS: {
          if ("layout/fragment_stress_analysis_0".equals(tag)) {
            return new FragmentStressAnalysisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stress_analysis is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTRESSHISTORY: {
          if ("layout/fragment_stress_history_0".equals(tag)) {
            return new FragmentStressHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stress_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTRESSMAIN: {
          if ("layout/fragment_stress_main_0".equals(tag)) {
            return new FragmentStressMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stress_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTRESSRESULT: {
          if ("layout/fragment_stress_result_0".equals(tag)) {
            return new FragmentStressResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stress_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTRESSTEST: {
          if ("layout/fragment_stress_test_0".equals(tag)) {
            return new FragmentStressTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stress_test is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRACKER: {
          if ("layout/fragment_tracker_0".equals(tag)) {
            return new FragmentTrackerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tracker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRACKERPRESSURE: {
          if ("layout/fragment_tracker_pressure_0".equals(tag)) {
            return new FragmentTrackerPressureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tracker_pressure is invalid. Received: " + tag);
        }
        // The tag tested here is "layout/home_feature_fragment_0", which is also the key
        // InnerLayoutIdLookup maps to fm_home_feature_material. Changing either string alone
        // breaks the round trip between getLayoutId and getDataBinder.
        case  LAYOUT_HOMEFEATUREFRAGMENT: {
          if ("layout/home_feature_fragment_0".equals(tag)) {
            return new HomeFeatureFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_feature_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENT: {
          if ("layout/home_fragment_0".equals(tag)) {
            return new HomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLANGUAGEDIALOG: {
          if ("layout/layout_language_dialog_0".equals(tag)) {
            return new LayoutLanguageDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_language_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRATEAPPNEWDIALOG: {
          if ("layout/layout_rate_app_new_dialog_0".equals(tag)) {
            return new LayoutRateAppNewDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_rate_app_new_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENTANALYTICBMI: {
          if ("layout/main_fragment_analytic_bmi_0".equals(tag)) {
            return new MainFragmentAnalyticBmiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_analytic_bmi is invalid. Received: " + tag);
        }
        // This is the case for the highest local number, 50. A new layout would need the number
        // 51, a new case here and entries in both tables.
        case  LAYOUT_VALIDATEADDPRESSUREDIALOG: {
          if ("layout/validate_add_pressure_dialog_0".equals(tag)) {
            return new ValidateAddPressureDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for validate_add_pressure_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every case
    // above returns or throws. No value can miss the switch while the table holds only the
    // constants 1 to 50.
    return null;
  }

  /**
   * This variant is for layouts whose binding spans several root views. It never builds a binding
   * and returns null on every path that does not throw, but for a known layout it still requires
   * the first view to carry a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null at once, before views[0] is read, which would otherwise
    // throw a NullPointerException or an ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same lookup as in the single-view method, and 0 for an unknown layout skips the
    // tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other elements of the array are never read, so
      // they may be null without any effect.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here is bound from multiple root views.
    return null;
  }

  /**
   * Turns a root-view tag back into its R.layout id. It returns 0 for a null or unknown tag, which
   * matches the 0 that INTERNAL_LAYOUT_ID_LOOKUP uses for "not ours".
   */
  @Override
  public int getLayoutId(String tag) {
    // The early return keeps null out of the HashMap lookup and gives it the same result as any
    // unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/fragment_alarm_0" gives R.layout.fragment_alarm.
    // "layout/fragment_alarm_1" is not a key, so the lookup gives null and the method returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw a NullPointerException, so the ternary substitutes 0
    // before the automatic unboxing to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name. Ids 0 to 4 have names, and any other id, including
   * a negative one, yields null because SparseArray.get returns null for a missing key. For
   * example, 3 gives "message" and 7 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The null for an unknown id is passed straight to the caller without a default string, so
    // callers must handle it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of two other modules so their layouts and variable ids can be resolved as
   * well. Each call builds a new list with new mapper instances, so nothing is shared between
   * calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two adds below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // This is the mapper from the data binding library's base adapters package, which brings in
    // that library's own variable ids.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This is the mapper of another module, referred to by its fully qualified name because its
    // simple class name is the same as this class's.
    result.add(new com.belnoren.commons.DataBinderMapperImpl());
    return result;
  }

  /**
   * This holder is abstract and has only static members, so it is never instantiated. Its table is
   * loaded the first time convertBrIdToString touches it, which is the lazy loading of nested
   * classes under Java's class initialization rules.
   */
  public abstract static class InnerBrLookup {
    /**
     * The table is keyed by variable id, and its capacity of 5 matches the five puts below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0 is "_all", which data binding uses for a change that covers every property. The other
      // four names follow in alphabetical order with ids 1 to 4.
      sKeys.put(0, "_all");
      sKeys.put(1, "actionConfirm");
      sKeys.put(2, "actionEnd");
      sKeys.put(3, "message");
      sKeys.put(4, "title");
    }
  }

  /**
   * Holds the tag-to-resource-id table read by getLayoutId, and it is loaded on first use just
   * like InnerBrLookup. Its keys must match the strings tested in getDataBinder exactly, including
   * the "layout/" prefix and the "_0" suffix.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the capacity of 50 up to 64, and with the default load factor of 0.75 the
     * threshold is 48. The 49th put therefore causes one resize. This only costs time and has no
     * effect on the lookups.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      // The values here mirror the keys of INTERNAL_LAYOUT_ID_LOOKUP. A tag resolved here and fed
      // back to getDataBinder as the layout id reaches the case that tests that same tag.
      sKeys.put("layout/activity_edit_heart_0", R.layout.activity_edit_heart);
      sKeys.put("layout/activity_error_0", R.layout.activity_error);
      sKeys.put("layout/activity_language_0", R.layout.a7);
      sKeys.put("layout/activity_main_0", R.layout.a8);
      sKeys.put("layout/activity_splash_1_0", R.layout.activity_splash_1);
      sKeys.put("layout/add_item_note_dialog_0", R.layout.add_item_note_dialog);
      sKeys.put("layout/add_note_dialog_0", R.layout.add_note_dialog);
      sKeys.put("layout/base_header_layout_0", R.layout.ai);
      sKeys.put("layout/base_header_layout_heart_0", R.layout.base_header_layout_heart);
      sKeys.put("layout/base_header_measure_heart_0", R.layout.ak);
      sKeys.put("layout/dialog_ask_permission_0", R.layout.dialog_ask_permission);
      sKeys.put("layout/dialog_confirm_0", R.layout.dialog_confirm);
      sKeys.put("layout/dialog_gender_heart_0", R.layout.dialog_gender_heart);
      sKeys.put("layout/dialog_guide_state_heart_0", R.layout.dialog_guide_state_heart);
      sKeys.put("layout/dialog_guide_state_pressure_0", R.layout.dialog_guide_state_pressure);
      sKeys.put("layout/dialog_numberpicker_heart_0", R.layout.dialog_numberpicker_heart);
      sKeys.put("layout/fragment_add_calculate_bmi_0", R.layout.fragment_add_calculate_bmi);
      sKeys.put("layout/fragment_add_infor_pressure_0", R.layout.c6);
      sKeys.put("layout/fragment_add_survey_0", R.layout.c7);
      sKeys.put("layout/fragment_alarm_0", R.layout.fragment_alarm);
      sKeys.put("layout/fragment_analysis_0", R.layout.c9);
      sKeys.put("layout/fragment_analysis_blood_0", R.layout.c_);
      sKeys.put("layout/fragment_analysis_bmi_0", R.layout.ca);
      sKeys.put("layout/fragment_bmi_result_0", R.layout.fragment_bmi_result);
      sKeys.put("layout/fragment_detail_infor_0", R.layout.cc);
      sKeys.put("layout/fragment_edit_info_heart_0", R.layout.cd);
      sKeys.put("layout/fragment_edit_item_stress_0", R.layout.fragment_edit_item_stress);
      sKeys.put("layout/fragment_guide_finger_0", R.layout.fragment_guide_finger);
      sKeys.put("layout/fragment_heart_main_0", R.layout.ch);
      sKeys.put("layout/fragment_heart_pulse_0", R.layout.ci);
      sKeys.put("layout/fragment_heart_rate_0", R.layout.fragment_heart_rate);
      sKeys.put("layout/fragment_heart_rate_main_0", R.layout.ck);
      sKeys.put("layout/fragment_history_bmi_0", R.layout.cl);
      sKeys.put("layout/fragment_info_0", R.layout.cm);
      sKeys.put("layout/fragment_info_all_0", R.layout.cn);
      sKeys.put("layout/fragment_info_child_0", R.layout.co);
      sKeys.put("layout/fragment_settings_0", R.layout.cp);
      sKeys.put("layout/fragment_stress_analysis_0", R.layout.fragment_stress_analysis);
      sKeys.put("layout/fragment_stress_history_0", R.layout.cr);
      sKeys.put("layout/fragment_stress_main_0", R.layout.cs);
      sKeys.put("layout/fragment_stress_result_0", R.layout.ct);
      sKeys.put("layout/fragment_stress_test_0", R.layout.cu);
      sKeys.put("layout/fragment_tracker_0", R.layout.cv);
      sKeys.put("layout/fragment_tracker_pressure_0", R.layout.cw);
      sKeys.put("layout/home_feature_fragment_0", R.layout.fm_home_feature_material);
      sKeys.put("layout/home_fragment_0", R.layout.cy);
      sKeys.put("layout/layout_language_dialog_0", R.layout.layout_language_dialog);
      sKeys.put("layout/layout_rate_app_new_dialog_0", R.layout.layout_rate_app_new_dialog);
      sKeys.put("layout/main_fragment_analytic_bmi_0", R.layout.en);
      // This is the 50th and final entry, matching the last put in INTERNAL_LAYOUT_ID_LOOKUP and
      // the last case in getDataBinder.
      sKeys.put("layout/validate_add_pressure_dialog_0", R.layout.validate_add_pressure_dialog);
    }
  }
}
