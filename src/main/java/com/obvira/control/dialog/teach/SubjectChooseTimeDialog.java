/*
 * Shows a bottom-anchored dialog where the user picks a session or series of a subject and then
 * signs up. The constructor only stores the subject detail and its price list; onCreate builds the
 * views, fills them and wires the click listeners. Series subjects use a menu list beside a second
 * list, and single subjects use one list. Each item click recomputes whether sign-up is closed,
 * full or open and restyles the sign-up button, and the first item is clicked automatically so the
 * button starts in the right state. Pressing sign-up opens either a profile form or the enrollment
 * screen with the selected price, depending on a stored flag.
 */
package com.obvira.control.dialog.teach;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.common.FormActivity;
import com.obvira.control.activity.teach.EnrollActivity;
import com.obvira.control.adapter.teach.DialogSingleListAdapter;
import com.obvira.control.adapter.teach.DialogmultiselectListAdapter;
import com.obvira.control.adapter.teach.DialogmultiselectListMenuAdapter;
import com.obvira.model.teach.Subject;
import com.obvira.model.teach.SubjectDetail;
import com.obvira.model.teach.SubjectDetailPrice;
import com.obvira.model.teach.SubjectPrice;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;

/**
 * 底部弹出的选择上课时间对话框
 */
public class SubjectChooseTimeDialog extends Dialog implements View.OnClickListener {
    private ImageView image, dismissiamge;
    private TextView tvprice, tvtype, tvsize, tvtitle, tvsuggest, tvsignup, tv_reminder;
    private ListView singlelistview,multiselectlistMenu,multiselectlistview;
    private LinearLayout multiselect_linearLayout;
    /**
     * Both flags are read from the subject in initData and passed on to EnrollActivity; isSeries
     * also decides which list layout is shown.
     */
    private boolean isSeries = false,isLiving = false;
    /**
     * Stays null when the subject has no images, and the enroll intent then carries null as
     * ImageUrl.
     */
    private String imageUrl;
    private SubjectDetail subjectDetail;
    private SubjectDetailPrice subjectPrice;
    private Context context;
    private DialogSingleListAdapter singleAdapter;
    /**
     * Created only in series mode, so onClick uses its null-ness to decide which adapter supplies
     * the selected price.
     */
    private DialogmultiselectListMenuAdapter menuAdapter;

    /**
     * Only keeps references here; no view exists until onCreate runs.
     */
    public SubjectChooseTimeDialog(Context context,
                                   SubjectDetail subjectDetail,SubjectDetailPrice subjectPrice) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.subjectDetail=subjectDetail;
        this.subjectPrice=subjectPrice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initData writes into the views it looks up, and
        // initListener attaches to tvsignup and dismissiamge.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        tvsignup.setOnClickListener(this);
        dismissiamge.setOnClickListener(this);
    }

    private void initData() {
        final Subject subject = subjectDetail.getData();
        // Only the first image is shown, and it is skipped entirely for a null or empty list.
        if (subjectDetail.getData().getImages() != null && subjectDetail.getData().getImages().size() > 0) {
            imageUrl = subjectDetail.getData().getImages().get(0);
            Glide.with(context).load(StringUtils.Get145x73ImageUrl(imageUrl)).placeholder(R.drawable.placeholder_activities).error(R.drawable.placeholder_activities).crossFade().into(image);
        }
        isSeries=subject.isSuccession();
        isLiving=subject.isLiving();
        if (isSeries){
            singlelistview.setVisibility(View.GONE);
            multiselect_linearLayout.setVisibility(View.VISIBLE);
            DialogmultiselectListAdapter adapter = new DialogmultiselectListAdapter(context);
            multiselectlistview.setAdapter(adapter);
            // The detail list's adapter is handed to the menu adapter rather than being filled
            // here.
            menuAdapter = new DialogmultiselectListMenuAdapter(context, adapter);
            multiselectlistMenu.setAdapter(menuAdapter);
            menuAdapter.setList(subjectPrice.getData());
            tvtype.setText("系列课程");
            // The lesson count comes from the first price entry and is left unset when there is no
            // entry.
            if (subjectPrice.getData().size() > 0) tvsize.setText(subjectPrice.getData().get(0).getPeriods().size()+"课时");
            multiselectlistMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row is marked as selected before its sign-up state is worked out, so
                    // even a closed entry stays highlighted.
                    menuAdapter.setSelectedPosition(position);
                    SubjectPrice subjectprice = (SubjectPrice) menuAdapter.getItem(position);
                    // Sign-up closes once the current time passes start_date minus 8640000; for
                    // example, a start_date of 100000000 gives 91360000, so a current time of
                    // 95000000 marks the entry overdue.
                    long allowTime = subjectprice.getPeriod().getStart_date()- 8640000L;
                    if (System.currentTimeMillis()>allowTime){
                        // The flag is set on the shared SubjectPrice object and this code only
                        // ever sets it true, so an entry stays closed on later clicks.
                        subjectprice.setOverdue(true);
                    }
                    if(subjectprice.isOverdue()){
                        tv_reminder.setVisibility(View.GONE);
                        tvsignup.setText("报名结束");
                        tvsignup.setEnabled(false);
                        tvsignup.setBackgroundColor(Color.parseColor("#50ffa133"));
                    }else {
                        // Remaining places are count minus purchasedCount; for example, 20 and 16
                        // give 4, which is below 6, so the reminder reads 还剩4成班 and the button
                        // stays enabled.
                        int remindersize = subjectprice.getCount() - subjectprice.getPurchasedCount();
                        if (remindersize == 0) {
                            tvsignup.setBackgroundColor(Color.parseColor("#50ffa133"));
                            tv_reminder.setVisibility(View.GONE);
                            tvsignup.setText("报名已满");
                            tvsignup.setEnabled(false);

                        } else if (remindersize < 6) {
                            tv_reminder.setVisibility(View.VISIBLE);
                            tv_reminder.setText("还剩" + remindersize + "成班");
                            tvsignup.setText("立即报名");
                            tvsignup.setEnabled(true);
                            tvsignup.setBackgroundColor(Color.parseColor("#FF510c"));
                        } else {
                            tv_reminder.setVisibility(View.GONE);
                            tvsignup.setText("立即报名");
                            tvsignup.setEnabled(true);
                            tvsignup.setBackgroundColor(Color.parseColor("#FF510c"));
                        }
                    }

                }
            });
            // Simulates a tap on the first entry so the button state and selection are set up
            // without user input; with no entries the button keeps the disabled look from
            // initView.
            if (menuAdapter.getCount() > 0) multiselectlistMenu.performItemClick(null, 0, 0);
        }else {
            // A single lesson always shows 1课时, whatever the price list holds.
            tvsize.setText("1课时");
            singlelistview.setVisibility(View.VISIBLE);
            singleAdapter = new DialogSingleListAdapter(context);
            singlelistview.setAdapter(singleAdapter);
            singleAdapter.setList(subjectPrice.getData());
            multiselect_linearLayout.setVisibility(View.GONE);
            tvtype.setText("单次课程");
            singlelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SubjectPrice subjectPrice = (SubjectPrice) singleAdapter.getItem(position);
                    // Entries without a period are ignored: selection and button state stay as
                    // they were.
                    if(subjectPrice.getPeriod()!=null){
                        long allowTime = subjectPrice.getPeriod().getStart_date()- 8640000L;
                        if (System.currentTimeMillis()>allowTime){
                            subjectPrice.setOverdue(true);
                        }
                        // Unlike series mode, the row is only marked as selected once it has a
                        // period.
                        singleAdapter.setSelectedPosition(position);
                        if (subjectPrice.isOverdue()){
                            tvsignup.setText("报名结束");
                            tvsignup.setBackgroundColor(Color.parseColor("#50ffa133"));
                            tv_reminder.setVisibility(View.GONE);
                            tvsignup.setEnabled(false);
                        }else {
                            int remindersize = subjectPrice.getCount() - subjectPrice.getPurchasedCount();
                            if (remindersize == 0) {
                                tv_reminder.setVisibility(View.GONE);
                                tvsignup.setText("报名已满");
                                tvsignup.setEnabled(false);
                                tvsignup.setBackgroundColor(Color.parseColor("#50ffa133"));
                            } else if (remindersize < 6) {
                                tv_reminder.setVisibility(View.VISIBLE);
                                tv_reminder.setText("还剩" + remindersize + "成班");
                                tvsignup.setText("立即报名");
                                tvsignup.setEnabled(true);
                                tvsignup.setBackgroundColor(Color.parseColor("#FF510c"));
                            } else {
                                tv_reminder.setVisibility(View.GONE);
                                tvsignup.setText("立即报名");
                                tvsignup.setEnabled(true);
                                tvsignup.setBackgroundColor(Color.parseColor("#FF510c"));
                            }
                        }
                    }
                }
            });
            // As in series mode, the first entry is tapped automatically; an empty list leaves
            // sign-up disabled.
            if (singleAdapter.getCount()>0) singlelistview.performItemClick(null,0, 0);
        }
        tvtitle.setText(subjectDetail.getData().getTitle());
        tvsuggest.setText(subjectDetail.getData().getSuggestions());
        // Prints the currency sign, a space, the price and a trailing slash.
        tvprice.setText("￥"+ " " + subject.getPrice()+"/");
    }

    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_subject_choose_time, null);
        image = (ImageView) view.findViewById(R.id.showimage);
        dismissiamge = (ImageView) view.findViewById(R.id.dimiss_image);
        tvprice = (TextView) view.findViewById(R.id.dialog_choose_price);
        tvtype = (TextView) view.findViewById(R.id.tv_type);
        tvtitle = (TextView) view.findViewById(R.id.tv_title);
        tvsuggest = (TextView) view.findViewById(R.id.tv_suggest);
        tvsignup = (TextView) view.findViewById(R.id.tv_signup);
        tvsize = (TextView) view.findViewById(R.id.dialog_choose_subjectsize);
        tv_reminder=(TextView)view.findViewById(R.id.tv_reminder);
        multiselect_linearLayout=(LinearLayout)view.findViewById(R.id.multiselect_linearLayout);
        singlelistview = (ListView) view.findViewById(R.id.single_list);
        multiselectlistMenu=(ListView)view.findViewById(R.id.multiselect_list_menu);
        multiselectlistview=(ListView)view.findViewById(R.id.multiselect_list);
        // The button starts disabled with the faded colour and is only enabled by an item click
        // that finds open places.
        tvsignup.setEnabled(false);
        tvsignup.setBackgroundColor(Color.parseColor("#50ffa133"));
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Clearing the decor padding together with a width equal to the screen width lets the
        // sheet span edge to edge.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        DensityUtils.dp2px(context, 547.0F);
        attributes.width = screenWidth;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Anchors the dialog to the bottom of the screen; its height follows its content.
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dimiss_image:
                dismiss();
                break;
            case R.id.tv_signup:
                //报名
                boolean ishaveprofile = SharePreferencesUtils.getBoolean(context, "haveProfile",false);
                //未填写资料信息时先去完善资料
                if (!ishaveprofile) {
                    Intent intent = new Intent(context, FormActivity.class);
                    intent.putExtra("title", "完善资料");
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, EnrollActivity.class);
                    intent.putExtra("ImageUrl", imageUrl);
                    intent.putExtra("tvtitle",subjectDetail.getData().getTitle());
                    intent.putExtra("title", "报名");
                    intent.putExtra("isSeries",isSeries);
                    intent.putExtra("isliving", isLiving);
                    if(menuAdapter!=null){
                        // Passes whichever entry the active adapter reports as selected, depending
                        // on the mode chosen in initData.
                        intent.putExtra("SubjectPrice",menuAdapter.getSelectData());
                    }else {
                        intent.putExtra("SubjectPrice",singleAdapter.getSelectData());
                    }
                    context.startActivity(intent);
                }
                // The dialog closes after either branch, so returning from the form shows no
                // dialog until it is opened again.
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Only delegates to Dialog; the first show is what triggers onCreate and so builds the views.
     */
    @Override
    public void show() {
        super.show();
    }
}
