/*
 * Drives the search screen end to end against the Backend rule's server. Each test seeds or relies
 * on server items, launches the app, sets the search text, then waits with until before checking
 * list sizes, empty states and which fragment is on top. openSearch, type and pages are the shared
 * steps: pages checks paging by waiting for a first page, scrolling to its last row and waiting
 * for the full count.
 */
package my.com.fendavel.awani.search;

import static my.com.fendavel.awani.video.Screens.top;
import static my.com.fendavel.awani.video.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import my.com.fendavel.awani.AppDriver;
import my.com.fendavel.awani.Backend;
import my.com.fendavel.awani.PhoneRunner;
import my.com.fendavel.awani.video.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Searching articles and videos, trending topics, opening results. */
@RunWith(PhoneRunner.class)
public class SearchTest {
  /**
   * Tests seed data through this rule's server field before the app asks for it, and later read
   * the server's request log from it.
   */
  @Rule public final Backend backend = new Backend();

  @Test
  public void keywordSearchesBothTabsAndPagesOnScroll() throws Exception {
    // Items are seeded before openSearch, because typing "akhir" there sends the first query.
    backend.server.addItems("ARTICLE", "Arkib separuh akhir", 24); // 25 articles match "akhir"
    backend.server.addItems("VIDEO", "Arkib separuh akhir", 20); // 21 videos
    AppDriver phone = openSearch();
    // The server answers pages of 20, so the 25 articles come as 20 first and the other 5 only
    // after scrolling.
    pages(phone, "rvArticleSearchList", 20, 25);
    phone.tap("Video");
    pages(phone, "rvVideoSearchList", 20, 21);

    // Two letters or fewer: the lists are cleared and hidden, nothing is asked.
    type(phone, "ak");
    // until only waits; the assertion that follows is what fails if the pager never goes away.
    until(phone, () -> phone.find("vpSearchContainerPager") == null);
    assertNull(phone.find("vpSearchContainerPager"));
    // The trailing "&" matters: without it "keyword=ak" would also match the earlier
    // "keyword=akhir" requests and the check would fail.
    assertTrue(backend.server.requests.stream().noneMatch(r -> r.contains("keyword=ak&")));
    // No match: each tab shows its empty state.
    type(phone, "xyzzy");
    until(phone, () -> phone.find("tvVideoSearchNoData") != null);
    assertNotNull(phone.find("tvVideoSearchNoData"));
    // Video was the last tab chosen, so the article tab's empty state is checked after switching
    // back to it.
    phone.tap("Berita");
    assertNotNull(phone.find("tvArticleSearchNoData"));
  }

  @Test
  public void trendingTopicOpensSearchOnIt() throws Exception {
    AppDriver phone = Screens.start(new AppDriver());
    ((RecyclerView) phone.find("rvHomeFeeds")).scrollToPosition(4);
    phone.settle(1000);
    phone.tap("clHomeRoot > Belanjawan 2027");
    until(phone, () -> phone.find("rvArticleSearchList > Parlimen lulus belanjawan 2027") != null);
    assertEquals("SearchContainerFragment", top(phone).getClass().getSimpleName());
    assertEquals("Belanjawan 2027", ((TextView) phone.find("tvIncludedNavbarTitle")).getText().toString());
    assertNotNull(phone.find("rvArticleSearchList > Parlimen lulus belanjawan 2027"));
    // Going back to home first means the deep link below is opened from the home screen, not from
    // search.
    phone.current().onBackPressed();
    phone.settle(1000);

    // A tapped topic and the topic deep link must both end on search, titled with the topic.
    phone.open("awani://topic/politik");
    until(phone, () -> phone.find("rvArticleSearchList > Pilihan raya kecil diadakan bulan depan") != null);
    assertEquals("Politik", ((TextView) phone.find("tvIncludedNavbarTitle")).getText().toString());
    assertNotNull(phone.find("rvArticleSearchList > Pilihan raya kecil diadakan bulan depan"));
  }

  @Test
  public void resultsOpenTheReaderAndTheVideoFeed() throws Exception {
    AppDriver phone = openSearch();
    until(phone, () -> phone.find("rvArticleSearchList > Harimau Malaya mara ke separuh akhir") != null);
    phone.tap("rvArticleSearchList > Harimau Malaya mara ke separuh akhir");
    until(phone, () -> top(phone).getClass().getSimpleName().equals("ArticleFragment"));
    assertEquals("ArticleFragment", top(phone).getClass().getSimpleName());
    phone.current().onBackPressed();
    phone.settle(1000);

    phone.tap("Video");
    until(phone, () -> phone.find("rvVideoSearchList > Sorotan perlawanan separuh akhir") != null);
    phone.tap("rvVideoSearchList > Sorotan perlawanan separuh akhir");
    // The tapped video is looked for in the video feed's own list, which shows the feed has loaded
    // with that item.
    until(phone, () -> phone.find("rvVideoFeedFeeds > Sorotan perlawanan separuh akhir") != null);
    assertEquals("VideoFeedFragment", top(phone).getClass().getSimpleName());
    assertNotNull(phone.find("rvVideoFeedFeeds > Sorotan perlawanan separuh akhir"));
  }

  /** Launches the app, opens search from the Home header and searches for "akhir". */
  private static AppDriver openSearch() throws Exception {
    AppDriver phone = Screens.start(new AppDriver());
    phone.tap("clHomeRoot > ivHeaderMainSearch");
    until(phone, () -> phone.find("etSearchText") != null);
    type(phone, "akhir");
    return phone;
  }

  private static void type(AppDriver phone, String text) throws Exception {
    ((TextView) phone.find("etSearchText")).setText(text);
    // The 2000 ms settle lets the search started by the text change get its answer before the
    // caller checks anything.
    phone.settle(2000);
  }

  /** The list holds a first page of first results; scrolled to its end, all results. */
  private static void pages(AppDriver phone, String id, int first, int all) throws Exception {
    RecyclerView list = (RecyclerView) phone.find(id);
    // The first page is awaited before scrolling, otherwise the scroll could hit an empty list and
    // never trigger the next page.
    until(phone, () -> list.getAdapter().getItemCount() == first);
    assertEquals(first, list.getAdapter().getItemCount());
    // Scrolling to index first - 1, the last row of the first page, is what makes the list ask for
    // the next page.
    list.scrollToPosition(first - 1);
    until(phone, () -> list.getAdapter().getItemCount() == all);
    // The extra settle after the wait lets any further page request finish, so the assertion also
    // catches a list that grows past all.
    phone.settle(1000);
    assertEquals(all, list.getAdapter().getItemCount());
  }
}
