/*
 * Configurable base dialog fragment. A button mode and a layout mode, set through setMode before
 * the view is built, decide which button views are wired and how large the dialog is relative to
 * the screen. onCreate reads only the full-screen flag. onCreateView inflates the layout, finds
 * the views, applies the button mode, copies texts from the arguments bundle and sizes the
 * container. Subclasses supply onPositiveClick and onNegativeClick, which the ok and cancel
 * listeners call before dismissing, and a background bitmap may be supplied before or after the
 * view exists.
 */
package com.talnero.showme;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class CommonDialog extends AnimatedDialogFragment {

  private View contentContainer;
  private View backgroundView;
  private FrameLayout contentFrame;
  private TextView okButton;
  private TextView cancelButton;
  private View cancelContainer;
  private TextView titleView;
  private TextView contentView;
  private TextView cardLabelView;
  private TextView updateLabelView;
  private Bitmap backgroundBitmap;
  private boolean fullScreen = false;
  private Context context;
  private DialogButtonMode buttonMode = DialogButtonMode.ONE_BUTTON_MODE;
  private DialogLayoutMode layoutMode = DialogLayoutMode.COMMON_MODE;

  /**
   * Both listeners are created along with the fragment and are shared by whichever views the
   * button mode wires up.
   */
  private View.OnClickListener okListener = new CommonDialogOkListener(this);
  private TrackedClickListener cancelListener = new CommonDialogCancelListener(this);

  private View twoButtonBar;
  private View noButtonBar;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent);
    final Bundle args = getArguments();
    if (args != null) {
      // Defaults to false when the key is absent, which also overwrites any earlier setFullScreen
      // call.
      fullScreen = args.getBoolean("is_full_screen", false);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.common_dialog_widget, container, false);
    // Captured here because adjustSize, which runs inside initViews, needs it for screen
    // measurements.
    context = getActivity();

    initViews(view);

    return view;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Dialog dialog = super.onCreateDialog(savedInstanceState);
    if (fullScreen) {
      WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
      attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
      attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
      dialog.getWindow().setAttributes(attrs);
    }
    return dialog;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    // Cancellation by the back key or an outside touch counts as a negative choice.
    onNegativeClick();
  }

  private void initViews(View view) {
    Logger.debug("CommonDialogWidget", "initView");
    contentFrame = (FrameLayout) view.findViewById(R.id.common_dialog_content_frame);
    contentContainer = view.findViewById(R.id.common_dialog_content_container);
    // In two-button mode the cancel and ok buttons are separate views in the two-button bar, and
    // the surrounding cancel container also gets the cancel listener.
    if (buttonMode == DialogButtonMode.TWO_BUTTON_MODE) {
      cancelContainer = view.findViewById(R.id.common_dialog_cancel_container);
      cancelButton = (TextView) view.findViewById(R.id.common_dialog_cancel_button);
      okButton = (TextView) view.findViewById(R.id.common_dialog_ok_button);
      cancelContainer.setOnClickListener(cancelListener);
    } else {
      // Otherwise the cancel container itself is cast to TextView and used as the cancel button,
      // and the centred ok button is used.
      cancelButton = (TextView) view.findViewById(R.id.common_dialog_cancel_container);
      okButton = (TextView) view.findViewById(R.id.common_dialog_ok_button_center);
    }
    updateLabelView = (TextView) view.findViewById(R.id.common_dialog_update_label);
    cardLabelView = (TextView) view.findViewById(R.id.common_dialog_card_label);

    twoButtonBar = view.findViewById(R.id.common_dialog_two_buttons);
    titleView = (TextView) view.findViewById(R.id.common_dialog_title);
    contentView = (TextView) view.findViewById(R.id.dialog_message);
    backgroundView = view.findViewById(R.id.common_dialog_background);
    noButtonBar = view.findViewById(R.id.common_dialog_no_buttons);

    // Order matters: every view must be found before applyButtonMode and bindArguments touch it,
    // and bindArguments can make buttons visible that the mode left alone.
    applyButtonMode();
    bindArguments();
    adjustSize(view.findViewById(R.id.common_dialog_container));
  }

  private void applyButtonMode() {
    switch (buttonMode) {
      case ONE_BUTTON_MODE:
        // Both the cancel view and the centred ok button are shown and wired.
        cancelButton.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(cancelListener);
        okButton.setOnClickListener(okListener);
        break;
      case NO_BUTTON_MODE:
        // Only the cancel view is shown and wired, and the no-button bar is hidden; ok gets no
        // listener, though a dialog_ok argument can still make it visible.
        cancelButton.setVisibility(View.VISIBLE);
        noButtonBar.setVisibility(View.GONE);
        cancelButton.setOnClickListener(cancelListener);
        break;
      case TWO_BUTTON_MODE:
        // Shows the two-button bar; the cancel container was already wired in initViews.
        twoButtonBar.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(okListener);
        cancelButton.setOnClickListener(cancelListener);
        break;
    }
  }

  private void bindArguments() {
    // Applies a bitmap that was supplied before the view existed; setBackgroundBitmap handles the
    // later case.
    if (backgroundBitmap != null) {
      backgroundView.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
    }
    final Bundle args = getArguments();
    if (args != null) {
      // Each key present shows its view and sets its text; absent keys leave the view's visibility
      // as the layout and the button mode set it.
      if (args.containsKey("title")) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(args.getString("title"));
      }
      if (args.containsKey("content")) {
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(args.getString("content"));
      }
      if (args.containsKey("content_gravity")) {
        // The stored int is passed straight to setGravity as a Gravity value.
        contentView.setGravity(args.getInt("content_gravity"));
      }
      if (args.containsKey("dialog_cancel")) {
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(args.getString("dialog_cancel"));
      }
      if (args.containsKey("dialog_ok")) {
        okButton.setVisibility(View.VISIBLE);
        okButton.setText(args.getString("dialog_ok"));
      }
      if (args.containsKey("card_label")) {
    	  cardLabelView.setVisibility(View.VISIBLE);
    	  cardLabelView.setText(args.getString("card_label"));
      }
      
      if (args.containsKey("update_label")) {
    	  updateLabelView.setVisibility(View.VISIBLE);
    	  updateLabelView.setText(args.getString("update_label"));
      }
    }
  }

  /**
   * Must be called before onCreateView, because both modes are read only while the view is built.
   */
  public void setMode(DialogButtonMode buttonMode, DialogLayoutMode layoutMode) {
    this.buttonMode = buttonMode;
    this.layoutMode = layoutMode;
  }

  public abstract void onPositiveClick();

  public abstract void onNegativeClick();

  public void setBackgroundBitmap(Bitmap bitmap) {
    // A null bitmap is ignored so the current background stays; the bitmap is also kept so
    // bindArguments can apply it if the view is built later.
    if (bitmap != null) {
      if (backgroundView != null) {
        backgroundView.setBackgroundDrawable(new BitmapDrawable(bitmap));
      }
      backgroundBitmap = bitmap;
    }
  }

  /**
   * Replaces the standard title and message area with a custom layout inflated into the content
   * frame. It can run only after initViews has found both views. Because the frame is passed as
   * root, View.inflate returns the frame rather than the new child.
   */
  protected View inflateContent(Context context, int layoutId) {
    Logger.debug("CommonDialogWidget", "setContentView");
    contentContainer.setVisibility(View.GONE);
    contentFrame.setVisibility(View.VISIBLE);
    return View.inflate(context, layoutId, contentFrame);
  }

  /**
   * Matters only before onCreateDialog runs, and onCreate overwrites it when arguments exist.
   */
  protected void setFullScreen(boolean fullScreen) {
    this.fullScreen = fullScreen;
  }

  /**
   * Every size is a fraction of the screen height. In portrait (width < height) only the height is
   * set: 50% in common mode, 70% in card mode and 55% in update mode. In landscape each handled
   * mode sets the width to 90% and the height to 80%. For example, a 1080x1920 portrait screen
   * gives a common-mode height of 960 px, and a 1920x1080 landscape screen gives 972 by 864 px. A
   * mode with no case leaves the layout params untouched.
   */
  private void adjustSize(View container) {
    int screenWidth = CommonUtils.getScreenWidth(context);
    int screenHeight = CommonUtils.getScreenHeight(context);

    ViewGroup.LayoutParams params = container.getLayoutParams();
    switch (layoutMode) {
    case COMMON_MODE:
    	if (screenWidth < screenHeight) {
            params.height = (int) (screenHeight * 0.5f);
            container.setLayoutParams(params);
          } else {
            params.width = (int) (screenHeight * 0.9f);
            params.height = (int) (screenHeight * 0.8f);
            container.setLayoutParams(params);
          }
      break;
    case CARD_MODE: {

      if (screenWidth < screenHeight) {
        params.height = (int) (screenHeight * 0.7f);
        container.setLayoutParams(params);
      } else {
        params.width = (int) (screenHeight * 0.9f);
        params.height = (int) (screenHeight * 0.8f);
        container.setLayoutParams(params);
      }

      // Card mode also shrinks the message text to the 14sp dimension and changes only the top
      // padding of the content area to the 10dp dimension.
      int textPx = (int) getResources().getDimension(R.dimen.text_14sp);
      int pdPx = (int) getResources().getDimension(R.dimen.dimen_10dp);
      // COMPLEX_UNIT_PX is used because getDimension has already converted the value to pixels.
      contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPx);
      int left = contentContainer.getPaddingLeft();
      int right = contentContainer.getPaddingRight();
      int bottom = contentContainer.getPaddingBottom();
      contentContainer.setPadding(left, pdPx, right, bottom);

      break;
    }
    case UPDATE_MODE: {

    	if (screenWidth < screenHeight) {
            params.height = (int) (screenHeight * 0.55f);
            container.setLayoutParams(params);
          } else {
            params.width = (int) (screenHeight * 0.9f);
            params.height = (int) (screenHeight * 0.8f);
            container.setLayoutParams(params);
          }
      break;
    }
    }
  }
}
