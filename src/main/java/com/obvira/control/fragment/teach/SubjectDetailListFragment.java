/*
 * Downloads a subject's chapter list, shows it in a list inside a ScrollView, and picks which
 * chapter plays. Each selection is announced by posting a RecordSujectChapterParams on EventBus.
 * chapterId holds the selected chapter's eid, with "" meaning none is selected yet. It changes
 * when a buyer taps a row, or through loopPaly and updatechapterId, which advance or restart
 * playback. Unit rows are headings and are never selected. Every touch on the scroll view also
 * posts whether it is at its attach position.
 */
package com.obvira.control.fragment.teach;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.obvira.R;
import com.obvira.control.adapter.teach.SubjectDetailChapterAdapter;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.teach.SubjectChapter;
import com.obvira.model.teach.SubjectChapterList;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.tool.utils.ToastUtils;
import com.obvira.widget.customview.ListViewInScrollView;
import com.obvira.widget.dragtop.AttachUtil;
import com.obvira.widget.eventbus.RecordSujectChapterParams;
import com.obvira.widget.httpservice.HttpRequest;
import com.obvira.widget.viewpagerIndictor.fragment.LazyFragment;

import de.greenrobot.event.EventBus;

public class SubjectDetailListFragment extends LazyFragment
{

	private ListViewInScrollView chapter_listview;
	private ScrollView scroll_view;
	private SubjectDetailChapterAdapter adapter;
	private SubjectChapterList list;
	private String videoId;
	private String chapterId = "";
	private Boolean isBuy;

	/**
	 * 循环播放
	 */
	public void loopPaly(boolean isfinished)
	{
		// 直接播放
		int postion = 0;
		// list is set only when the network request succeeds, so calls made before then do
		// nothing.
		if (list != null && list.getData() != null)
		{
			// Finds the start index: 0 when nothing is selected; otherwise the selected chapter's
			// index, plus one after marking that row when isfinished is true. For example, with
			// rows [unit, A, B], A selected and isfinished true, the start is 2, so B plays next;
			// with isfinished false the start is 1, so A replays. If chapterId matches no row, the
			// start stays 0.
			if ("".equals(chapterId))
			{
				postion = 0;
			}
			else
			{
				for (int i = 0; i < list.getData().size(); i++)
				{
					SubjectChapter chapter = (SubjectChapter) list.getData().get(i);
					if (chapterId.equals(chapter.getEid()))
					{
						if (isfinished)
						{
							adapter.updateInfo(i);
							postion = i + 1;
						}
						else
						{
							postion = i;
						}
					}
				}
			}

			// 播放
			for (int j = postion; j < list.getData().size(); j++)
			{
				SubjectChapter chapters = (SubjectChapter) list.getData().get(j);
				if (chapters.isUnit())
				{
					continue;
				}
				else
				{
					adapter.setCurrentPosition(j);
					chapterId = chapters.getEid();
					RecordSujectChapterParams params = new RecordSujectChapterParams();
					params.setSubjectChapterId(chapters.getEid());
					params.setSubjectChapterName(chapters.getName());
					// Only this path sends the chapter's per-time as retime; the tap handler
					// leaves it unset.
					params.setRetime(chapters.getPerTime());
					EventBus.getDefault().post(params);
					break;
				}
			}
		}
	}

	/**
	 * 重新播放
	 */
	public void updatechapterId(String chapterId, boolean isfinished)
	{
		// Setting chapterId first makes loopPaly look for this chapter rather than the previous
		// one.
		this.chapterId = chapterId;
		loopPaly(isfinished);
	}

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState)
	{
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.subjectdetail_list);
		initView();
		initData();
	}

	private void initView()
	{
		scroll_view = (ScrollView) findViewById(R.id.scroll_view);
		chapter_listview = (ListViewInScrollView) findViewById(R.id.chapter_listview);
	}

	private void initData()
	{
		videoId = getArguments().getString("videoId");
		// getBoolean gives false for a missing key, and the result is boxed into the Boolean
		// field.
		isBuy = getArguments().getBoolean("isBuy");
		String url = StringUtils.GetRequestUrl(HttpContants.SUJECTREMINDLIST + videoId);

		HttpRequest.CommonURLGetRequest(url, new OnPushWithDataListener()
		{
			@Override
			public void onSuccess(String result)
			{
				list = JsonUtils.fromJsonToEntity(result, SubjectChapterList.class);
				// The adapter is created only on success; after a failure it stays null.
				adapter = new SubjectDetailChapterAdapter(getActivity(), list.getData(), isBuy);
				chapter_listview.setAdapter(adapter);
				chapter_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						// Without isBuy a tap only shows a toast saying the lesson can't be
						// previewed and that the user should join the course, and the selection is
						// unchanged.
						if (isBuy)
						{
							SubjectChapter subjectchapter = (SubjectChapter) list.getData().get(position);
							if (subjectchapter.isUnit())
							{
								return;
							}

							// Tapping the row that is already selected does nothing.
							if (!chapterId.equals(subjectchapter.getEid()))
							{
								if (!"".equals(chapterId))
								{
									// The previously selected row is updated through updateInfo
									// before the new row becomes current.
									for (int i = 0; i < list.getData().size(); i++)
									{
										SubjectChapter chapter = (SubjectChapter) list.getData().get(i);
										if (chapterId.equals(chapter.getEid()))
										{
											adapter.updateInfo(i);
										}

									}
								}
								chapterId = subjectchapter.getEid();
								adapter.setCurrentPosition(position);
								RecordSujectChapterParams params = new RecordSujectChapterParams();
								params.setSubjectChapterId(subjectchapter.getEid());
								params.setSubjectChapterName(subjectchapter.getName());
								EventBus.getDefault().post(params);
							}

						}
						else
						{
							ToastUtils.show(getActivity(), "本课时不可预览，请参加课程", Toast.LENGTH_SHORT);
						}

					}
				});
			}

			@Override
			public void onFail(String failResult)
			{
				ToastUtils.show(getActivity(), "请检查网络错误！", Toast.LENGTH_SHORT);
			}
		});

		scroll_view.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Posts on every touch event. Returning false leaves the ScrollView to handle the
				// touch as usual.
				EventBus.getDefault().post(AttachUtil.isScrollViewAttach(scroll_view));
				return false;
			}
		});
	}

	@Override
	protected void onDestroyViewLazy()
	{
		super.onDestroyViewLazy();
	}
}
