/*
 * Composes a post of text plus up to nine pictures and sends it. Pictures come from the camera,
 * returned through onActivityResult, or from the bucket chooser, which comes back with an
 * "image_list" extra through onNewIntent; both grow mDataList, which the grid adapter shows. The
 * draft list is saved as JSON in shared preferences on pause and on state save, and read back
 * before the extra is merged, so it survives a rebuilt screen. Sending uploads the files first,
 * then posts the text and uploaded paths to the server and closes on success.
 */
package com.obvira.control.activity.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvira.R;
import com.obvira.control.activity.image.ImageBucketChooseActivity;
import com.obvira.control.activity.image.ImageZoomActivity;
import com.obvira.control.adapter.ChoosePictureAdapter;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.model.form.JsonRequestBody;
import com.obvira.model.image.ImageItem;
import com.obvira.model.share.ShareBondayEntity;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.oss.PutObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.ByteArrayEntity;

public class EditShareActivity extends Activity {

	/**
	 * Request code for the camera intent, matched in onActivityResult.
	 */
	private static final int TAKE_PICTURE = 0x000000;
	private EditText editText;
	

	/**
	 * 用来存储图片的选中情况
	 */
	public List<ImageItem> mDataList = new ArrayList<ImageItem>();
	private GridView mGridView;
	private TextView sendTv;
	
	private ChoosePictureAdapter mAdapter;

	/**
	 * Path of the file the camera was told to write; set by takePhoto and read when its result
	 * arrives.
	 */
	private String path = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_edit_share);

		// initData must run before initView: restoring from preferences replaces mDataList with a
		// new list, and the adapter keeps the list it is built with.
		initData();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the grid after a camera result, since onActivityResult runs before onResume
		// and adds to the list without notifying.
		notifyDataChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
		saveTempToPref();
	}

	private void initData() {
		updateList();
	}

	public void initView() {
		editText = (EditText) findViewById(R.id.edit_share_EditText);
		((TextView) findViewById(R.id.title)).setText("");
		mGridView = (GridView) findViewById(R.id.gridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new ChoosePictureAdapter(this, mDataList);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A position equal to the picture count is the cell past the last picture and
				// opens the picker popup; a lower position opens the zoom view on the whole list
				// at that index.
				if (position == getDataSize()) {
					new PopupWindows(EditShareActivity.this, mGridView);
				} else {
					Intent intent = new Intent(EditShareActivity.this,ImageZoomActivity.class);
					intent.putExtra("image_list", (Serializable) mDataList);
					intent.putExtra("current_img_position", position);
					EditShareActivity.this.startActivity(intent);
				}
			}
		});
		
		sendTv = (TextView) findViewById(R.id.action);
		sendTv.setText("发送");
		sendTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The saved draft is dropped before upload, though a later onPause writes the
				// current list back.
				removeTempFromPref();
				PostImageRequest();
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveTempToPref();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// updateList can swap in a new list object, so the adapter is handed the current one
		// again.
		updateList();
		mAdapter.SetList(mDataList);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen rebuilt after a rotation reads the saved pictures back, so only a finished
		// screen drops them.
		if (isFinishing()) {
			removeTempFromPref();
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// -1 is RESULT_OK; a cancelled shot or a list already holding nine adds nothing,
			// otherwise the file path set by takePhoto becomes the new item.
			if (mDataList.size() < 9 && resultCode == -1) {
			 	if (!TextUtils.isEmpty(path)) {
					ImageItem item = new ImageItem();
					item.setSourcePath(path);
					mDataList.add(item);
				}
			}
			break;
		}
	}


	private void updateList() {
		// Restores the saved draft first, then appends any pictures passed in the intent; for
		// example two saved pictures plus three chosen ones give five.
		getTempFromPref();
		@SuppressWarnings("unchecked")
		List<ImageItem> incomingDataList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
		if (incomingDataList != null) {
			mDataList.addAll(incomingDataList);
		}

	}

	private void saveTempToPref() {
		SharedPreferences sp = getSharedPreferences("myApp", Context.MODE_PRIVATE);
		String prefStr = new Gson().toJson(mDataList);
		// commit writes before returning, so the draft is stored before the screen goes away.
		sp.edit().putString("pref_temp_images", prefStr).commit();
	}

	private void getTempFromPref() {
		SharedPreferences sp = getSharedPreferences("myApp", Context.MODE_PRIVATE);
		String prefStr = sp.getString("pref_temp_images", null);
		// A missing or empty entry keeps the current list as it is.
		if (!TextUtils.isEmpty(prefStr)) {
			List<ImageItem> tempImages = new Gson().fromJson(prefStr, new TypeToken<ArrayList<ImageItem>>() {
			}.getType());
			mDataList = tempImages;
		}
	}

	private void removeTempFromPref() {
		SharedPreferences sp = getSharedPreferences("myApp", Context.MODE_PRIVATE);
		sp.edit().remove("pref_temp_images").commit();
	}


	private int getDataSize() {
		// Treats a null list as empty; the grid click compares positions against this count.
		return mDataList == null ? 0 : mDataList.size();
	}


	/**
	 * 计算可用图片数量
	 */
	private int getAvailableSize() {
		// Slots left under the nine-picture cap, passed to the album chooser; for example 7
		// pictures leave 2, and more than 9 clamp to 0.
		int availSize = 9 - mDataList.size();
		if (availSize < 0)
			availSize = 0;
		return availSize;
	}

	/**
	 * Full-screen popup at the bottom of the parent with camera, album and cancel buttons; each
	 * button dismisses it after acting.
	 */
	public class PopupWindows extends PopupWindow {

		@SuppressWarnings("deprecation")
		public PopupWindows(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.edit_share_popupwindow, null);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_popup);
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					takePhoto();
					dismiss();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(EditShareActivity.this,ImageBucketChooseActivity.class); 
					intent.putExtra("can_add_image_size", getAvailableSize()); 
					startActivity(intent); 
					dismiss();
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}

	}
	
	public String getString(String s) {
		String path = null;
		if (s == null) {
			path = "";
		} else {
			for (int i = s.length() - 1; i > 0; i--) {
				s.charAt(i);
			}
		}
		return path;
	}


	public void takePhoto() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 创建一个名为myimage的文件夹用于存储拍照后的图片
		File vFile = new File(Environment.getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
		// Creates the myimage directory when needed, or deletes a file already at this timestamped
		// name so the camera writes a fresh one.
		if (!vFile.exists()) {
			File vDirPath = vFile.getParentFile();
			vDirPath.mkdirs();
		} else {
			if (vFile.exists()) {
				vFile.delete();
			}
		}
		// Stored so onActivityResult can add this file once the camera returns.
		path = vFile.getPath();
		Uri cameraUri = Uri.fromFile(vFile);
		// EXTRA_OUTPUT makes the camera save the full image to this file rather than return a
		// thumbnail.
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	private void notifyDataChanged() {
		mAdapter.notifyDataSetChanged();
	}
	
	private void PostImageRequest() {
		ArrayList<String> filepathList = new ArrayList<String>();
		// Files are uploaded in the same order as the grid.
		for (ImageItem imageItem : mDataList) {
			filepathList.add(imageItem.getSourcePath());
		}
		final PutObject putobject = new PutObject();
		putobject.asyncPutObjectFromListFile(filepathList, new OnPushDataListener() {
			@Override
			public void onSuccess() {
				try {
					// Posts the paths reported by the uploader; any exception here is only
					// printed, with no message to the user.
					postPicPathToServer(putobject.getAliyunpathList());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFail() {
				Toast.makeText(EditShareActivity.this, "上传图片失败", Toast.LENGTH_LONG).show();
			}
		});
		
	}

	private void postPicPathToServer(ArrayList<String> imageList) throws Exception {
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		// The body is the JSON of a JsonRequestBody wrapping the post entity, sent as UTF-8 bytes
		// with the stored bearer token.
		params.addHeader("Content-type", "application/json;charset=UTF-8");
		params.addHeader("Authorization", "Bearer " + HttpContants.TOKEN);
		Gson gson = JsonUtils.getGson();
		JsonRequestBody<ShareBondayEntity> commnetFormBody = new JsonRequestBody<ShareBondayEntity>();
		ShareBondayEntity sharebondayentity = new ShareBondayEntity();
		sharebondayentity.setContent(editText.getText().toString());
		sharebondayentity.setTag("post_dynamics");
		sharebondayentity.setImageUrls(imageList);
		commnetFormBody.setData(sharebondayentity);
		String data = gson.toJson(commnetFormBody);
		params.setBodyEntity(new ByteArrayEntity(data.getBytes("UTF-8")));
		String posturl = StringUtils.GetRequestUrl("/api/posts/postadd/v2");
		utils.send(HttpRequest.HttpMethod.POST, posturl,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String info) {
						Toast.makeText(EditShareActivity.this, "分享失败", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						Toast.makeText(EditShareActivity.this, "成功分享", Toast.LENGTH_LONG).show();
						// Only a successful post closes the screen; a failure shows a message and
						// keeps the screen open for another try.
						EditShareActivity.this.finish();
					}
				});
	}


}
