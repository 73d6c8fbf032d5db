/*
 * Shows a rating prompt whose title and body can be replaced through the fragment arguments. The
 * positive button opens the app store page for this app's own package, and the negative button
 * does nothing. The views are built in onViewCreated, so the argument text is applied after the
 * default layout is inflated.
 */
package com.talnero.showme;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/** Shows a dialog box asking the user to leave a rating on the app store. */
public class RatingDialogFragment extends CommonDialog {

  private TextView titleView;
  private TextView contentView;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The views must exist before the argument text below is applied to them.
    initViews(getActivity());
    Bundle bundle = getArguments(); // fetch strings
    // update title
    String title = bundle.getString("title");
    // An empty or absent argument keeps the layout's default text.
    if (!TextUtils.isEmpty(title)) {
      titleView.setText(title);
    }
    // update content
    String content = bundle.getString("content");
    if (!TextUtils.isEmpty(content)) {
      contentView.setText(content);
    }
  }

  private void initViews(Context context) {
    super.setFullScreen(true);
    View view = inflateContent(context, R.layout.dialog_rating);
    titleView = (TextView) view.findViewById(R.id.show_title);
    contentView = (TextView) view.findViewById(R.id.rating_content);
  }

  @Override
  public void onPositiveClick() {
    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    try {
      // With no store app installed, no activity matches this intent and the click does nothing.
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      // Do nothing.
    }
  }

  @Override
  public void onNegativeClick() {}
}
