package com.obvira.control.fragment.common;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.obvira.control.dialog.common.CoffeBlurDialog;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

/**
 * Blur dialog fragment whose settings travel in the arguments Bundle, so they survive the
 * framework recreating it through the empty constructor.
 */
public class CoffeBlurFragment extends SupportBlurDialogFragment {

	private static final String BUNDLE_KEY_BLUR_RADIUS = "bundle_key_blur_radius";
	private static final String BUNDLE_KEY_DOWN_SCALE_FACTOR = "bundle_key_down_scale_factor";
	private static final String BUNDLE_KEY_DIMMING = "bundle_key_dimming_effect";
	private static final String BUNDLE_KEY_DEBUG = "bundle_key_debug_effect";
	private static final String BUNDLE_KEY_BLURRED_ACTION_BAR = "bundle_key_blurred_action_bar";
	private static final String BUNDLE_KEY_USE_RENDERSCRIPT = "bundle_key_use_renderscript";

	/**
	 * Radius of blur.
	 */
	private int mRadius;

	/**
	 * Factor used to down scale the source image.
	 */
	private float mDownScaleFactor;

	/**
	 * Allow to replace transparent color by a dimming color.
	 */
	private boolean mDimming;

	/**
	 * Enable debug mode.
	 */
	private boolean mDebug;

	/**
	 * Allow to do the blur on action bar.
	 */
	private boolean mBlurredActionBar;

	/**
	 * Enable RenderScript for blur.
	 */
	private boolean mUseRenderScript;

	private String eid;
	private String uid;

	public CoffeBlurFragment() {
		// Empty constructor required for DialogFragment
	}

	/**
	 * Create a new instance of CoffeBlurFragment.
	 * 
	 * @param radius
	 *            Blur radius.
	 * @param downScaleFactor
	 *            Amount to down scale the bitmap.
	 * @param dimming
	 *            Allow to replace transparent color by a dimming color.
	 * @param debug
	 *            Enable debug mode.
	 * @param mBlurredActionBar
	 *            If true, the action bar will be blurred.
	 * @param useRenderScript
	 *            Use RenderScript for the blur.
	 * @param eid
	 *            Passed on to the dialog.
	 * @param uid
	 *            Passed on to the dialog.
	 * @return a new instance of CoffeBlurFragment.
	 */
	public static CoffeBlurFragment newInstance(
			int radius,
			float downScaleFactor,
			boolean dimming,
			boolean debug,
			boolean mBlurredActionBar,
			boolean useRenderScript,
			String eid,
			String uid
			) {
		
		CoffeBlurFragment fragment = new CoffeBlurFragment();

		// The "eid" and "uid" keys are plain literals and must match the ones read in onAttach.
		Bundle args = new Bundle();
		args.putString("eid", eid);
		args.putString("uid", uid);
		args.putInt(BUNDLE_KEY_BLUR_RADIUS, radius);
		args.putFloat(BUNDLE_KEY_DOWN_SCALE_FACTOR, downScaleFactor);
		args.putBoolean(BUNDLE_KEY_DIMMING, dimming);
		args.putBoolean(BUNDLE_KEY_DEBUG, debug);

		args.putBoolean(BUNDLE_KEY_BLURRED_ACTION_BAR, mBlurredActionBar);
		args.putBoolean(BUNDLE_KEY_USE_RENDERSCRIPT, useRenderScript);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Needs the arguments set by newInstance; a fragment built with the bare constructor has
		// none here.
		Bundle args = getArguments();

		mRadius = args.getInt(BUNDLE_KEY_BLUR_RADIUS);
		mDownScaleFactor = args.getFloat(BUNDLE_KEY_DOWN_SCALE_FACTOR);
		mDimming = args.getBoolean(BUNDLE_KEY_DIMMING);
		mDebug = args.getBoolean(BUNDLE_KEY_DEBUG);
		mBlurredActionBar = args.getBoolean(BUNDLE_KEY_BLURRED_ACTION_BAR);
		mUseRenderScript = args.getBoolean(BUNDLE_KEY_USE_RENDERSCRIPT);
		
		// A missing key yields null. onAttach runs before onCreateDialog, so these values are set
		// by the time they reach the dialog.
		eid = args.getString("eid");
		uid = args.getString("uid");
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// eid and uid are handed to the dialog unchanged.
		CoffeBlurDialog mDialog = new CoffeBlurDialog(getActivity());
		mDialog.setEid(eid);
		mDialog.setUid(uid);
		mDialog.show();
		return mDialog;
	}

	/**
	 * These overrides give the base blur fragment the values unpacked from the arguments in
	 * onAttach.
	 */
	@Override
	protected boolean isDebugEnable() {
		return mDebug;
	}

	@Override
	protected boolean isDimmingEnable() {
		return mDimming;
	}

	@Override
	protected boolean isActionBarBlurred() {
		return mBlurredActionBar;
	}

	@Override
	protected float getDownScaleFactor() {
		return mDownScaleFactor;
	}

	@Override
	protected int getBlurRadius() {
		return mRadius;
	}

	@Override
	protected boolean isRenderScriptEnable() {
		return mUseRenderScript;
	}
}
