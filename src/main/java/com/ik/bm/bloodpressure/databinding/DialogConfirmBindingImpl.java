/*
 * Data-binding implementation for the confirm dialog. Setters store a value, set one dirty bit and
 * request a rebind; executeBindings later pushes only the dirty values into the four text views.
 * Two click listeners are created once in the constructor and attached on a full refresh. They
 * route through the source-id switch, so each click runs whichever action is stored at click time.
 * Dirty bits: 0x1 message, 0x2 title, 0x4 confirm action, 0x8 end action, 0x10 full refresh.
 */
package com.ik.bm.bloodpressure.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ik.bm.bloodpressure.base.util.CommonAction;
import com.ik.bm.bloodpressure.generated.callback.OnClickListener;
import com.ik.bm.bloodpressure.generated.callback.OnClickListener$Listener;

public class DialogConfirmBindingImpl extends DialogConfirmBinding implements OnClickListener$Listener {
  /**
   * Attached to dialogConflictSkip; its source id 1 leads to actionEnd.
   */
  @Nullable
  public final android.view.View.OnClickListener mCallback1;

  /**
   * Attached to dialogConflictOverwrite; its source id 2 leads to actionConfirm.
   */
  @Nullable
  public final android.view.View.OnClickListener mCallback2;

  public long mDirtyFlags = -1L;

  public DialogConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There is no id table here: all five slots are found by the tags the layout carries, with
    // slot 0 being the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
  }

  // Maps the view tree once and hands the found views to the base class.
  private DialogConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 is the title view, 2 the description, 3 the skip button and 4 the overwrite button.
    // The base constructor takes them in the order description, title, overwrite, skip.
    super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[3]);
    // Clears the tags on all five mapped views now that each one is referenced directly.
    this.dialogConfirmTvDes.setTag(null);
    this.dialogConfirmTvTitle.setTag(null);
    this.dialogConflictOverwrite.setTag(null);
    this.dialogConflictSkip.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // The listeners are built before invalidateAll so that the first pass attaches real objects
    // rather than nulls.
    mCallback1 = new OnClickListener(this, 1);
    mCallback2 = new OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 is the full-refresh bit, and every mask in executeBindings includes it, so all views
      // are rewritten.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // These ids match the ones each setter passes to notifyPropertyChanged: 1 confirm action, 2
    // end action, 3 message, 4 title. A value of the wrong type throws ClassCastException; an
    // unknown id returns false and changes nothing.
    boolean variableSet = true;
    if (3 == variableId) {
      setMessage((String) variable);
    }
    else if (4 == variableId) {
      setTitle((String) variable);
    }
    else if (1 == variableId) {
      setActionConfirm((CommonAction) variable);
    }
    else if (2 == variableId) {
      setActionEnd((CommonAction) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setMessage(@Nullable String Message) {
    // The field is written before the dirty bit is set, so a pass that sees the bit also reads the
    // new value.
    this.mMessage = Message;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    // requestRebind schedules executeBindings rather than running it, so several setters called in
    // a row share one pass.
    super.requestRebind();
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setActionConfirm(@Nullable CommonAction ActionConfirm) {
    this.mActionConfirm = ActionConfirm;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setActionEnd(@Nullable CommonAction ActionEnd) {
    this.mActionEnd = ActionEnd;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared together under the lock, so a setter that runs during the
      // pass sets a fresh bit for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String message = mMessage;
    String title = mTitle;
    CommonAction actionConfirm = mActionConfirm;
    CommonAction actionEnd = mActionEnd;
    String actionConfirmTitle = null;
    // Each mask pairs one field's bit with 0x10. Example: after only setTitle, dirtyFlags is 0x2,
    // so 0x12 is the only non-zero mask and only the title view is updated. After invalidateAll,
    // dirtyFlags is 0x10 and every mask is non-zero.
    long messageAndroidDatabindingCollectionsSizeInt1 = dirtyFlags & 0x11L;
    String actionEndTitle = null;
    long androidDatabindingCollectionsSizeInt2 = dirtyFlags & 0x12L;
    long androidDatabindingCollectionsSizeInt3 = dirtyFlags & 0x14L;
    long actionEndTitleAndroidDatabindingCollectionsSizeInt4 = dirtyFlags & 0x18L;

    if (androidDatabindingCollectionsSizeInt3 != 0) {
      // A null action leaves its button title null.
      if (actionConfirm != null) {
      // read actionConfirm.title
      actionConfirmTitle = actionConfirm.getTitle();
      }
    }
    if (actionEndTitleAndroidDatabindingCollectionsSizeInt4 != 0) {
      if (actionEnd != null) {
      // read actionEnd.title
      actionEndTitle = actionEnd.getTitle();
      }
    }
    if ((messageAndroidDatabindingCollectionsSizeInt1) != 0) {
      TextViewBindingAdapter.setText(this.dialogConfirmTvDes, message);
    }
    if ((androidDatabindingCollectionsSizeInt2) != 0) {
      TextViewBindingAdapter.setText(this.dialogConfirmTvTitle, title);
    }
    // Listeners are attached only on a full refresh; because they read the current action at click
    // time, changing an action needs no reattachment.
    if ((dirtyFlags & 0x10L) != 0) {
      this.dialogConflictOverwrite.setOnClickListener(mCallback2);
      this.dialogConflictSkip.setOnClickListener(mCallback1);
    }
    if ((androidDatabindingCollectionsSizeInt3) != 0) {
      TextViewBindingAdapter.setText(this.dialogConflictOverwrite, actionConfirmTitle);
    }
    if ((actionEndTitleAndroidDatabindingCollectionsSizeInt4) != 0) {
      TextViewBindingAdapter.setText(this.dialogConflictSkip, actionEndTitle);
    }
  }

  /**
   * Runs the confirm action stored at click time, and does nothing if none is set.
   */
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    CommonAction actionConfirm = mActionConfirm;
    boolean actionConfirmJavaLangObjectNull = false;

    actionConfirmJavaLangObjectNull = (actionConfirm) != (null);
    if (actionConfirmJavaLangObjectNull) {
      actionConfirm.execute();
    }
  }
  /**
   * Runs the end action stored at click time, and does nothing if none is set.
   */
  public final void _internalCallbackOnClick1(int sourceId , View callbackArg_0) {
    CommonAction actionEnd = mActionEnd;
    boolean actionEndJavaLangObjectNull = false;

    actionEndJavaLangObjectNull = (actionEnd) != (null);
    if (actionEndJavaLangObjectNull) {
      actionEnd.execute();
    }
  }

  // Source 1 is the skip button, source 2 the overwrite button.
  @Override
  public final void _internalCallbackOnClickAndroidViewViewOnClickListener(int sourceId,
      View callbackArg_0) {
    switch(sourceId) {
      case 1:
      _internalCallbackOnClick1(sourceId ,callbackArg_0);
      break;
      case 2:
      _internalCallbackOnClick(sourceId ,callbackArg_0);
      break;
    }
  }
}
