package com.tallalix.updateself.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.android.internal.app.AlertController;

/**
 * Builder that writes directly into an UpdateDialogActivity's mAlertParams instead of creating a
 * separate dialog. Each setter overwrites the shared params, so the last call wins, and complete()
 * must come after the setters it should apply.
 */
public class UpdateDialogActivity$Builder {
  private final AlertController.AlertParams alertParams;

  public UpdateDialogActivity$Builder(Context context) {
    // The context must be an UpdateDialogActivity, or the cast throws ClassCastException. The
    // params are not copied, so two builders on one activity edit the same fields.
    alertParams = ((UpdateDialogActivity) context).getAlertParams();
  }

  /**
   * Returns a new builder on every call. All of them share the activity's params.
   */
  public static UpdateDialogActivity$Builder getInstance(Context mContext) {
    return new UpdateDialogActivity$Builder(mContext);
  }

  /**
   * Get the {@link Context} used by this builder.
   *
   * @return the context used by this builder.
   */
  public Context getContext() {
    return alertParams.mContext;
  }

  /**
   * Applies the cancel and dismiss settings supplied to this builder to the
   * {@link UpdateDialogActivity} and returns it.
   */
  public UpdateDialogActivity complete() {
    // Casts mContext back to the activity, which only works for params taken from an
    // UpdateDialogActivity. A cancelable dialog also gets touch-outside cancel turned on. A
    // non-cancelable one keeps the window's earlier setting, which is why callers call
    // setCanceledOnTouchOutside(false) after complete().
    UpdateDialogActivity mDialog = (UpdateDialogActivity) alertParams.mContext;
    mDialog.setCancelable(alertParams.mCancelable);
    if (alertParams.mCancelable) {
      mDialog.setCanceledOnTouchOutside(true);
    }
    // A null cancel listener clears any message stored earlier.
    mDialog.setOnCancelListener(alertParams.mOnCancelListener);
    // The dismiss listener is applied only from API 17 up. On older versions any stored dismiss
    // message is left as it was.
    if (Build.VERSION.SDK_INT > 16) {
      mDialog.setOnDismissListener(alertParams.mOnDismissListener);
    }
    return mDialog;
  }


  /**
   * Set the title using the given resource id.
   *
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setTitle(int titleId) {
    // The text is resolved immediately from mContext, so an unknown id throws
    // Resources.NotFoundException here rather than when the alert is built.
    alertParams.mTitle = alertParams.mContext.getText(titleId);
    return this;
  }

  /**
   * Set the title to display.
   *
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setTitle(CharSequence title) {
    alertParams.mTitle = title;
    return this;
  }

  /**
   * Set the title using the custom view {@code customTitleView}.
   *
   * @param customTitleView The custom view to use as the title.
   * @return This Builder object to allow for chaining of calls to set
   * methods.
   */
  public UpdateDialogActivity$Builder setCustomTitle(View customTitleView) {
    alertParams.mCustomTitleView = customTitleView;
    return this;
  }

  /**
   * Set the message to display using the given resource id.
   *
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setMessage(int messageId) {
    // Resolved immediately, like setTitle(int).
    alertParams.mMessage = alertParams.mContext.getText(messageId);
    return this;
  }

  /**
   * Set the message to display.
   *
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setMessage(CharSequence message) {
    alertParams.mMessage = message;
    return this;
  }

  /**
   * Set the resource id of the {@link Drawable} to be used in the title.
   *
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setIcon(int iconId) {
    alertParams.mIconId = iconId;
    return this;
  }

  /**
   * Set the {@link Drawable} to be used in the title.
   *
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setIcon(Drawable icon) {
    alertParams.mIcon = icon;
    return this;
  }

  /**
   * Set an icon as supplied by a theme attribute. e.g. android.R.attr.alertDialogIcon
   *
   * @param attrId ID of a theme attribute that points to a drawable resource.
   */
  public UpdateDialogActivity$Builder setIconAttribute(int attrId) {
    TypedValue out = new TypedValue();
    // resolveRefs is true, so references are followed and the stored id points at the final
    // resource.
    alertParams.mContext.getTheme().resolveAttribute(attrId, out, true);
    alertParams.mIconId = out.resourceId;
    return this;
  }

  /**
   * Set a listener to be invoked when the positive button of the dialog is pressed.
   *
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
    // The listener receives BUTTON_POSITIVE as which, the value UpdateDialogActivity.onClick
    // switches on. The text is resolved immediately.
    alertParams.mPositiveButtonText = alertParams.mContext.getText(textId);
    alertParams.mPositiveButtonListener = listener;
    return this;
  }

  /**
   * Set a listener to be invoked when the positive button of the dialog is pressed.
   *
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
    alertParams.mPositiveButtonText = text;
    alertParams.mPositiveButtonListener = listener;
    return this;
  }

  /**
   * Set a listener to be invoked when the negative button of the dialog is pressed.
   *
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
    // The listener receives BUTTON_NEGATIVE as which.
    alertParams.mNegativeButtonText = alertParams.mContext.getText(textId);
    alertParams.mNegativeButtonListener = listener;
    return this;
  }

  /**
   * Set a listener to be invoked when the negative button of the dialog is pressed.
   *
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
    alertParams.mNegativeButtonText = text;
    alertParams.mNegativeButtonListener = listener;
    return this;
  }

  /**
   * Set a listener to be invoked when the neutral button of the dialog is pressed.
   *
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setNeutralButton(int textId, final DialogInterface.OnClickListener listener) {
    // The listener receives BUTTON_NEUTRAL as which.
    alertParams.mNeutralButtonText = alertParams.mContext.getText(textId);
    alertParams.mNeutralButtonListener = listener;
    return this;
  }

  /**
   * Set a listener to be invoked when the neutral button of the dialog is pressed.
   *
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setNeutralButton(CharSequence text, final DialogInterface.OnClickListener listener) {
    alertParams.mNeutralButtonText = text;
    alertParams.mNeutralButtonListener = listener;
    return this;
  }

  /**
   * Sets whether the dialog is cancelable or not.
   *
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setCancelable(boolean cancelable) {
    // Only stored here. It reaches the activity when complete() copies it into mCancelable.
    alertParams.mCancelable = cancelable;
    return this;
  }

  /**
   * Sets the callback that will be called if the dialog is canceled.
   *
   * @return This Builder object to allow for chaining of calls to set methods
   * @see #setCancelable(boolean)
   * @see #setOnDismissListener(DialogInterface.OnDismissListener)
   */
  public UpdateDialogActivity$Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
    // Only stored here. complete() turns it into the activity's cancel message.
    alertParams.mOnCancelListener = onCancelListener;
    return this;
  }

  /**
   * Sets the callback that will be called when the dialog is dismissed.
   *
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
    // Only stored here. complete() applies it only on API 17 and above.
    alertParams.mOnDismissListener = onDismissListener;
    return this;
  }

  /**
   * Sets the callback that will be called if a key is dispatched to the dialog.
   *
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
    alertParams.mOnKeyListener = onKeyListener;
    return this;
  }

  /**
   * Set a list of items to be displayed in the dialog as the content,
   * you will be notified of the selected item via the supplied listener.
   * This should be an array type i.e. R.array.foo
   *
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setItems(int itemsId, final DialogInterface.OnClickListener listener) {
    // Items, adapter and cursor setters all share mOnClickListener, so each replaces the listener
    // set by an earlier one.
    alertParams.mItems = alertParams.mContext.getResources().getTextArray(itemsId);
    alertParams.mOnClickListener = listener;
    return this;
  }

  /**
   * Set a list of items to be displayed in the dialog as the content,
   * you will be notified of the selected item via the supplied listener.
   *
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setItems(CharSequence[] items, final DialogInterface.OnClickListener listener) {
    alertParams.mItems = items;
    alertParams.mOnClickListener = listener;
    return this;
  }

  /**
   * Set a list of items, which are supplied by the given {@link ListAdapter}, to be
   * displayed in the dialog as the content, you will be notified of the
   * selected item via the supplied listener.
   *
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setAdapter(final ListAdapter adapter, final DialogInterface.OnClickListener listener) {
    alertParams.mAdapter = adapter;
    alertParams.mOnClickListener = listener;
    return this;
  }

  /**
   * Set a list of items, which are supplied by the given {@link Cursor}, to be
   * displayed in the dialog as the content, you will be notified of the
   * selected item via the supplied listener.
   *
   * @param cursor The {@link Cursor} to supply the list of items
   * @param listener The listener that will be called when an item is clicked.
   * @param labelColumn The column name on the cursor containing the string to display
   *          in the label.
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setCursor(final Cursor cursor, final DialogInterface.OnClickListener listener,
                                                String labelColumn) {
    alertParams.mCursor = cursor;
    alertParams.mLabelColumn = labelColumn;
    alertParams.mOnClickListener = listener;
    return this;
  }

  /**
   * Set a multi-choice list of items to be displayed in the dialog as the content.
   * This should be an array type i.e. R.array.foo
   *
   * @param itemsId the resource id of an array i.e. R.array.foo
   * @param checkedItems specifies which items are checked.
   * @param listener notified when an item on the list is clicked.
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems,
                                                          final DialogInterface.OnMultiChoiceClickListener listener) {
    // checkedItems is stored without copying. None of these setters clears mIsSingleChoice, so
    // mixing choice modes leaves both flags set.
    alertParams.mItems = alertParams.mContext.getResources().getTextArray(itemsId);
    alertParams.mOnCheckboxClickListener = listener;
    alertParams.mCheckedItems = checkedItems;
    alertParams.mIsMultiChoice = true;
    return this;
  }

  /**
   * Set a multi-choice list of items to be displayed in the dialog as the content.
   *
   * @param items the text of the items to be displayed in the list.
   * @param checkedItems specifies which items are checked.
   * @param listener notified when an item on the list is clicked.
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                                          final DialogInterface.OnMultiChoiceClickListener listener) {
    alertParams.mItems = items;
    alertParams.mOnCheckboxClickListener = listener;
    alertParams.mCheckedItems = checkedItems;
    alertParams.mIsMultiChoice = true;
    return this;
  }

  /**
   * Set a multi-choice list of items, supplied by a cursor, to be displayed in the dialog
   * as the content.
   *
   * @param cursor the cursor used to provide the items.
   * @param isCheckedColumn specifies the column name on the cursor to use to determine whether
   *          a checkbox is checked or not.
   * @param labelColumn The column name on the cursor containing the string to display in the
   *          label.
   * @param listener notified when an item on the list is clicked.
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setMultiChoiceItems(final Cursor cursor, final String isCheckedColumn,
                                                          final String labelColumn, final DialogInterface.OnMultiChoiceClickListener listener) {
    alertParams.mCursor = cursor;
    alertParams.mOnCheckboxClickListener = listener;
    alertParams.mIsCheckedColumn = isCheckedColumn;
    alertParams.mLabelColumn = labelColumn;
    alertParams.mIsMultiChoice = true;
    return this;
  }

  /**
   * Set a single-choice list of items to be displayed in the dialog as the content.
   * This should be an array type, e.g. R.array.foo.
   *
   * @param itemsId the resource id of an array i.e. R.array.foo
   * @param checkedItem specifies which item is checked.
   * @param listener notified when an item on the list is clicked.
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setSingleChoiceItems(int itemsId, int checkedItem,
                                                           final DialogInterface.OnClickListener listener) {
    alertParams.mItems = alertParams.mContext.getResources().getTextArray(itemsId);
    alertParams.mOnClickListener = listener;
    // checkedItem is an index into the list, and it overwrites any value set before.
    alertParams.mCheckedItem = checkedItem;
    alertParams.mIsSingleChoice = true;
    return this;
  }

  /**
   * Set a single-choice list of items, supplied by a cursor, to be displayed in the dialog
   * as the content.
   *
   * @param cursor the cursor to retrieve the items from.
   * @param checkedItem specifies which item is checked.
   * @param labelColumn The column name on the cursor containing the string to display in the
   *          label.
   * @param listener notified when an item on the list is clicked.
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setSingleChoiceItems(final Cursor cursor, int checkedItem, final String labelColumn,
                                                           final DialogInterface.OnClickListener listener) {
    alertParams.mCursor = cursor;
    alertParams.mOnClickListener = listener;
    alertParams.mCheckedItem = checkedItem;
    alertParams.mLabelColumn = labelColumn;
    alertParams.mIsSingleChoice = true;
    return this;
  }

  /**
   * Set a single-choice list of items, supplied by an adapter, to be displayed in the dialog
   * as the content.
   *
   * @param adapter The {@link ListAdapter} to supply the list of items
   * @param checkedItem specifies which item is checked.
   * @param listener notified when an item on the list is clicked.
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
                                                           final DialogInterface.OnClickListener listener) {
    alertParams.mAdapter = adapter;
    alertParams.mOnClickListener = listener;
    alertParams.mCheckedItem = checkedItem;
    alertParams.mIsSingleChoice = true;
    return this;
  }

  /**
   * Set a single-choice list of items to be displayed in the dialog as the content.
   *
   * @param items the items to be displayed.
   * @param checkedItem specifies which item is checked.
   * @param listener notifies the builder when an item on the list is clicked.
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                                           final DialogInterface.OnClickListener listener) {
    alertParams.mItems = items;
    alertParams.mOnClickListener = listener;
    alertParams.mCheckedItem = checkedItem;
    alertParams.mIsSingleChoice = true;
    return this;
  }


  /**
   * Set a listener to be invoked when an item in the list is selected.
   *
   * @param listener notifies the builder when an item on the list is selected.
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
    alertParams.mOnItemSelectedListener = listener;
    return this;
  }

  /**
   * Set a custom view to be the contents of the Dialog.
   *
   * @param view The view to use as the contents of the Dialog.
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setView(View view) {
    // mViewLayoutResId is written only on API 21 and above. Passing a View clears it there, so the
    // View is what gets used.
    alertParams.mView = view;

    if (Build.VERSION.SDK_INT >= 21) {
      alertParams.mViewLayoutResId = 0;
    }

    alertParams.mViewSpacingSpecified = false;
    return this;
  }

  /**
   * Set a custom view resource to be the contents of the Dialog.
   *
   * @param layoutResId Resource ID to be inflated.
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setView(int layoutResId) {
    // Below API 21 the layout id is not stored, so this call only clears mView.
    alertParams.mView = null;

    if (Build.VERSION.SDK_INT >= 21) {
      alertParams.mViewLayoutResId = layoutResId;
    }

    alertParams.mViewSpacingSpecified = false;
    return this;
  }

  /**
   * Set a custom view to be the contents of the Dialog, specifying the
   * spacing to appear around that view.
   *
   * @param view The view to use as the contents of the Dialog.
   * @param viewSpacingLeft Spacing between the left edge of the view and the dialog frame
   * @param viewSpacingTop Spacing between the top edge of the view and the dialog frame
   * @param viewSpacingRight Spacing between the right edge of the view and the dialog frame
   * @param viewSpacingBottom Spacing between the bottom edge of the view and the dialog frame
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setView(View view, int viewSpacingLeft, int viewSpacingTop,
                                              int viewSpacingRight, int viewSpacingBottom) {
    alertParams.mView = view;

    if (Build.VERSION.SDK_INT >= 21) {
      alertParams.mViewLayoutResId = 0;
    }

    // Only this overload turns on explicit spacing. The other setView calls reset it to false.
    alertParams.mViewSpacingSpecified = true;
    alertParams.mViewSpacingLeft = viewSpacingLeft;
    alertParams.mViewSpacingTop = viewSpacingTop;
    alertParams.mViewSpacingRight = viewSpacingRight;
    alertParams.mViewSpacingBottom = viewSpacingBottom;
    return this;
  }

  /**
   * Sets the Dialog to use the inverse background, regardless of what the
   * contents is.
   *
   * @param useInverseBackground Whether to use the inverse background
   * @return This Builder object to allow for chaining of calls to set methods
   */
  public UpdateDialogActivity$Builder setInverseBackgroundForced(boolean useInverseBackground) {
    alertParams.mForceInverseBackground = useInverseBackground;
    return this;
  }

  public UpdateDialogActivity$Builder setRecycleOnMeasureEnabled(boolean enabled) {
    alertParams.mRecycleOnMeasure = enabled;
    return this;
  }
}
