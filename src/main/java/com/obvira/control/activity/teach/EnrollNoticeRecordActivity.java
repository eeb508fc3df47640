/*
 * Shows a static enrollment record notice by inflating its layout, with no other logic.
 */
package com.obvira.control.activity.teach;

import android.os.Bundle;

import com.obvira.R;
import com.obvira.control.base.BaseFragmentActivity;

public class EnrollNoticeRecordActivity extends BaseFragmentActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enroll_notice_record);
	}
}
