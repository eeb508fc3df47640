package com.obvira.control.activity.teach;

import android.widget.ListView;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.login.LoginActivityTest;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.constants.HttpContants;

/**
 * The course screens as a user reaches them from the 首页 tab, and the stand-in backend's view of
 * what the app wrote.
 */
public class CourseScreens extends AppTestSupport {

    /** The rows of a list, without its footer. */
    public static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    public static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** 首页, 开课, 全部课程. */
    public static MoreSubjectActivity openAllCourses() throws Exception {
        MainActivity main = openTab(0).get();
        main.findViewById(R.id.more_subject).performClick();
        MoreSubjectActivity all = next(main, MoreSubjectActivity.class);
        final ListView list = (ListView) all.findViewById(R.id.refresh_list_view);
        waitFor(() -> rows(list) == 10);
        return all;
    }

    /** 全部课程, then the course at that row, loaded. */
    public static SubjectDetailActivity openCourse(int row) throws Exception {
        MoreSubjectActivity all = openAllCourses();
        ListView list = (ListView) all.findViewById(R.id.refresh_list_view);
        list.getAdapter().getView(row, null, list).performClick();
        final SubjectDetailActivity course = next(all, SubjectDetailActivity.class);
        waitFor(() -> course.findViewById(R.id.subjectdetail_layout).isShown());
        return course;
    }

    /** Signs in the seeded account as a user does, from the blend login screen. */
    public static void signIn() throws Exception {
        LoginActivityTest.signIn(LoginActivityTest.openLogin(LoginActivityTest.openBlendLogin()), "13800138000", "123456");
        waitFor(() -> "u001".equals(HttpContants.uids));
    }
}
