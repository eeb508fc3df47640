/*
 * List adapter for cities sorted by initial. Each row reuses the country-chooser item layout with
 * its code column hidden. getPositionForSection finds the first row of a letter, and getView shows
 * that letter as a header only on that row. updateListView swaps in a new list, for example a
 * filtered one.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.model.city.City;

import java.util.List;

/**
 * 城市列表, sorted by initial: the first row of each letter shows the letter as a section header.
 */
public class SortAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null. getCount then reports no rows.
     */
    private List<City.CityEntity> list;

    public SortAdapter(Context context, List<City.CityEntity> list) {
        this.context = context;
        this.list = list;
    }

    /** Shows a new (for example filtered) list. */
    public void updateListView(List<City.CityEntity> list) {
        // Keeps the given list itself, without copying it.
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
        City.CityEntity entity = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.countrychoose_listview_item, parent, false);
            // Hidden only at inflation; recycled rows keep it hidden.
            convertView.findViewById(R.id.country_code).setVisibility(View.GONE);
        }
        TextView letter = (TextView) convertView.findViewById(R.id.country_catalog);
        // Each row's sortLetters must be non-empty. For example, with rows A, A, B: row 2 is the
        // first B and gets a header, while row 1 maps back to row 0 and shows none.
        if (position == getPositionForSection(entity.sortLetters.charAt(0))) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(entity.sortLetters);
        } else {
            letter.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.country_name)).setText(entity.city);
        return convertView;
    }

    /** The first row whose sortLetters start with the section character, or -1 if none does. */
    public int getPositionForSection(int section) {
        // A linear scan from the top, run once for every row that getView binds.
        for (int i = 0; i < getCount(); i++) {
            // The row's letter is uppercased before the comparison, so a match needs section to be
            // the uppercase character code.
            if (list.get(i).sortLetters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
