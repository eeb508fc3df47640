/*
 * Shows a full-screen popup listing subject categories fetched with TeachRequest, highlights the
 * code given through setchoosecode, and reports the tapped category's code to a
 * SubjectwindowInterface before closing itself. The constructor inflates the layout first and then
 * starts the request. The request's success callback parses the JSON into Category, builds the
 * adapter and wires item clicks, and tapping the layout's root view also dismisses the popup.
 */
package com.obvira.control.popupwindow.teach;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obvira.R;
import com.obvira.control.adapter.teach.PopupWindowCategoryAdapter;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.activities.Category;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.httpservice.TeachRequest;

public class TeachSubjectPopupWindow extends PopupWindow {
    /**
     * Code to mark as chosen; it is handed to the adapter only when the category response is
     * handled, so set it before that point for the mark to show.
     */
    private String code;

    public void setchoosecode(String code) {

        this.code = code;
    }

    /**
     * 活动分类PopupWindow回调接口
     */
    public interface SubjectwindowInterface {
        public void subjectOnClickListener(String code);
    }

    private Context context;
    private SubjectwindowInterface interfaces;
    private ListView listview;
    private PopupWindowCategoryAdapter adapter;

    public TeachSubjectPopupWindow(Context context, SubjectwindowInterface interfaces) {
        super(context);
        this.context = context;
        this.interfaces = interfaces;
        // initView must run before initData because the success callback sets the adapter on
        // listview, which initView creates.
        initView();
        initData();
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fully transparent background, so only the inflated layout's own drawing shows over the
        // full-screen window.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOutsideTouchable(false);
        this.setTouchable(true);
    }

    private void initData() {
        TeachRequest.requestSubjectCATEGORY(new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                Category category = JsonUtils.fromJsonToEntity(result, Category.class);
                adapter = new PopupWindowCategoryAdapter(context, category.data);
                adapter.setChooseCode(code);
                listview.setAdapter(adapter);
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Category.CategoryActivityData data = (Category.CategoryActivityData) adapter.getItem(position);

                        // Moves the adapter's selection to the tapped item; assumes every item has
                        // a non-null code, since equals is called on it.
                        adapter.setChooseCode(data.code);
                        // The item coded "allkaike" is reported as an empty string; any other item
                        // passes its own code.
                        if (data.code.equals("allkaike")) {

                            interfaces.subjectOnClickListener("");
                        } else {
                            interfaces.subjectOnClickListener(data.code);
                        }

                        dismiss();
                    }
                });
            }

            @Override
            public void onFail(String failResult) {
            }


        });
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindow_teach_subject, null);
        listview = (ListView) view.findViewById(R.id.subject_lsit);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(view);


    }

}
