/*
 * Covers the course detail screen in its three states: a bought recorded course with its study
 * record and chapter playback, an unbought paid course, and a free course. Each course is reached
 * by its row in 全部课程 through openCourse. Each state is read back through view visibility, tab
 * labels and the path set on the video view. Playback progress is checked on the backend through
 * records, which reads the play records the app posted. Signing in changes which bars show, so the
 * second test opens the paid courses before signIn and the free one after it.
 */
package com.obvira.control.activity.teach;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvira.R;
import com.obvira.control.activity.login.LoginActivity;
import com.obvira.control.activity.share.PrepareShareActivity;
import com.obvira.model.share.ShareConfigureEntity;
import com.obvira.widget.videoview.UniversalVideoView;
import com.obvira.widget.viewpagerIndictor.view.indicator.FixedIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubjectDetailActivityTest extends CourseScreens {

    private static String video(SubjectDetailActivity course) {
        // Reads the path last handed to the video view from its Robolectric shadow, so playback is
        // checked without real media.
        return shadowOf((UniversalVideoView) course.findViewById(R.id.videoView)).getVideoPath();
    }

    private static int shown(SubjectDetailActivity course, int id) {
        // Returns a View visibility constant, which the tests compare with View.VISIBLE or
        // View.GONE.
        return course.findViewById(id).getVisibility();
    }

    private static String tab(SubjectDetailActivity course, int index) {
        FixedIndicatorView tabs = (FixedIndicatorView) course.findViewById(R.id.fragment_tabmain_indicator);
        // Each child of the indicator is one tab's TextView, and index 1 is the second tab, whose
        // label depends on the course type.
        return ((TextView) tabs.getChildAt(index)).getText().toString();
    }

    private static ListView chapters(final SubjectDetailActivity course) throws Exception {
        // The chapter list lives in a tab fragment and gets its adapter only after the chapters
        // load, so both its presence and its adapter are polled.
        waitFor(() -> course.findViewById(R.id.chapter_listview) != null
                && ((ListView) course.findViewById(R.id.chapter_listview)).getAdapter() != null);
        return (ListView) course.findViewById(R.id.chapter_listview);
    }

    private static JsonArray records() throws Exception {
        try {
            return backend("GET", "/api/playRecords", null).getAsJsonObject().getAsJsonArray("data");
        } catch (java.io.FileNotFoundException none) {
            return new JsonArray();
        }
    }

    /** A bought recorded course: its study record, a chapter played from the server's link, progress, share, how to attend. */
    @Test
    public void aBoughtRecordedCoursePlaysItsChaptersAndReportsProgress() throws Exception {
        signIn();
        final SubjectDetailActivity course = openCourse(4);
        assertEquals("A-Level物理录播", text(course.getWindow().getDecorView(), R.id.subject_title));
        assertEquals(View.VISIBLE, shown(course, R.id.record_layout));
        assertEquals(View.GONE, shown(course, R.id.remind_bottom_layout));
        assertEquals("上次学到：运动学", text(course.getWindow().getDecorView(), R.id.first_text));
        // The days left depend on the current date, so only the form of the text is matched.
        assertTrue(text(course.getWindow().getDecorView(), R.id.second_text).matches("你还有\\d+天的学习时间"));
        assertEquals("课程章节", tab(course, 1));
        ListView list = chapters(course);
        assertEquals(5, list.getAdapter().getCount());

        // 进入学习 resumes the last chapter: its link, decoded, plays from where the user stopped.
        course.findViewById(R.id.record_button).performClick();
        // The path is set once the link loads, so the wait is on its ending and the full URL is
        // checked after it.
        waitFor(() -> video(course).endsWith("videos/c53.mp4"));
        assertEquals("http://image.site.example/videos/c53.mp4", video(course));
        assertEquals(View.GONE, shown(course, R.id.record_layout));

        // Played to its end: the chapter is reported finished and the next lesson plays.
        shadowOf((UniversalVideoView) course.findViewById(R.id.videoView)).getOnCompletionListener().onCompletion(null);
        // The next chapter's path and the posted record both arrive in the background, so one wait
        // covers both.
        waitFor(() -> video(course).endsWith("videos/c55.mp4") && records().size() == 1);
        JsonObject record = records().get(0).getAsJsonObject();
        assertEquals("s05", record.get("videoId").getAsString());
        assertEquals("c53", record.get("chapterId").getAsString());
        assertEquals("运动学", record.get("chapterName").getAsString());
        // The record names course s05 and the finished chapter c53, not the chapter now playing.
        assertTrue(record.get("finished").getAsBoolean());

        course.findViewById(R.id.share_button2).performClick();
        // The share screen is checked only as a started intent carrying its serializable entity,
        // and it is never opened.
        Intent share = shadowOf(course).getNextStartedActivity();
        assertEquals(PrepareShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("A-Level物理录播", ((ShareConfigureEntity) share.getSerializableExtra("ShareConfigureEntity")).getTitle());
        course.findViewById(R.id.howtoclass).performClick();
        HowToClassActivity how = next(course, HowToClassActivity.class);
        assertEquals("提前10分钟打开Zoom软件", text(how.getWindow().getDecorView(), R.id.type_second));
    }

    /** Free, paid live and paid recorded courses each show their own bars; unbought chapters stay shut. */
    @Test
    public void freePaidLiveAndUnboughtRecordedCoursesShowWhatTheyOffer() throws Exception {
        SubjectDetailActivity live = openCourse(1);
        assertEquals("￥ 199", text(live.getWindow().getDecorView(), R.id.subject_price));
        assertEquals("直播课程", text(live.getWindow().getDecorView(), R.id.watcher_type));
        // A live course shows the session bar, while the recorded course below hides it and shows
        // remind_bottom_layout.
        assertEquals(View.VISIBLE, shown(live, R.id.choose_time_layout));
        assertEquals(View.VISIBLE, shown(live, R.id.bottom_layout));
        assertEquals("老师简介", tab(live, 1));
        assertEquals("http://image.site.example/videos/s02_preview.mp4", video(live));
        // For an unbought course, the preview starts playing on load.
        assertTrue(((UniversalVideoView) live.findViewById(R.id.videoView)).isPlaying());

        final SubjectDetailActivity recorded = openCourse(3);
        assertEquals("录播课程", text(recorded.getWindow().getDecorView(), R.id.watcher_type));
        assertEquals("付款后90天内有效", text(recorded.getWindow().getDecorView(), R.id.remind_date_text));
        assertEquals(View.GONE, shown(recorded, R.id.choose_time_layout));
        assertEquals(View.VISIBLE, shown(recorded, R.id.remind_bottom_layout));
        assertEquals(View.GONE, shown(recorded, R.id.record_layout));
        recorded.findViewById(R.id.fragment_tabmain_indicator);
        ((FixedIndicatorView) recorded.findViewById(R.id.fragment_tabmain_indicator)).getChildAt(1).performClick();
        ListView list = chapters(recorded);
        // Chapter 1 is locked while the course is unbought, so the tap only raises the toast.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("本课时不可预览，请参加课程", ShadowToast.getTextOfLatestToast());
        recorded.findViewById(R.id.join_subject).performClick();
        // Tapping join_subject while signed out leads to the login screen instead of enrollment.
        next(recorded, LoginActivity.class);

        signIn();
        SubjectDetailActivity free = openCourse(0);
        assertEquals("免费", text(free.getWindow().getDecorView(), R.id.subject_price));
        assertEquals(View.GONE, shown(free, R.id.choose_time_layout));
        // A free course shows neither the time bar, the buy bar nor the notice bar.
        assertEquals(View.GONE, shown(free, R.id.bottom_layout));
        assertEquals(View.GONE, shown(free, R.id.remind_bottom_layout));
        assertEquals("http://image.site.example/videos/s01_preview.mp4", video(free));
    }
}
