/*
 * Lists suggestion entries given through setList, showing each title plus an icon whose visibility
 * and tap action both follow the entry's intent status. Status 1 opens the activity listing, 2
 * opens the course listing with a request URL built from the subject endpoint, 3 opens a web view
 * on a fixed consulting page, and 0 or any other value does nothing on tap. The list is kept by
 * reference rather than copied, so the caller can change it and call setList again to refresh.
 */
package com.obvira.control.adapter.apply;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.activity.activities.MoreActivitiesActivity;
import com.obvira.control.activity.common.WebViewActivity;
import com.obvira.control.activity.teach.MoreSubjectActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.model.apply.BondaySuggestEntity;
import com.obvira.tool.utils.StringUtils;

import java.util.ArrayList;

public class ApplyMainSuggestListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BondaySuggestEntity> suggestEntityArrayList;
    public void setList(ArrayList<BondaySuggestEntity> list){
        this.suggestEntityArrayList=list;
        // Redraws any attached list view at once; passing null makes getCount return 0.
        notifyDataSetChanged();
    }
    public ApplyMainSuggestListAdapter(Context context){
        this.context=context;
    }

    @Override
    public int getCount() {
        return suggestEntityArrayList!=null?suggestEntityArrayList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.applyfragment_suggestlist_item,null);
            viewHolder.suggest_text=(TextView)convertView.findViewById(R.id.suggest_item_text);
            viewHolder.suggest_image=(ImageView)convertView.findViewById(R.id.suggest_item_image);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // Declared final so the click listener built below keeps this position's entry even after
        // the row view is later reused.
        final BondaySuggestEntity entity= suggestEntityArrayList.get(position);
        viewHolder.suggest_text.setText(entity.getTitle());
        // Status 0 marks an entry with no destination, so its icon is hidden; every other value
        // shows it.
        if(entity.getIntentStatus()==0){
            viewHolder.suggest_image.setVisibility(View.GONE);
        }else {
            viewHolder.suggest_image.setVisibility(View.VISIBLE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                String url ;
                switch (entity.getIntentStatus()){
                    case 1:
                        intent=new Intent(context,MoreActivitiesActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("title", "活动更多");
                        context.startActivity(intent);
                        break;
                    case 2:
                        intent=new Intent(context,MoreSubjectActivity.class);
                        intent.putExtra("title", "全部课程");
                        // The endpoint gets a trailing & before StringUtils.GetRequestUrl builds
                        // the address, which the next screen receives as the url extra.
                        url= StringUtils.GetRequestUrl(HttpContants.MORESUBJECT + "&");
                        intent.putExtra("url",url);
                        context.startActivity(intent);
                        break;
                    case 3:
                        intent=new Intent(context,WebViewActivity.class);
                        // The consulting page address travels under the CommonURL extra key.
                        intent.putExtra("CommonURL", "http://consult.example");
                        context.startActivity(intent);
                        break;
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        TextView suggest_text;
        ImageView suggest_image;
    }
}
