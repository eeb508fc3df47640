/*
 * Lets the user edit their profile. onCreate binds the views, fills them from a user record passed
 * in the launching Intent, and registers the activity itself as the click listener. Every editor
 * changes the shared userInfo form: text dialogs for the nickname and real name, a list dialog for
 * gender, a date picker for the birthday, and album picks for the avatar and the background.
 * Picked images are uploaded in the background and their returned URLs are written into the form.
 * The save button in onStart sends the whole form, so nothing is persisted until the user taps it.
 */
package com.obvira.control.activity.self;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.form.UserForm;
import com.obvira.model.login.UserInfoNew;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.tool.utils.ToastUtils;
import com.obvira.widget.httpservice.SelfRequest;
import com.obvira.widget.oss.PutObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelfEditInfomationActivity extends BaseFragmentActivity{

	private TextView tv_nichen, tv_name, tv_show_dialog, tv_birthday;
	private ImageView self_avatar, iv_bgiamge;
	/**
	 * Request codes passed to startActivityForResult. onActivityResult uses them to tell an avatar
	 * pick from a background pick.
	 */
	private static int RESULT_IMAGE_AVATAR = 0x01;
	private static int RESULT_IMAGE_BG = 0x02;
	/**
	 * The pending edit that the save button sends. UpdateUserInfo seeds it from the incoming
	 * record, and every dialog and upload callback then writes into it. It stays null until
	 * initData has run.
	 */
	private UserForm userInfo;
	/**
	 * Built lazily on the first birthday click and reused after that. Reopening it therefore
	 * starts on the date last chosen rather than on the stored birthday.
	 */
	private DatePickerDialog dialog;
	private long birthday;
	/**
	 * Shared with the date picker's listener, which writes the chosen date into it before copying
	 * it into the form.
	 */
	private Calendar calendar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: views must be bound before initData writes into them, and listeners
		// are attached last, once userInfo exists.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_selfinfomation);
		initView();
		initData();
		initListener();
	}

	private void initListener(){
		self_avatar.setOnClickListener(this);
		iv_bgiamge.setOnClickListener(this);
		tv_nichen.setOnClickListener(this);
		tv_birthday.setOnClickListener(this);
		tv_name.setOnClickListener(this);
		tv_show_dialog.setOnClickListener(this);
	}
	private void initData(){
		// The Intent must carry a UserInfoNew under "data", because UpdateUserInfo reads its
		// fields without a null check.
		UserInfoNew userDetailData = (UserInfoNew) getIntent().getSerializableExtra("data");
		UpdateUserInfo(userDetailData);
	}
	private void UpdateUserInfo(UserInfoNew userDetailData){
		Glide.with(context)
				.load(StringUtils.Get50x50ImageUrl(userDetailData.getAvatar()))
				.asBitmap()

				.placeholder(R.drawable.placeholder_headimages)
				.error(R.drawable.placeholder_headimages)
				.centerCrop()
				.into(self_avatar);
		//设置用户背景
		Glide.with(context).load(StringUtils.Get50x50ImageUrl(userDetailData.getUserCover())).asBitmap()
				.placeholder(R.drawable.self_userbackground_pleholde)
				.error(R.drawable.self_userbackground_pleholde)
				.centerCrop()
				.into(iv_bgiamge);
		tv_nichen.setText(userDetailData.getDisplay_name());
		tv_name.setText(userDetailData.getRealName());
		// Gender code 0 shows the female label, and any other value shows the male label.
		if (userDetailData.getGender() == 0) {
			tv_show_dialog.setText("女");
		} else {
			tv_show_dialog.setText("男");
		}
		// A birthday of 0 counts as unset and shows a prompt. Any other value is treated as epoch
		// milliseconds and formatted as yyyy-MM-dd.
		if (userDetailData.getBirthday() == 0){
			tv_birthday.setText("请填写生日！");
		}else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String date = sdf.format(userDetailData.getBirthday());
			tv_birthday.setText(date);
		}
		userInfo = new UserForm();
		userInfo.setDisplay_name(userDetailData.getDisplay_name());
		userInfo.setRealName(userDetailData.getRealName());//设置用户真实姓名
		userInfo.setAvatar(userDetailData.getAvatar());
		userInfo.setUserCover(userDetailData.getUserCover());
		userInfo.setGender(userDetailData.getGender());
		// An unset birthday of 0 becomes new Date(0), not null. The birthday picker therefore
		// opens on 1970-01-01 in local time instead of today.
		userInfo.setBirthday(new Date(userDetailData.getBirthday()));
	}

	private void initView(){
		self_avatar = (ImageView) findViewById(R.id.self_avatar);
		iv_bgiamge = (ImageView) findViewById(R.id.iv_bgiamge);
		tv_nichen = (TextView) findViewById(R.id.tv_nichen);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_show_dialog = (TextView) findViewById(R.id.tv_show_dialog);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Configures the title-bar button from the base activity as the save action. Because this
		// runs in onStart, it is reapplied each time the activity becomes visible.
		rightText.setText("保存");
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// A failure to send is only printed, and the user gets no message for it.
					postUserDate();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void postUserDate() throws Exception{

		if (userInfo == null) {
			Toast.makeText(getBaseContext(), "保存内容不能为空！", Toast.LENGTH_SHORT).show();
		}else {
			SelfRequest.updateUserData(userInfo, new OnPushWithDataListener() {
				@Override
				public void onSuccess(String result) {
					// Result code 100 tells the caller the profile changed. The activity stays
					// open after a successful save.
					setResult(100);
					Toast.makeText(SelfEditInfomationActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onFail(String failResult) {
					Toast.makeText(SelfEditInfomationActivity.this,"保存失败，请重新保存。",Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_name: {
				String name = tv_name.getText().toString();
				// The current text is used both as the hint and as the prefill. Because
				// alwaysCallInputCallback makes onInput run on every keystroke, the label and the
				// form change while the user types, so dismissing the dialog keeps what was typed.
				new MaterialDialog.Builder(this)
						.content("请输入您的真实姓名！")
						.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
						.positiveText("确定")
						.alwaysCallInputCallback()
						.input(name, name, false, new MaterialDialog.InputCallback() {
							@Override
							public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
								// Trimming makes a whitespace-only entry count as empty, which
								// disables OK and leaves the form untouched.
								if(input.toString().trim().equalsIgnoreCase("")){
									dialog.setContent("真实姓名不能为空！");
									dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
								}else{
									dialog.setContent("请输入您的真实姓名！");
									tv_name.setText(input);
									userInfo.setRealName(input.toString());//设置用户名
									dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
								}
							}
						}).show();
			}
				break;
			case R.id.rl_back:
				finish();
				break;
			case R.id.self_avatar:
				getImageFromAlbum(R.id.self_avatar);
				break;
			case R.id.iv_bgiamge:
				getImageFromAlbum(R.id.iv_bgiamge);
				break;
			case R.id.tv_nichen:
			{
				String text = tv_nichen.getText().toString();
				// Works the same way as the real-name dialog, but writes the nickname into
				// tv_nichen and into the form's display name.
				new MaterialDialog.Builder(this)
						.content("请输入您的昵称！")
						.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
						.positiveText("确定")
						.alwaysCallInputCallback()
						.input(text, text, false, new MaterialDialog.InputCallback() {
							@Override
							public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
								if(input.toString().trim().equalsIgnoreCase("")){
									dialog.setContent("昵称不能为空！");
									dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
								}else{
									dialog.setContent("请输入您的昵称！");
									tv_nichen.setText(input);
									userInfo.setDisplay_name(input.toString());//设置用户名
									dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
								}
							}
						}).show();
			}
				break;
			case R.id.tv_show_dialog:
			{
				new MaterialDialog.Builder(this)
						.content("请选择您的性别！")
						.items(R.array.sex)
						.itemsCallbackSingleChoice(userInfo.getGender(), new MaterialDialog.ListCallbackSingleChoice() {
							@Override
							public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
								userInfo.setGender(which);
								tv_show_dialog.setText(text);
								return true;
							}
						})
						.positiveText("确定")
						.show();
			}
				break;
			case R.id.tv_birthday:
				//生日日期选择器
				if(dialog == null){
					//初始化日历控件
					Date date = userInfo.getBirthday();
					// Starts from the form's birthday. If the form has none, it starts from today.
					calendar = Calendar.getInstance();
					if (date != null){
						calendar.setTime(date);
					}
					dialog = new android.app.DatePickerDialog(context, R.style.AppTheme_Dialog, new android.app.DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year, int month, int day) {
							int mYear = year;
							int mMonth = month;
							int mDay = day;
							calendar.set(mYear,mMonth,mDay);
							// DatePicker months are 0-based, so 1 is added, and month and day are
							// padded to two digits; year 1990, month 2, day 5 gives "1990-03-05".
							tv_birthday.setText(mYear + "-" + (mMonth + 1 < 10 ? "0" + (mMonth + 1) : mMonth + 1) + "-" + (mDay < 10 ? "0" + mDay : mDay));
							userInfo.setBirthday(calendar.getTime());
						}
					},calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
				}
				dialog.show();
				break;
			default:
				break;
		}
	}
	/*获取相册的照片*/
	protected void getImageFromAlbum(int viewId){
		Intent intent=new Intent(Intent.ACTION_PICK);//跳转到相册的意图
		intent.setType("image/*");//图片
		// Any view id other than the avatar falls through to the background request code.
		int  temp = viewId == R.id.self_avatar ? RESULT_IMAGE_AVATAR : RESULT_IMAGE_BG;
		startActivityForResult(intent,temp);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles the pick only when the user confirmed it and an Intent with data came back. A
		// cancelled pick does nothing.
		if(requestCode == RESULT_IMAGE_AVATAR && resultCode == RESULT_OK && null != data){
			//获取用户选择的图片路径
			Uri selectedImage = data.getData();
			String picturePath = picturePath(selectedImage);
			if (picturePath == null) {
				return;
			}

			// Decoded in full before the upload starts, and shown only after the upload has been
			// queued.
			Bitmap bitmap = decodeSampledBitmap(picturePath);

			//上传用户头像
			try {
				// The upload runs asynchronously, and the form's avatar URL changes only in
				// onSuccess. A save tapped before the callback arrives still sends the previous
				// avatar.
				PutObject.getInstance().asyncPutObjectFromLocalFile(picturePath, new OnPushWithDataListener() {
					@Override
					public void onSuccess(String imageurl) {
						userInfo.setAvatar(imageurl);
						ToastUtils.show(context, "用户图像上传成功",Toast.LENGTH_SHORT);
					}

					@Override
					public void onFail(String object) {
						ToastUtils.show(context, "用户图像上传失败",Toast.LENGTH_SHORT);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

			self_avatar.setImageBitmap(bitmap);
		}
		if(requestCode == RESULT_IMAGE_BG && resultCode == RESULT_OK && null != data){
			//获取用户选择的图片路径
			Uri selectedImage = data.getData();
			String picturePath = picturePath(selectedImage);
			if (picturePath == null) {
				return;
			}

			//上传用户背景图

			try {
				// Same flow as the avatar, but a successful upload updates the cover URL without
				// showing a toast.
				PutObject.getInstance().asyncPutObjectFromLocalFile(picturePath, new OnPushWithDataListener() {
					@Override
					public void onSuccess(String imageurl) {
						userInfo.setUserCover(imageurl);
					}

					@Override
					public void onFail(String object) {
						ToastUtils.show(context, "用户图像上传 失败",Toast.LENGTH_SHORT);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

			iv_bgiamge.setImageBitmap(decodeSampledBitmap(picturePath));
		}
	}

	/**
	 * The file path of a picked picture, or null, with a toast, when the picker gives none.
	 */
	private String picturePath(Uri selectedImage) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		// Asks the content resolver for the DATA column, which holds the file path. The query may
		// return a null cursor, and the cursor is closed once it has been read.
		Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
		String picturePath = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				// getColumnIndex returns -1 when the provider has no such column. In that case the
				// path stays null and the caller stops.
				if (columnIndex >= 0) {
					picturePath = cursor.getString(columnIndex);
				}
			}
			cursor.close();
		}
		if (picturePath == null) {
			ToastUtils.show(context, "无法读取所选图片", Toast.LENGTH_SHORT);
		}
		return picturePath;
	}

	private Bitmap decodeSampledBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the image dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The sample size doubles while halving again would still leave the long side at or above
		// the larger screen dimension. For a 4000 px image on a 1920 px screen: 4000/2 = 2000 is
		// at least 1920, so the size becomes 2; 4000/4 = 1000 is below 1920, so it stops. The
		// result is a decode of about 2000 px.
		int reqSize = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		int inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / (inSampleSize * 2) >= reqSize) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	private void showDialog(){
		new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("你还有未保存的资料，请先保存！")
				.setNegativeButton("不保存", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
						Intent intent = new Intent(SelfEditInfomationActivity.this, BlendLoginActivity.class);
						startActivity(intent);
						SharePreferencesUtils.setBoolean(SelfEditInfomationActivity.this, "loginStatus", false);//设置为未登录
					}
				})
				.setPositiveButton("保存", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						try {
							postUserDate();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				})
				.create().show();
	}


}
