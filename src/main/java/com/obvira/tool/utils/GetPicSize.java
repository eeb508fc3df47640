/*
 * Reads the pixel dimensions of an image at a URL without decoding its pixels, on an AsyncTask
 * background thread. Callers construct it with a URL, call LoadImage, and later read the static
 * height and width, which all instances share. Nothing signals completion and onPostExecute is
 * empty, so until the decode ends the fields hold 0 or the previous image's size.
 */
package com.obvira.tool.utils;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetPicSize {
	public static int height = 0;
	public static int width = 0;
	private String path;

	public GetPicSize(String path) {
		this.path = path;
	}

	public void LoadImage() {
		// 调用AsyncTask异步下载图片
		new DownloadImageTask().execute(path);
	}

	// 使用AsyncTask异步下载图片
	private class DownloadImageTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return loadImageFromNetwork(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
		}
	}

	/**
	 * @功能说明 获取网络上图片实际宽高
	 * @param path
	 * @return
	 */
	private String loadImageFromNetwork(String path) {
		// Becomes "" on success and stays null on any failure; doInBackground passes it to
		// onPostExecute.
		String loadState = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			is = conn.getInputStream();
			BitmapFactory.Options option = new BitmapFactory.Options();
			// With inJustDecodeBounds, decodeStream returns no bitmap and only fills outWidth and
			// outHeight, which are -1 if the stream cannot be decoded.
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, option);
			height = option.outHeight;
			width = option.outWidth;
			loadState = "";
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return loadState;
	}
}
