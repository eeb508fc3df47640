/*
 * Confirms an appointment for the Origin passed in as the "Origin" intent extra. Tapping ordertext
 * sends the appointment request: a 200 reply shows the order dialog, and any other code or a
 * failure shows a toast. Tapping confusetext simply closes the screen.
 */
package com.obvira.control.activity.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.dialog.activities.ActivitiesOrderDialog;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.base.BaseModel;
import com.obvira.model.common.Origin;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.ToastUtils;
import com.obvira.widget.httpservice.HttpRequest;

public class ActivitiesDetailOrderActivity extends AppCompatActivity {

	private TextView ordertext, confuseText;
	private ActivitiesOrderDialog dialog;
	private Origin origin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activities_detail_order);
		this.dialog = new ActivitiesOrderDialog(ActivitiesDetailOrderActivity.this);
		// The extra is put by ActivitiesDetailActivity before it starts this screen. It is null if
		// the caller did not set it.
		this.origin = (Origin) getIntent().getSerializableExtra("Origin");

		this.ordertext = (TextView) findViewById(R.id.ordertext);
		this.confuseText = (TextView) findViewById(R.id.confusetext);

		this.ordertext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				order();

			}
		});

		this.confuseText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});
	}

	/**
	 * Exceptions thrown while issuing the request are only printed, with no feedback to the user.
	 */
	private void order() {
		try {
			HttpRequest.requestBondayAppointMent(origin,
					new OnPushWithDataListener() {

						@Override
						public void onSuccess(String result) {

							BaseModel baseModel = (BaseModel) JsonUtils
									.fromJsonToEntity(result, BaseModel.class);

							// Any code other than 200 is reported the same way as a network
							// failure.
							if (baseModel.getCode() == 200) {
								dialog.show();
							} else {
								ToastUtils.show(
										ActivitiesDetailOrderActivity.this,
										"网络出现问题");
							}

						}

						@Override
						public void onFail(String failResult) {

							ToastUtils.show(ActivitiesDetailOrderActivity.this,
									"网络出现问题");

						}
					}

			);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
