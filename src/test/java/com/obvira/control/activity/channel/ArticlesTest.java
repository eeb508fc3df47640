/*
 * Drives the article screens end to end under Robolectric against the test backend: each channel
 * tile opens its list, a row opens the article web view, and the article's share and collect
 * buttons are checked against what the backend then reports. The private helpers read list rows
 * past header and footer views, read which drawable resource a background was inflated from, and
 * read an article's collect flag from the backend's JSON. The collect tests call openStudyArticle
 * and then shareOnceLoaded before they tap collect, so that the tap only happens once the
 * article's entity field is set. The last test installs its own collect handler on the server, and
 * that handler fails its first answer.
 */
package com.obvira.control.activity.channel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.activity.self.SelfCollectionActivity;
import com.obvira.control.activity.self.SelfCollectionActivityTest;
import com.obvira.control.activity.share.PrepareShareActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.model.share.ShareConfigureEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest extends AppTestSupport {

    /** The rows of the article list, without its header and footer views. */
    private static int rows(ListView list) {
        // When a ListView has headers or footers, getAdapter returns a wrapping adapter whose
        // count includes them. For example, a count of 6 with one header and one footer gives 4
        // article rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row at that position (after any headers), as the list binds it. */
    private static View row(ListView list, int position) {
        // With a null convertView the adapter binds a fresh row on each call. Clicks and reads
        // therefore act on a new view rather than on the one on screen.
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            // Each row must hold a tv_title TextView; if findViewById finds none, the getText call
            // throws.
            out.add(((TextView) row(list, i).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    /** The resource a view's background was made from. */
    private static int background(View view) {
        Drawable drawable = view.getBackground();
        // Tests compare this id with R.drawable values, so a background that is swapped for
        // another resource shows up here as a different id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static boolean collectedOnBackend(String eid) throws Exception {
        // Walks data.interactInfo.collected in the backend's answer; if any of those levels is
        // missing, the chain throws instead of returning false.
        return backend("GET", "/api/articles/" + eid, null).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("interactInfo").get("collected").getAsBoolean();
    }

    /** Opens the article in that row of the 留学 list, from the 频道 tab. */
    private static ArtcleWebViewActivity openStudyArticle(int position) throws Exception {
        MainActivity main = openTab(4).get();
        main.findViewById(R.id.rl_liuxue).performClick();
        BrianActivity brian = next(main, BrianActivity.class);
        final ListView list = (ListView) brian.findViewById(R.id.refresh_list_view);
        // The list fills asynchronously, so the row is clicked only once at least one row is
        // bound.
        waitFor(() -> rows(list) > 0);
        // Clicks the bound row view itself rather than calling performItemClick, so the test goes
        // through whatever click listener the adapter sets on the row.
        row(list, position).performClick();
        return next(brian, ArtcleWebViewActivity.class);
    }

    /**
     * Waits until the article's details have come (before, the share button only asks for them
     * again, and a late answer would reset the collect state), taps share and returns the share
     * screen's intent.
     */
    private static Intent shareOnceLoaded(final ArtcleWebViewActivity article) throws Exception {
        // Reads the private field named entity by reflection; if that field is renamed, this wait
        // can never succeed.
        waitFor(() -> ReflectionHelpers.getField(article, "entity") != null);
        article.findViewById(R.id.baseactivity_share).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each later call sees
        // only newer starts.
        return shadowOf(article).getNextStartedActivity();
    }

    @Test
    public void eachListShowsItsOwnArticlesAndOpensThem() throws Exception {
        MainActivity main = openTab(4).get();
        // The five arrays and lists are parallel and indexed by i. For example, index 2 pairs
        // rl_college with CollegeCultureActivity, its title, its four titles and the first eid
        // campus01.
        int[] tiles = {R.id.rl_liuxue, R.id.rl_brian, R.id.rl_college};
        Class<?>[] screens = {BrianActivity.class, BrianActivity.class, CollegeCultureActivity.class};
        String[] names = {"留学那些事", "棒呆创始人Martin个人专栏", "美国校园文化生活冷知识"};
        List<List<String>> lists = Arrays.asList(
                Arrays.asList("美国本科申请时间线", "托福和雅思怎么选", "如何准备推荐信", "英国本科申请简介"),
                Arrays.asList("创始人说：留学不是终点", "创始人说：怎样找到自己的兴趣", "创始人说：家长能做什么"),
                Arrays.asList("哈佛的校园传统", "斯坦福的自行车文化", "牛津的学院制", "麻省理工的黑客文化"));
        String[] firstEids = {"apply01", "special01", "campus01"};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            // The same MainActivity stays open, so each tile in turn is tapped on it.
            Activity screen = next(main, screens[i].asSubclass(Activity.class));
            assertEquals(names[i], ((TextView) screen.findViewById(R.id.baseactivity_text)).getText().toString());
            final ListView list = (ListView) screen.findViewById(R.id.refresh_list_view);
            waitFor(() -> rows(list) > 0);
            // The comparison takes order into account, so a reordered, added or missing seed
            // article fails the test.
            assertEquals(lists.get(i), titles(list));

            row(list, 0).performClick();
            ArtcleWebViewActivity article = next(screen, ArtcleWebViewActivity.class);
            WebView page = (WebView) article.findViewById(R.id.wv_webview);
            // The expected URL is the two constants, then row 0's eid, then &from=app.
            assertEquals(HttpContants.WEBVIEWEB + HttpContants.WEBVIEWPATH + firstEids[i] + "&from=app",
                    shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void readingAnArticleSharesCollectsAndUncollectsIt() throws Exception {
        ArtcleWebViewActivity article = openStudyArticle(0);
        Intent share = shareOnceLoaded(article);
        final View collect = article.findViewById(R.id.baseactivity_collect);
        // Before any sign-in, the collect button is visible and shows the plain, uncollected icon.
        assertEquals(View.VISIBLE, collect.getVisibility());
        assertEquals(R.drawable.activitydetail_collection, background(collect));

        // The share screen gets the article; picking WeChat shares it and closes the panel.
        ShareConfigureEntity entity = (ShareConfigureEntity) share.getSerializableExtra("ShareConfigureEntity");
        assertEquals("美国本科申请时间线", entity.getTitle());
        assertEquals(HttpContants.WEBVIEWEB + "/m/article.html?id=apply01", entity.getTargetUrl());
        assertEquals(HttpContants.IMAGE_URL + "images/apply01.png", entity.getImageUrl());
        // Robolectric does not start the next activity itself, so the panel is built from the
        // captured share intent.
        PrepareShareActivity panel = Robolectric.buildActivity(PrepareShareActivity.class, share).setup().get();
        panel.findViewById(R.id.share_wechat).performClick();
        // The panel is not yet finishing right after the tap; it finishes only once the main
        // looper has run the tasks that were posted.
        assertFalse(panel.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isFinishing());

        // Collected by the signed-in account.
        signInFrom(article);
        // The account is signed in first, so this collect is made by that account.
        collect.performClick();
        // The switch to the _hl icon is the sign that the collect answer has been applied.
        waitFor(() -> background(collect) == R.drawable.activitydetail_collection_hl);
        assertTrue(collectedOnBackend("apply01"));
        // Reads counter.collectedQty from the same GET answer and expects 21 once this single
        // collect has been recorded.
        assertEquals(21, backend("GET", "/api/articles/apply01", null).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("counter").get("collectedQty").getAsInt());

        // A second tap on the same button takes the collect back, and the icon returns to the
        // plain resource.
        collect.performClick();
        waitFor(() -> background(collect) == R.drawable.activitydetail_collection);
        assertFalse(collectedOnBackend("apply01"));
    }

    @Test
    public void aCollectedArticleShowsInMyCollectionsAndOpens() throws Exception {
        ArtcleWebViewActivity article = openStudyArticle(0);
        // Unlike the previous test, this one signs in before the article's details are awaited.
        signInFrom(article);
        shareOnceLoaded(article);
        final View collect = article.findViewById(R.id.baseactivity_collect);
        collect.performClick();
        waitFor(() -> background(collect) == R.drawable.activitydetail_collection_hl);

        MainActivity main = openTab(5).get();
        main.findViewById(R.id.rl_collect).performClick();
        SelfCollectionActivity collections = next(main, SelfCollectionActivity.class);
        // Uses SelfCollectionActivityTest's helpers to reach the list at tab index 1 and to read
        // its first row.
        ListView articles = SelfCollectionActivityTest.tab(collections, 1);
        assertTrue(SelfCollectionActivityTest.firstRow(articles).contains("美国本科申请时间线"));
        // Uses position 0 directly, with no header offset, and clicks the freshly bound row view.
        articles.getAdapter().getView(0, null, articles).performClick();
        // The opened article screen carries the collected article's id in the eid extra.
        assertEquals("apply01", next(collections, ArtcleWebViewActivity.class).getIntent().getStringExtra("eid"));
    }

    /** A refused collect keeps the article uncollected, so the next tap asks to collect again. */
    @Test
    public void afterARefusedCollectTheNextTapStillCollects() throws Exception {
        // The server's handler thread adds to this list while the test thread reads it, so a
        // CopyOnWriteArrayList is used.
        final List<String> asked = new CopyOnWriteArrayList<>();
        server.handle("PUT", "/api/articles/apply02/collect/{state}", request -> {
            asked.add(request.vars.get("state"));
            // The first request gets a 500 with the message busy; every later one is answered with
            // the requested state parsed as a Boolean.
            return asked.size() == 1 ? BackendServer.fail(500, "busy") : Boolean.valueOf(request.vars.get("state"));
        });
        ArtcleWebViewActivity article = openStudyArticle(1);
        shareOnceLoaded(article);
        final View collect = article.findViewById(R.id.baseactivity_collect);

        collect.performClick();
        waitFor(() -> asked.size() == 1);
        // Idling the main looper lets the failure callback run before the icon is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.activitydetail_collection, background(collect));

        collect.performClick();
        waitFor(() -> asked.size() == 2);
        // Both requests ask for true. The refused first collect did not leave the article marked
        // collected, so the second tap collects again rather than uncollecting.
        assertEquals(Arrays.asList("true", "true"), asked);
        waitFor(() -> background(collect) == R.drawable.activitydetail_collection_hl);
    }
}
