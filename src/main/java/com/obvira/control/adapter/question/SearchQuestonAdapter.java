/*
 * Lists saved question-search strings, each row with a delete icon. Deleting changes both the
 * in-memory list and the "QUESTIONSEARCHKEY" string in the "recod" preferences file. When only one
 * entry is left, the stored history is cleared and the activity is told to show its placeholder.
 */
package com.obvira.control.adapter.question;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.activity.answer.SearchQuestionActivity;

import java.util.List;

public class SearchQuestonAdapter extends BaseAdapter {

    private SearchQuestionActivity context;
    private List<String> recordList;


    public SearchQuestonAdapter(SearchQuestionActivity context, List<String> notifyData) {
        super();

        // The caller's list is kept by reference, so removals below change that same list object.
        this.recordList = notifyData;
        this.context = context;

    }

    @Override
    public int getCount() {
        // The list must not be null; there is no null check here.
        return recordList.size();
    }

    @Override
    public String getItem(int position) {

        return recordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.searchquestion_list_record_item, null);

            viewHolder.tvtitle = (TextView) convertView.findViewById(R.id.tv_item);
            viewHolder.clearhistory = (ImageView) convertView.findViewById(R.id.clearhistory);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.tvtitle.setText(recordList.get(position));

        // Rebound on every bind so the handler captures this row's position.
        viewHolder.clearhistory.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // With one entry left, the stored string is blanked and the placeholder is shown;
                // the in-memory list itself is left unchanged in this branch.
                if (recordList.size() == 1) {
                    removeTextAll();
                    context.showPlaceHolderLaout();

                } else {
                    String text = recordList.get(position);
                    // List.remove(Object) drops only the first equal entry, while removeTextfromSP
                    // drops every equal entry. With ["a","b","a"], tapping the third row removes
                    // the first "a" here and both from storage.
                    recordList.remove(text);
                    removeTextfromSP(text);
                    notifyDataSetChanged();
                }

            }
        });

        return convertView;
    }

    public class ViewHolder {
        public TextView tvtitle;
        public ImageView clearhistory;
    }

    private void removeTextfromSP(String text) {

        SharedPreferences sp = context.getSharedPreferences("recod", Context.MODE_PRIVATE);

        // An empty default splits into one empty piece, which the loop skips, so the result is
        // written back as "".
        String result = sp.getString("QUESTIONSEARCHKEY", "");

        // Entries are stored as text followed by "|". The string is split as the screen reads it,
        // and every whole entry equal to the text is left out.
        StringBuilder kept = new StringBuilder();
        // Example: "a|b|a|" with text "a" keeps only "b", giving "b|".
        for (String entry : result.split("\\|")) {
            if (!entry.isEmpty() && !entry.equals(text)) {
                kept.append(entry).append("|");
            }
        }
        result = kept.toString();

        // commit writes synchronously, so the history is saved before the list is redrawn.
        sp.edit().putString("QUESTIONSEARCHKEY", result).commit();
    }

    /**
     * Blanks the stored history by writing an empty string; the key stays present.
     */
    public void removeTextAll() {
        SharedPreferences sp = context.getSharedPreferences("recod", Context.MODE_PRIVATE);
        sp.edit().putString("QUESTIONSEARCHKEY", "").commit();
    }
}
