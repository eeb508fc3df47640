/*
 * Robolectric tests that open the music page and tap into each list it leads to: a category cell,
 * the more-uploads and products entries, a school card and the star-anchor entry. Each test then
 * waits for the list's rows to arrive from the test backend and checks titles, counts and the
 * extras of the screen a tap opens. Helpers imported from MusicFragmentTest open the page and find
 * its pagers, cells and texts, while next, waitFor and backend are inherited. Two tests first POST
 * a new video, so it must be in place before the page under test loads.
 */
package com.obvira.control.activity.music;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obvira.control.fragment.home.MusicFragmentTest.cell;
import static com.obvira.control.fragment.home.MusicFragmentTest.musicPage;
import static com.obvira.control.fragment.home.MusicFragmentTest.openMusicPage;
import static com.obvira.control.fragment.home.MusicFragmentTest.pager;
import static com.obvira.control.fragment.home.MusicFragmentTest.text;
import static org.junit.Assert.assertEquals;

/** The lists the 音阅堂 page leads to: a category's videos, more uploads, a school's students, all anchors. */
@RunWith(RobolectricTestRunner.class)
public class MusicListsTest extends AppTestSupport {

    /**
     * Counts only data rows, because getCount includes header and footer views; for example, 12
     * entries with one header and one footer give 10.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Shifts by the header count so that index 0 is the first data row and not a header; the view
     * is built fresh, with no convertView.
     */
    private static View row(ListView list, int index) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    /**
     * Reads the screen's title bar text, which the tests compare with the expected page title.
     */
    private static String title(FragmentActivity screen) {
        return ((TextView) screen.findViewById(R.id.baseactivity_text)).getText().toString();
    }

    @Test
    public void aCategoryListsItsVideos() throws Exception {
        FragmentActivity host = openMusicPage();
        ViewPager categories = pager(musicPage(host), R.id.vp_music_detail);
        // The pager's first child is taken as the first page of category cells.
        GridView grid = (GridView) categories.getChildAt(0);
        // Position and id are both 5, so this clicks the sixth cell of that page.
        grid.performItemClick(cell(categories, 5), 5, 5);
        VideoClassificationActivity music = next(host, VideoClassificationActivity.class);
        final ListView list = (ListView) music.findViewById(R.id.refresh_list_view);
        // Rows load asynchronously, so the check polls until exactly one video has arrived.
        waitFor(() -> rows(list) == 1);
        assertEquals("宿舍里的弹唱", text(row(list, 0), R.id.tv_title_vedio));
    }

    @Test
    public void moreUploadsListsAllVideosAndTheProductsTheirOwn() throws Exception {
        FragmentActivity host = openMusicPage();
        musicPage(host).findViewById(R.id.tv_update).performClick();
        MoreMusicActivity uploads = next(host, MoreMusicActivity.class);
        assertEquals("更多上传", title(uploads));
        final ListView all = (ListView) uploads.findViewById(R.id.refresh_list_view);
        // Its first page: the 8 uploads, then the first courses (courses are videos too).
        waitFor(() -> rows(all) == 10);
        // The same host opens a second MoreMusicActivity, this time from the products entry, and
        // next picks up that newer launch.
        musicPage(host).findViewById(R.id.tv_produce).performClick();
        MoreMusicActivity products = next(host, MoreMusicActivity.class);
        final ListView own = (ListView) products.findViewById(R.id.refresh_list_view);
        waitFor(() -> rows(own) == 1);
        assertEquals("官方出品：留学申请时间线", text(row(own, 0), R.id.tv_title_vedio));
    }

    @Test
    public void aSchoolShowsItsStudentsVideosAndOneOpensByItsId() throws Exception {
        FragmentActivity host = openMusicPage();
        // A new upload by one of the school's students shows under the school, first.
        backend("POST", "/api/videos", "{\"data\":{\"code\":\"media_type_life\",\"title\":\"斯坦福的图书馆\",\"images\":[\"images/v_new.png\"],\"counter\":{},\"author\":"
                + "{\"uid\":\"u102\",\"name\":\"陈晨\",\"display_name\":\"陈晨\",\"school\":\"斯坦福大学\",\"school_id\":\"sch02\"}}}");
        // Opened after the POST, so the school's list already includes the new upload.
        ViewPager schools = pager(musicPage(host), R.id.vp_music_detail_mingxiao);
        cell(schools, 1).performClick();
        FamousSchoolActivity school = next(host, FamousSchoolActivity.class);
        assertEquals("斯坦福大学", title(school));
        ListView list = (ListView) school.findViewById(R.id.ptr_list_view);
        // Position 0 of the raw adapter is the header, which carries the school's English name; no
        // header offset is applied here.
        assertEquals("Stanford University", text(list.getAdapter().getView(0, null, list), R.id.enName));
        waitFor(() -> rows(list) == 1);
        View student = row(list, 0);
        assertEquals("陈晨", text(student, R.id.tv_username));
        ListView videos = (ListView) student.findViewById(R.id.refresh_list_view);
        // Each student row nests its own video list; the new upload comes first among the three.
        assertEquals(3, videos.getCount());
        assertEquals("斯坦福的图书馆", text(videos.getAdapter().getView(0, null, videos), R.id.tv_title));
        // The third video in the nested list is the one whose tap is checked below.
        View video = videos.getAdapter().getView(2, null, videos);
        assertEquals("第一次参加社团招新", text(video, R.id.tv_title));
        video.performClick();
        final MusicDetailActivity detail = next(school, MusicDetailActivity.class);
        // The video's id reaches the detail screen only through the MVideoID intent extra.
        assertEquals("v005", detail.getIntent().getStringExtra("MVideoID"));
    }

    @Test
    public void allStarAnchorsShowAboveTheSchoolsStudents() throws Exception {
        FragmentActivity host = openMusicPage();
        // A new upload by 周杰 is counted on his cards.
        backend("POST", "/api/videos", "{\"data\":{\"code\":\"media_type_life\",\"title\":\"麻省理工的实验室\",\"images\":[\"images/v_new.png\"],\"counter\":{},\"author\":"
                + "{\"uid\":\"u104\",\"name\":\"周杰\",\"display_name\":\"周杰\",\"school\":\"麻省理工学院\",\"school_id\":\"sch04\"}}}");
        musicPage(host).findViewById(R.id.tv_staranchor).performClick();
        MoreStarAnchorActivity anchors = next(host, MoreStarAnchorActivity.class);
        assertEquals("明星主播", title(anchors));
        final ListView list = (ListView) anchors.findViewById(R.id.refresh_list_view);
        // Position 0 of the list is the header that holds the star-anchor grid, so the grid is
        // found there rather than among the rows.
        final GridView stars = (GridView) list.getAdapter().getView(0, null, list).findViewById(R.id.gv_staranchor);
        // Both lists load separately, so the wait needs four school rows and four star cards
        // before going on.
        waitFor(() -> rows(list) == 4 && stars.getAdapter() != null && stars.getAdapter().getCount() == 4);
        View school = row(list, 3);
        // The school text keeps its leading space as the row renders it.
        assertEquals(" 麻省理工学院", text(school, R.id.tv_school));
        GridView students = (GridView) school.findViewById(R.id.gv_staranchor);
        View student = students.getAdapter().getView(0, null, students);
        assertEquals("周杰", text(student, R.id.tv_name));
        // The school's card shows the count with a trailing space, while the star grid below shows
        // it without one.
        assertEquals("2段视频 ", text(student, R.id.tv_number));
        assertEquals("2段视频", text(stars.getAdapter().getView(3, null, stars), R.id.tv_number));
        // Tapping the student's card opens that anchor's own page.
        student.performClick();
        StarAnchorActivity anchor = next(anchors, StarAnchorActivity.class);
        // The anchor's uid is passed in the StarAnchorUID extra.
        assertEquals("u104", anchor.getIntent().getStringExtra("StarAnchorUID"));
    }
}
