/*
 * Queries the media store once, shows every image path in a grid with a checkbox, and keeps the
 * picks in selectedPaths. The item-click listener, the grid adapter and the confirm button all
 * read and write the two path lists. Each tap redraws the grid and the 完成(n/max) counter.
 * Confirming wraps the picks as ImageItems and hands them back.
 */
package com.obvira.control.activity.image;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvira.R;
import com.obvira.control.activity.channel.EditShareActivity;
import com.obvira.model.image.ImageItem;
import com.obvira.tool.utils.ImageDisplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图: lists the device's pictures and lets the user pick up to "can_add_image_size" of
 * them. Confirming brings EditShareActivity back to the top with the picks under "image_list".
 */
public class ImageBucketChooseActivity extends Activity {

    /** A share holds at most 9 pictures. */
    private static final int MAX_IMAGE_SIZE = 9;

    /**
     * Grid position i shows imagePaths.get(i). It is filled once by loadImages before the adapter
     * exists.
     */
    private List<String> imagePaths = new ArrayList<String>();
    /**
     * Picks in tap order, which is also the order they are handed back.
     */
    private List<String> selectedPaths = new ArrayList<String>();
    /**
     * How many more pictures the caller accepts, not the share-wide total.
     */
    private int canAddSize;
    private TextView confirmTv;
    private ImageGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_bucket_choose);
        // For example, a caller that already holds 6 pictures can pass 3. Without the extra, up to
        // 9 may be picked.
        canAddSize = getIntent().getIntExtra("can_add_image_size", MAX_IMAGE_SIZE);
        loadImages();

        confirmTv = (TextView) findViewById(R.id.image_choose_confirm);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToEditShare();
            }
        });
        // Starts as 完成(0/3) when canAddSize is 3.
        updateConfirmText();

        GridView gridView = (GridView) findViewById(R.id.image_choose_gridview);
        adapter = new ImageGridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = imagePaths.get(position);
                // A second tap on a picked image unpicks it. remove(path) takes the String
                // overload, so it removes by equality, not by index.
                if (selectedPaths.contains(path)) {
                    selectedPaths.remove(path);
                } else if (selectedPaths.size() >= canAddSize) {
                    Toast.makeText(ImageBucketChooseActivity.this, "最多选择" + MAX_IMAGE_SIZE + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    selectedPaths.add(path);
                }
                updateConfirmText();
                // Redraws the visible cells so each checkbox follows selectedPaths again.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** Reads the file paths of all pictures in the media store, newest first. */
    private void loadImages() {
        // The DATA column holds each picture's file path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                imagePaths.add(cursor.getString(0));
            }
            cursor.close();
        }
    }

    private void updateConfirmText() {
        confirmTv.setText("完成(" + selectedPaths.size() + "/" + canAddSize + ")");
    }

    /**
     * EditShareActivity is already on the stack: CLEAR_TOP with SINGLE_TOP delivers the picks to
     * its onNewIntent, which appends them to the pictures it already holds.
     */
    private void returnToEditShare() {
        // Each pick becomes an ImageItem that carries only its source path.
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        for (String path : selectedPaths) {
            ImageItem item = new ImageItem();
            item.setSourcePath(path);
            items.add(item);
        }
        Intent intent = new Intent(this, EditShareActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("image_list", (Serializable) items);
        startActivity(intent);
        // Finishes so the chooser does not stay under EditShareActivity.
        finish();
    }

    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated only for a new cell. Recycled cells keep their views, and the lines
                // below reset their content.
                convertView = View.inflate(ImageBucketChooseActivity.this, R.layout.image_choose_grid_item, null);
            }
            ImageView imageIv = (ImageView) convertView.findViewById(R.id.image_choose_item_image);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.image_choose_item_check);
            String path = imagePaths.get(position);
            ImageDisplayer.getInstance(ImageBucketChooseActivity.this).displayBmp(imageIv, null, path);
            // Set on every bind, because a recycled cell would otherwise keep the previous image's
            // check state.
            checkBox.setChecked(selectedPaths.contains(path));
            return convertView;
        }
    }
}
