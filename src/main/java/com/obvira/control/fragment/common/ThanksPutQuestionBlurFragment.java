package com.obvira.control.fragment.common;

import android.app.Dialog;
import android.os.Bundle;

import com.obvira.control.dialog.question.ThanksBlurDialog;

/**
 * Blur dialog fragment around the thank-you dialog shown after a question is put: the twin of
 * CoffeBlurFragment, whose blur settings (in the arguments) it shares.
 */
public class ThanksPutQuestionBlurFragment extends CoffeBlurFragment {

	public ThanksPutQuestionBlurFragment() {
		// Empty constructor required for DialogFragment
	}

	public static ThanksPutQuestionBlurFragment newInstance(int radius, float downScaleFactor,
			boolean dimming, boolean debug, boolean mBlurredActionBar, boolean useRenderScript) {
		ThanksPutQuestionBlurFragment fragment = new ThanksPutQuestionBlurFragment();
		fragment.setArguments(CoffeBlurFragment.newInstance(radius, downScaleFactor, dimming, debug,
				mBlurredActionBar, useRenderScript, null, null).getArguments());
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new ThanksBlurDialog(getActivity());
	}
}
