/*
 * Shows a full-screen popup that displays one of two lists, types or levels, through a single
 * shared adapter. checkList picks which list appears and restores its checked row. The constructor
 * registers with EventBus and starts HttpService.requestChannelReadGroupType. The reply comes back
 * as a ReadGroupType event, and onEventMainThread rebuilds both lists behind their fixed
 * select-all entry. Each tap stores the choice for the list on screen, reports both current
 * choices and closes the popup. The owner must call ondismiss to unregister from EventBus.
 */
package com.obvira.control.popupwindow.channel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obvira.R;
import com.obvira.control.adapter.ReadGroupPopupWindowAdapter;
import com.obvira.model.channel.ReadGroupSimple;
import com.obvira.model.channel.ReadGroupType;
import com.obvira.model.common.Article_type;
import com.obvira.model.common.Level;
import com.obvira.widget.httpservice.HttpService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ReadGroupPopupWindow extends PopupWindow  {
	private ListView listview;
	private ReadGroupPopupWindowAdapter adapter;
	/**
	 * Set only by checkList. It decides which of the two selections a tap updates.
	 */
	private boolean istype;
	/**
	 * Checked rows are kept for each list, so switching lists restores the right one. Row 0 is the
	 * select-all entry.
	 */
	private int typeposition=0;
	private int levelposition=0;
	/**
	 * Both start as the select-all entries, and both are reported on every tap even though only
	 * one changes.
	 */
	private ReadGroupSimple readTypesimple;
	private ReadGroupSimple readlevelsimple;
	private  ArrayList<ReadGroupSimple> readType=new ArrayList<>();
	private ArrayList<ReadGroupSimple> readlevel=new ArrayList<>();

	public ReadGroupPopupWindow(Context context, PopupwindowInterface popinterface) {
		super(context);
		// Needed for onEventMainThread to receive the server reply. It is undone only by
		// ondismiss.
		EventBus.getDefault().register(this);
		LayoutInflater layoutInflater= (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.readgroup_popupwindow, null);
		// Taps that reach the root view, not an item row, close the popup.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		listview = (ListView) view.findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (istype){
					typeposition=position;
					readTypesimple= (ReadGroupSimple) adapter.getItem(position);
				}else {
                    levelposition=position;
					readlevelsimple = (ReadGroupSimple) adapter.getItem(position);
				}
				// For example, picking type row 2 reports that type together with the earlier
				// level choice, or level select-all if none was made.
				popinterface.popupWindowListItemOnClickListener(readTypesimple,readlevelsimple);
				dismiss();
			}
		});
		adapter = new ReadGroupPopupWindowAdapter(context);
		listview.setAdapter(adapter);

		this.setContentView(view);
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		// ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setOutsideTouchable(false);
		// The type select-all entry has id "" and the level one has id "0". Both sit at index 0,
		// which the refresh keeps.
		readTypesimple=new ReadGroupSimple();
		readTypesimple.setId("");
		readTypesimple.setName("全选");
		readType.add(readTypesimple);
		readlevelsimple=new ReadGroupSimple();
		readlevelsimple.setId("0");
		readlevelsimple.setName("全选");
		readlevel.add(readlevelsimple);
		// The result arrives asynchronously as an EventBus event, not as a return value.
		HttpService.requestChannelReadGroupType();
	}

	public boolean isIstype() {
		return istype;
	}

	public interface PopupwindowInterface {
		void popupWindowListItemOnClickListener(ReadGroupSimple typesimple, ReadGroupSimple levelSimple);
	}

	/**
	 * The adapter is given a list only here, so call this before showing the popup.
	 */
	public void checkList(boolean istype){
		this.istype=istype;
		if (istype){
			adapter.setCheckpostion(typeposition);
			adapter.setList(readType);
		}else {
			adapter.setCheckpostion(levelposition);
			adapter.setList(readlevel);
		}
	}
	/**
	 * Not an override of PopupWindow.onDismiss. The owner must call it, or the registration made
	 * in the constructor stays.
	 */
	public void ondismiss(){
		EventBus.getDefault().unregister(this);
	}
    /**
     * Puts server data after the select-all entries, in place of any earlier answer: an answer to
     * a closed screen's request may reach this popup too. The server's level list fills the type
     * list, and the article_type names fill levels 1 to 5.
     */
    public void onEventMainThread(ReadGroupType readGroupType){
		Log.i("ReadGrouptype","获取的数据为：");
		// subList(1, size).clear() removes everything after index 0. With only the select-all
		// entry present, the range is empty and nothing is removed.
		readType.subList(1, readType.size()).clear();
		readlevel.subList(1, readlevel.size()).clear();

		ArrayList<Level> levelist = readGroupType.data.level;
		for (int i=0;i<levelist.size();i++){
			ReadGroupSimple entity=new ReadGroupSimple();
			entity.setId(levelist.get(i).id);
			entity.setName(levelist.get(i).cnName);
			readType.add(entity);
		}

		Article_type artictype=readGroupType.data.article_type;
		// Builds exactly five level entries with ids "1" to "5". For example, i = 3 gives id "3"
		// and the name "Lv.3  " followed by artictype.three, with two spaces.
		for (int i=1;i<6;i++){
			ReadGroupSimple entitysss=new ReadGroupSimple();
			entitysss.setId(i+"");
			switch (i){
				case 1:
					entitysss.setName("Lv.1  "+artictype.one);
					break;
				case 2:
					entitysss.setName("Lv.2  "+artictype.two);
					break;
					case 3:
						entitysss.setName("Lv.3  "+artictype.three);
					break;
					case 4:
						entitysss.setName("Lv.4  "+artictype.forr);
					break;
					case 5:
						entitysss.setName("Lv.5  "+artictype.five);
					break;
			}
			readlevel.add(entitysss);
		}
	}

}
