/*
 * Base dialog fragment with a message, an optional title, one or two buttons and an optional check
 * box row. onCreate reads the texts from the arguments bundle, and onCreateView builds the layout
 * from those values and from the button style set beforehand through setButtonStyle. Both buttons
 * go through listener classes that dismiss the dialog, report the check state and then call
 * onPositiveClick or onNegativeClick. Cancelling by other means, such as the back key, also ends
 * in onNegativeClick.
 */
package com.talnero.showme;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

public abstract class ButtonDialog extends AnimatedDialogFragment {

    private Boolean fullScreen = false;
    private Boolean checkBoxVisible = false;
    /**
     * "message" means content of this dialog.
     */
    private String message;
    private String subTitle;
    private String title;
    private String button1Text = null;
    private String button2Text = null;
    /**
     * Read only inside onCreateView, so setButtonStyle must be called before the view is built to
     * have any effect.
     */
    private ButtonMode buttonStyle = ButtonMode.TWOBUTTON;
    private TextView messageView;
    View checkBox;

    /**
     * Both button listeners pass this to onCheckChanged; it starts unchecked.
     */
    Boolean checked = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            // Keys are msg, title, btn1 and btn2. A missing key leaves the field null, and
            // onCreateView then hides the title or keeps the layout's own button text.
            message = args.getString("msg");
            title = args.getString("title");
            button1Text = args.getString("btn1");
            button2Text = args.getString("btn2");
            // The no-title translucent style is applied only when an arguments bundle exists.
            this.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_widget, container, false);

        messageView = (TextView) view.findViewById(R.id.dialog_message);
        messageView.setText(message);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_title);
        if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        TextView button1 = (TextView) view.findViewById(R.id.btn1);
        TextView button2 = (TextView) view.findViewById(R.id.btn2);
        // TWOBUTTON keeps both buttons and replaces text only where some was given; ONEBUTTON
        // restyles button1 with the single-button selector and hides button2.
        switch (buttonStyle) {
            case TWOBUTTON:
                if(button1Text != null) {
                    button1.setText(button1Text);
                }
                if(button2Text != null) {
                    button2.setText(button2Text);
                }
                break;
            case ONEBUTTON:
                button1.setBackgroundResource(R.drawable.dialog_button_selector);
                if(button1Text != null) {
                    button1.setText(button1Text);
                }
                button2.setVisibility(View.GONE);
                break;
        }

        // Each listener holds this fragment so it can dismiss it and forward the click to the
        // abstract callbacks.
        button1.setOnClickListener(new ButtonDialogOkListener(this));
        button2.setOnClickListener(new ButtonDialogCancelListener(this));

        // A subtitle, if set, becomes the label beside the check box.
        if (subTitle != null) {
            TextView sub = (TextView) view.findViewById(R.id.text_checkBox_label);
            sub.setText(subTitle);
        }

        final View checkBoxContainer = view.findViewById(R.id.checkBox_container);
        checkBoxContainer.setVisibility(checkBoxVisible ? View.VISIBLE : View.GONE);
        checkBox = checkBoxContainer.findViewById(R.id.checkBox);
        // The whole container, not just the box, takes the tap, and the handler receives this
        // dialog.
        checkBoxContainer.setOnClickListener(new ToggleClickListener(this));

        return view;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back or outside-touch cancellation reports a negative choice but, unlike the cancel
        // button, does not call onCheckChanged.
        onNegativeClick();
    }

    public final void setButtonStyle(ButtonMode style) {
        this.buttonStyle = style;
    }

    /**
     * Called when a dialog button is clicked, with the current check box state.
     *
     * @param checked Indicate whether check box is checked now.
     */
    public void onCheckChanged(boolean checked) {

    }

    public abstract void onPositiveClick();

    public abstract void onNegativeClick();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The flags are OR-ed onto the window's existing ones, so full screen hides the status bar
        // and keeps the display on without clearing other flags.
        if (fullScreen) {
            WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            dialog.getWindow().setAttributes(attrs);
        }
        return dialog;
    }
}
