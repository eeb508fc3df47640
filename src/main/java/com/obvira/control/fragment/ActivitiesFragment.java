/*
 * Builds a tabbed browsing screen: a header of filter fields sits above a ViewPager of three
 * scrolling list pages, all inside a ScrollableLayout. Filter choices arrive from a separate
 * type-selection activity, three option pickers and a keyword box. Each choice is stored twice: in
 * the ActivitiesScreen object, which is persisted as JSON, and in plain fields (type, grade,
 * foreign, startMonth, keywords). updateCustomUrl turns those fields into query parameters for the
 * third page. The saved screen is restored at startup. The header scroll position and the child
 * pages' scroll callbacks together decide when the back-to-top image is visible.
 */
package com.obvira.control.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.obvira.R;
import com.obvira.control.activity.activities.ActivitiesTypeActivity;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.adapter.ActivitiesListAdapter;
import com.obvira.control.adapter.HotActivitiesAdapter;
import com.obvira.control.adapter.activities.ActivitiesFragmentAdapter;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.control.base.BaseFragment;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.fragment.activities.ActivitiesGridViewFragment;
import com.obvira.control.fragment.activities.ActivitiesListViewFragment;
import com.obvira.control.fragment.common.BaseScrollFragment;
import com.obvira.control.interfaces.OnFramScrollListener;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.activities.ActivitiesAddress;
import com.obvira.model.activities.ActivitiesScreen;
import com.obvira.model.activities.Category;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.KeyBoardUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.activities.ActivitesDataModel;
import com.obvira.widget.cube.activities.WellChosenDataModel;
import com.obvira.widget.httpservice.HttpRequest;
import com.obvira.widget.picketview.OptionsPickerView;
import com.obvira.widget.viewpagerIndictor.view.indicator.FixedIndicatorView;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;
import com.obvira.widget.viewpagerIndictor.view.indicator.slidebar.TextWidthColorBar;
import com.obvira.widget.viewpagerIndictor.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;

public class ActivitiesFragment extends BaseFragment implements OnFramScrollListener {
    private IndicatorViewPager indicatorViewPager;
    /**
     * Holds the current filter selections in the form that is serialized to shared preferences
     * under "ActivitesScreen"; it is replaced wholesale when a saved screen is restored.
     */
    private ActivitiesScreen activitiesScreen;
    private ScrollableLayout scrollableLayout;
    private RelativeLayout toorbar;
    private LinearLayout headview;
    private Context context;
    private FixedIndicatorView indicator;
    private ViewPager viewpager;
    /**
     * Page order is fixed by the order of adds in updateFragment: index 0 is the general list, 1
     * is the grid, 2 is the filtered custom list.
     */
    private ArrayList<BaseScrollFragment> fragementList = new ArrayList<>();
    private LinearLayout acTypeLayout;
    private LinearLayout acClassLayout;
    private LinearLayout acAdressLayout;
    private LinearLayout keywordLayout;
    private LinearLayout timeLayout;
    private TextView actypelabel;
    private TextView acclasslabel;
    private TextView acAddresslabel;
    private TextView keywordLabel;
    private TextView timelabel;
    private TextView actypetext;
    private TextView acclasstext;
    private TextView acadressstext;
    private EditText keywordtext;
    private TextView timetext;
    private TextView custom_text;
    private OptionsPickerView classpickerview;
    private OptionsPickerView timePickerview;
    private OptionsPickerView addresspickerview;
    /**
     * Index-aligned with classList, so a picker index can be used directly on this list; entry 0
     * is a synthetic item with an empty code.
     */
    private ArrayList<Category.CategoryActivityData> classCategoryList = new ArrayList<>();
    private String grade = "";
    /**
     * -1 means no address filter, 1 and 2 are set by updateAddress and mapped to the foreign query
     * parameter in updateCustomUrl.
     */
    private int foreign = -1;
    /**
     * Month number 1 to 12, or -1 when no month filter applies and the parameter is left out.
     */
    private int startMonth = -1;
    /**
     * Comma-joined codes of the chosen activity types, for example "a,b"; empty means no
     * programType parameter.
     */
    private String type = "";
    private ArrayList<String> classList;
    private ArrayList<String> addressList;
    private ArrayList<String> timeList;
    private String keywords = "";
    private ActivitiesListViewFragment customFragment;
    /**
     * Kept in step with the ViewPager by onPageSelected so the back-to-top click scrolls the page
     * that is actually showing.
     */
    private int currentPosition = 0;
    private FrameLayout main_layout;
    /**
     * True while the header is not fully collapsed; onScrollStop and onScrolling only touch the
     * image when this is false.
     */
    private boolean hideImage = true;
    private ImageView iamgeview;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.activitiesfragment);
        context = getActivity();
        // Views must be bound before initData, which writes into them and needs the indicator and
        // pager, and the pickers initData creates must exist before initListener wires clicks to
        // them.
        initView();
        initData();
        initListener();
    }


    private void initView() {
        this.main_layout = (FrameLayout) findViewById(R.id.main_layout);
        this.iamgeview = (ImageView) findViewById(R.id.fly_top);
        headview = (LinearLayout) findViewById(R.id.activities_headview);
        toorbar = (RelativeLayout) findViewById(R.id.activities_toorbar);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollable_layout);
        acTypeLayout = (LinearLayout) findViewById(R.id.actype_layout);
        acClassLayout = (LinearLayout) findViewById(R.id.class_layout);
        acAdressLayout = (LinearLayout) findViewById(R.id.address_layout);
        keywordLayout = (LinearLayout) findViewById(R.id.key_layout);
        timeLayout = (LinearLayout) findViewById(R.id.time_layout);
        actypelabel = (TextView) findViewById(R.id.actype_label);
        acclasslabel = (TextView) findViewById(R.id.class_label);
        acAddresslabel = (TextView) findViewById(R.id.address_label);
        keywordLabel = (TextView) findViewById(R.id.key_label);
        timelabel = (TextView) findViewById(R.id.time_label);
        actypetext = (TextView) findViewById(R.id.actype_text);
        acclasstext = (TextView) findViewById(R.id.class_text);
        acadressstext = (TextView) findViewById(R.id.address_text);
        keywordtext = (EditText) findViewById(R.id.key_text);
        timetext = (TextView) findViewById(R.id.time_text);
        custom_text = (TextView) findViewById(R.id.custom_text);

        indicator = (FixedIndicatorView) findViewById(R.id.tabview);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // The library reports the header offset on every scroll, so hideImage is recomputed
        // continuously from whether currentY has reached maxY.
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                Log.i("currentY", "  " + currentY + "   " + maxY);
                // the back-to-top button is shown only once the header is fully scrolled away
                if (currentY == maxY) {
                    ActivitiesFragment.this.hideImage = false;
                    iamgeview.setVisibility(View.VISIBLE);
                } else {
                    ActivitiesFragment.this.hideImage = true;
                    iamgeview.setVisibility(View.GONE);
                }
            }
        });
        iamgeview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the outer layout and the inner page list must be reset; resetting only the
                // header would leave the page's own list scrolled.
                scrollableLayout.scrollTo(0, 0);
                fragementList.get(currentPosition).scrollToTop();

            }
        });
    }


    private void initData() {
        // A fresh screen is created first so picker listeners always have a target, and
        // updateFragment runs before the restore because updateCustomUrl dereferences
        // customFragment.
        activitiesScreen = new ActivitiesScreen();
        updateOptionPickerView();
        updateFragment();
        String screen = SharePreferencesUtils.getSharedStringData(context, "ActivitesScreen", "");
        if (!"".equals(screen)) {
            // The listeners read the activitiesScreen field at call time, so swapping in the
            // restored object here is picked up by later selections without re-registering
            // anything.
            activitiesScreen = JsonUtils.fromJsonToEntity(screen, ActivitiesScreen.class);
            updateActvitiesType(activitiesScreen.getAcTypeData());
            updateClassType(activitiesScreen.getAcClassData());
            // The address is null in a saved screen when the user never picked one.
            if (activitiesScreen.getAcAddress() != null) {
                updateAddress(activitiesScreen.getAcAddress().getTitle());
            }
            updatekeywords(activitiesScreen.getEditText());
            updateTime(activitiesScreen.getTimecode());
            updateCustomUrl();
        }
    }


    private void updateOptionPickerView() {
        String activitiesAge = SharePreferencesUtils.getSharedStringData(context, "ActivitiesTAge", "");
        // The age-level JSON is cached raw under "ActivitiesTAge"; only the first run hits the
        // network, later runs parse the cached string synchronously.
        if ("".equals(activitiesAge)) {
            String url = StringUtils.GetRequestUrl(HttpContants.AGELEVEL);
            HttpRequest.CommonURLGetRequest(url, new OnPushWithDataListener() {
                @Override
                public void onSuccess(String result) {
                    SharePreferencesUtils.setSharedStringData(context, "ActivitiesTAge", result);
                    Category category = JsonUtils.fromJsonToEntity(result, Category.class);
                    Category.CategoryActivityData data = new Category.CategoryActivityData();
                    data.cnName = "不限";
                    data.code = "";
                    classCategoryList.add(data);
                    classCategoryList.addAll(category.data);
                    setAgeData();
                }

                @Override
                public void onFail(String failResult) {

                }
            });
        } else {
            Category category = JsonUtils.fromJsonToEntity(activitiesAge, Category.class);
            Category.CategoryActivityData data = new Category.CategoryActivityData();
            data.cnName = "不限";
            data.code = "";
            classCategoryList.add(data);
            classCategoryList.addAll(category.data);
            setAgeData();
        }

        // Address entries are matched literally in updateAddress, so their text and order must
        // stay in step with the switch there.
        addressList = new ArrayList<>();
        addressList.add("不限");
        addressList.add("国内");
        addressList.add("国外");

        addresspickerview = new OptionsPickerView(context);
        addresspickerview.setPicker(addressList);
        addresspickerview.setLabels("");
        addresspickerview.setTitle("");
        // Every picker opens on its first entry, the no-filter choice, regardless of any restored
        // selection.
        addresspickerview.setSelectOptions(0);
        addresspickerview.setCyclic(false);
        addresspickerview.setCancelable(true);
        addresspickerview.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The picker index selects the label, and only the label is stored; foreign is
                // derived from it in updateAddress, which also lets a restored title rebuild
                // foreign.
                String item = addressList.get(options1);
                ActivitiesAddress address = new ActivitiesAddress();
                address.setTitle(item);
                activitiesScreen.setAcAddress(address);
                updateAddress(item);
            }
        });

        // The months run from June to December and then January to May; the label, not the index,
        // is mapped to a month number in updateTime.
        timeList = new ArrayList<>();
        timeList.add("不限");
        timeList.add("6月");
        timeList.add("7月");
        timeList.add("8月");
        timeList.add("9月");
        timeList.add("10月");
        timeList.add("11月");
        timeList.add("12月");
        timeList.add("1月");
        timeList.add("2月");
        timeList.add("3月");
        timeList.add("4月");
        timeList.add("5月");

        timePickerview = new OptionsPickerView(context);
        timePickerview.setPicker(timeList);
        timePickerview.setLabels("");
        timePickerview.setTitle("");
        timePickerview.setSelectOptions(0);
        timePickerview.setCyclic(false);
        timePickerview.setCancelable(true);
        timePickerview.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String item = timeList.get(options1);
                activitiesScreen.setTimecode(item);
                updateTime(item);
            }
        });
    }

    private void setAgeData() {
        // Rebuilds the label list from classCategoryList so that picker index i refers to
        // classCategoryList.get(i).
        classList = new ArrayList<>();
        for (Category.CategoryActivityData data : classCategoryList) {
            classList.add(data.cnName);
        }
        classpickerview = new OptionsPickerView(context);
        classpickerview.setPicker(classList);
        classpickerview.setLabels("");
        classpickerview.setTitle("");
        classpickerview.setSelectOptions(0);
        classpickerview.setCyclic(false);
        classpickerview.setCancelable(true);
        classpickerview.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Choosing the first, synthetic entry sets grade to its empty code, so
                // updateCustomUrl leaves out the grade parameter.
                activitiesScreen.setAcClassData(classCategoryList.get(options1));
                updateClassType(classCategoryList.get(options1));
            }
        });
    }

    private void initListener() {
        acTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every filter click closes the soft keyboard opened for the keyword box so the
                // picker or the next screen is not covered.
                KeyBoardUtils.closeKeybord(keywordtext, context);
                Intent intent = new Intent(context, ActivitiesTypeActivity.class);
                intent.putExtra("title", "活动类型");
                if (activitiesScreen.getAcTypeData() != null) {
                }
                // The current type selection, possibly null, is sent under "ActivitiesList"; the
                // new selection comes back through onActivityResult.
                intent.putExtra("ActivitiesList", activitiesScreen.getAcTypeData());
                // This request code must match the check in onActivityResult or the returned types
                // are ignored.
                startActivityForResult(intent, 12121);
            }
        });
        acClassLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(keywordtext, context);
                // The class picker is built only after the age data loads, possibly
                // asynchronously, so a tap before then does nothing.
                if (classpickerview != null) {
                    classpickerview.show();
                }
            }
        });
        acadressstext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(keywordtext, context);
                addresspickerview.show();
            }
        });

        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(keywordtext, context);
                timePickerview.show();
            }
        });

        keywordtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the box clears the keyword and re-enables focus, which onResumeLazy
                // turns off, before the keyboard is opened.
                updatekeywords("");
                KeyBoardUtils.openKeybord(keywordtext, context);
            }
        });

        keywordtext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, including setText from updatekeywords, passes through here, so the
                // field and the persisted screen always hold the trimmed text.
                keywords = s.toString().trim();
                activitiesScreen.setEditText(keywords);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        custom_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the login flag the user is only sent to login; no URL is built and
                // nothing is saved.
                boolean islogin = SharePreferencesUtils.getBoolean(context, "loginStatus", false);
                if (!islogin) {
                    Intent intent = new Intent(context, BlendLoginActivity.class);
                    startActivity(intent);
                } else {
                    // The URL is rebuilt from the current fields, page 2 (the custom list) is
                    // shown, and only then is the screen saved for restore on the next start.
                    updateCustomUrl();
                    indicatorViewPager.setCurrentItem(2, true);
                    SharePreferencesUtils.setSharedStringData(context, "ActivitesScreen", JsonUtils.fromEntityToString(activitiesScreen));
                }
            }
        });
    }

    private void updateCustomUrl() {
        // Builds the query string from the filter fields; each non-empty filter adds
        // "name=value&", so the URL keeps a trailing "&".
        String url = StringUtils.GetRequestUrl("/api/programs/filter?");
        StringBuffer buffer = new StringBuffer();
        if (!("".equals(type))) buffer.append("programType=" + type + "&");
        if (!("".equals(grade))) buffer.append("grade=" + grade + "&");
        if (foreign == 1) {
            buffer.append("foreign=" + false + "&");
        } else if (foreign == 2) {
            buffer.append("foreign=" + true + "&");
        }
        if (startMonth != -1) buffer.append("startMonth=" + startMonth + "&");
        if (!("".equals(keywords))) buffer.append("keywords=" + Uri.encode(keywords) + "&");
        // Example: type "a,b", grade "" , foreign 2, startMonth 7, keywords "" gives
        // "...filter?programType=a,b&foreign=true&startMonth=7&".
        url = url + buffer;
        Log.i("customUrl", url);
        // Only the custom page receives the new URL; the other two pages keep the fixed URLs set
        // in updateFragment.
        customFragment.setUrl(url);

    }

    private void updateFragment() {
        int selectColor = Color.parseColor("#4a4a4a");
        int unSelectColor = Color.parseColor("#929292");
        indicator.setScrollBar(new TextWidthColorBar(context, indicator, Color.parseColor("#FF510c"), DensityUtils.dp2px(context, 2)));
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor));
        // A limit of 3 keeps every page alive, so switching tabs does not recreate a page and lose
        // its loaded data or scroll state.
        viewpager.setOffscreenPageLimit(3);
        indicatorViewPager = new IndicatorViewPager(indicator, viewpager);

        // The call order here fixes the page indices used by setCurrentItem(2) and
        // currentPosition.
        addListViewFragment(new ActivitiesListAdapter(context), StringUtils.GetRequestUrl("/api/programs/page?"));
        addGridViewFragment(new HotActivitiesAdapter(context), StringUtils.GetRequestUrl("/api/common/ranking/projects/suggestion?"));

        String constomUrl = StringUtils.GetRequestUrl("/api/programs/filter?");
        // The custom page is kept in a field so updateCustomUrl can change its request URL later;
        // it starts with the bare filter URL and no parameters.
        customFragment = new ActivitiesListViewFragment();

        ActivitesDataModel dataModel = new ActivitesDataModel(customFragment);
        dataModel.setRequestUrl(constomUrl);
        customFragment.setAdapter(new ActivitiesListAdapter(context));
        customFragment.setDataModel(dataModel);
        fragementList.add(customFragment);
        customFragment.setListener(this);

        // The page-change callback fires only on a change, so page 0 must be set as the scroll
        // container explicitly at startup.
        scrollableLayout.getHelper().setCurrentScrollableContainer(fragementList.get(0));
        indicatorViewPager.setAdapter(new ActivitiesFragmentAdapter(getChildFragmentManager(), fragementList, context));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The ScrollableLayout must follow the visible page or header scrolling would be
                // coordinated with a hidden list.
                scrollableLayout.getHelper().setCurrentScrollableContainer(fragementList.get(position));
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewpager.setCurrentItem(0);
    }


    /**
     * Wires a list page to an ActivitesDataModel fetching from requestUrl and registers this
     * fragment for its scroll callbacks.
     */
    private void addListViewFragment(BaseCubeAdapter adapter, String requestUrl) {
        ActivitiesListViewFragment listViewCubeFragment = new ActivitiesListViewFragment();
        ActivitesDataModel dataModel = new ActivitesDataModel(listViewCubeFragment);
        dataModel.setRequestUrl(requestUrl);
        listViewCubeFragment.setAdapter(adapter);
        listViewCubeFragment.setDataModel(dataModel);
        listViewCubeFragment.setListener(this);
        fragementList.add(listViewCubeFragment);
    }

    /**
     * Same wiring as addListViewFragment but with a grid page and a WellChosenDataModel.
     */
    private void addGridViewFragment(BaseCubeAdapter adapter, String requestUrl) {
        ActivitiesGridViewFragment listViewCubeFragment = new ActivitiesGridViewFragment();
        WellChosenDataModel dataModel = new WellChosenDataModel(listViewCubeFragment);
        dataModel.setRequestUrl(requestUrl);
        listViewCubeFragment.setAdapter(adapter);
        listViewCubeFragment.setDataModel(dataModel);
        listViewCubeFragment.setListener(this);
        fragementList.add(listViewCubeFragment);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Keeps the keyword box from taking focus and raising the keyboard when the screen
        // resumes; a tap re-enables it via updatekeywords.
        keywordtext.setFocusable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the type screen with result code 1 is applied; the field text and
        // type are updated before the chosen list is stored in the screen.
        if (requestCode == 12121 && resultCode == 1) {
            ArrayList<Category.CategoryActivityData> chooseList = (ArrayList<Category.CategoryActivityData>) data.getSerializableExtra("ActivitiesLabel");
            updateActvitiesType(chooseList);
            activitiesScreen.setAcTypeData(chooseList);
        }
    }

    /**
     * A null list changes nothing. An empty list shows the first no-filter label and clears type.
     * For codes "a","b" with names "X","Y" it gives type "a,b" and text "X,Y", with no trailing
     * comma.
     */
    private void updateActvitiesType(ArrayList<Category.CategoryActivityData> chooseList) {
        if (chooseList != null) {
            type = "";
            StringBuffer buffer = new StringBuffer();
            if (chooseList.size() == 0) {
                buffer.append("不限");
            } else {
                for (int i = 0; i < chooseList.size(); i++) {
                    if (i == chooseList.size() - 1) {
                        type = type + chooseList.get(i).code;
                        buffer.append(chooseList.get(i).cnName);
                    } else {
                        buffer.append(chooseList.get(i).cnName + ",");
                        type = type + chooseList.get(i).code + ",";
                    }
                }
            }
            actypetext.setText(buffer);
            actypelabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null item is ignored; otherwise the label is shown and its code becomes the grade
     * parameter.
     */
    private void updateClassType(Category.CategoryActivityData data) {
        if (data != null) {
            acclasslabel.setVisibility(View.VISIBLE);
            acclasstext.setText(data.cnName);
            grade = data.code;
        }
    }

    /**
     * The three labels set foreign to -1, 1 or 2; any other non-empty label is shown but leaves
     * foreign unchanged.
     */
    private void updateAddress(String item) {
        if (item != null && !("".equals(item))) {
            acAddresslabel.setVisibility(View.VISIBLE);
            acadressstext.setText(item);
            switch (item) {
                case "不限":
                    foreign = -1;
                    break;
                case "国内":
                    foreign = 1;
                    break;
                case "国外":
                    foreign = 2;
                    break;
            }
        }
    }

    /**
     * A null value is ignored; otherwise the text is set, which also runs the TextWatcher, and
     * focus is re-enabled and requested on the box.
     */
    private void updatekeywords(String editText) {
        if (editText != null) {
            keywords = editText;
            keywordLabel.setVisibility(View.VISIBLE);
            keywordtext.setText(editText);
            keywordtext.setFocusable(true);
            keywordtext.setFocusableInTouchMode(true);
            keywordtext.setClickable(true);
            keywordtext.requestFocus();
            keywordtext.requestFocusFromTouch();
        }
    }

    /**
     * Each month label maps to its month number, for example the entry "7月" sets 7, and the first
     * entry sets -1; other labels are shown but leave startMonth unchanged.
     */
    private void updateTime(String item) {
        if (item != null && !("".equals(item))) {
            timelabel.setVisibility(View.VISIBLE);
            timetext.setText(item);
            switch (item) {
                case "不限":
                    startMonth = -1;
                    break;
                case "6月":
                    startMonth = 6;
                    break;
                case "7月":
                    startMonth = 7;
                    break;
                case "8月":
                    startMonth = 8;
                    break;
                case "9月":
                    startMonth = 9;
                    break;
                case "10月":
                    startMonth = 10;
                    break;
                case "11月":
                    startMonth = 11;
                    break;
                case "12月":
                    startMonth = 12;
                    break;
                case "1月":
                    startMonth = 1;
                    break;
                case "2月":
                    startMonth = 2;
                    break;
                case "3月":
                    startMonth = 3;
                    break;
                case "4月":
                    startMonth = 4;
                    break;
                case "5月":
                    startMonth = 5;
                    break;
            }
        }
    }


    /**
     * Called by a child page when its list stops scrolling; the image is shown again only while
     * the header is fully collapsed.
     */
    @Override
    public void onScrollStop() {
        if (!hideImage) {
            iamgeview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called while a child list is scrolling; the image is hidden then, but only when the header
     * is fully collapsed.
     */
    @Override
    public void onScrolling() {
        if (!hideImage) {
            iamgeview.setVisibility(View.GONE);
        }
    }
}
