package com.obvira.control.fragment.common;

import android.app.Dialog;
import android.os.Bundle;

import com.obvira.control.dialog.apply.ReportBlurDialog;

/**
 * The report's help text: CoffeBlurFragment's blur settings around ReportBlurDialog, whose text
 * travels in the arguments Bundle too.
 */
public class ReportBlurFragment extends CoffeBlurFragment {

	public ReportBlurFragment() {
		// Empty constructor required for DialogFragment
	}

	/**
	 * Same settings as CoffeBlurFragment.newInstance; desc is the text that the dialog shows.
	 */
	public static ReportBlurFragment newInstance(
			int radius,
			float downScaleFactor,
			boolean dimming,
			boolean debug,
			boolean mBlurredActionBar,
			boolean useRenderScript,
			String desc
			) {
		ReportBlurFragment fragment = new ReportBlurFragment();
		Bundle args = CoffeBlurFragment.newInstance(radius, downScaleFactor, dimming, debug,
				mBlurredActionBar, useRenderScript, null, null).getArguments();
		args.putString("desc", desc);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ReportBlurDialog mDialog = new ReportBlurDialog(getActivity());
		mDialog.setDesc(getArguments().getString("desc"));
		mDialog.show();
		return mDialog;
	}
}
