/*
 * Tabs a pager of list fragments under two fixed labels. The fragment manager, list, context and
 * label array go straight to SingleTextIndicatorAdapter, which does all the work.
 */
package com.obvira.control.adapter.self;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.obvira.control.adapter.common.SingleTextIndicatorAdapter;
import com.obvira.control.fragment.common.ListViewCubeInViewPagerFragment;

import java.util.ArrayList;

/**
 * 我的课程 进行中/已完课: the live list, then the recorded list.
 */
public class SelfSubjectLivingRecordAdapter extends SingleTextIndicatorAdapter {

    public SelfSubjectLivingRecordAdapter(FragmentManager fragmentManager, ArrayList<ListViewCubeInViewPagerFragment> list, Context ctx) {
        super(fragmentManager, list, ctx, new String[]{"直播", "录播"});
    }
}
