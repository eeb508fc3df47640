package com.obvira.control.adapter.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.model.login.CountryEntity;

import java.util.List;

/**
 * 国家区号列表: the first row of each letter shows the letter as a section header. Tapping a row
 * returns it to the caller as the chooser's header rows do: result 1 with the "CountryEntity"
 * extra, then the chooser (the context) finishes.
 */
public class CountryChooseAdapter extends BaseAdapter {
    private Context context;
    private List<CountryEntity> list;
    /** Chinese names when true, English names otherwise. */
    private boolean isChinese;

    public CountryChooseAdapter(Context context, List<CountryEntity> list, boolean isChinese) {
        this.context = context;
        this.list = list;
        this.isChinese = isChinese;
    }

    /** Shows a new (for example filtered) list. */
    public void updateListView(List<CountryEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CountryEntity entity = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.countrychoose_listview_item, parent, false);
            viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.country_catalog);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.country_name);
            viewHolder.tvCode = (TextView) convertView.findViewById(R.id.country_code);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The letter header shows only on the first row of its letter.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(entity.sortLetters);
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.tvName.setText(isChinese ? entity.getCountry_name_cn() : entity.getCountry_name_en());
        viewHolder.tvCode.setText("+" + entity.getCountry_code());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("CountryEntity", entity);
                Activity activity = (Activity) context;
                activity.setResult(1, intent);
                activity.finish();
            }
        });
        return convertView;
    }

    /** The first character of the row's sortLetters. */
    private int getSectionForPosition(int position) {
        return list.get(position).sortLetters.charAt(0);
    }

    /** The first row whose sortLetters start with the section character, or -1 if none does. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            char first = list.get(i).sortLetters.toUpperCase().charAt(0);
            if (first == section) {
                return i;
            }
        }
        return -1;
    }

    private static class ViewHolder {
        TextView tvLetter;
        TextView tvName;
        TextView tvCode;
    }
}
