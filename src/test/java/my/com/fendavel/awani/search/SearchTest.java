package my.com.fendavel.awani.search;

import static my.com.fendavel.awani.video.Screens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

/** Issue 8: searching articles and videos, trending topics, opening results. */
@RunWith(PhoneRunner.class)
public class SearchTest {
  @Rule public final Backend backend = new Backend();

  @Test
  public void keywordSearchesBothTabsAndPagesOnScroll() throws Exception {
    backend.server.addItems("ARTICLE", "Arkib separuh akhir", 24); // 25 articles match "akhir"
    backend.server.addItems("VIDEO", "Arkib separuh akhir", 20); // 21 videos
    AppDriver phone = openSearch();
    phone.tap("Berita");
    assertEquals(20, countThenScroll(phone, "rvArticleSearchList"));
    assertEquals(25, countThenScroll(phone, "rvArticleSearchList"));
    phone.tap("Video");
    assertEquals(20, countThenScroll(phone, "rvVideoSearchList"));
    assertEquals(21, countThenScroll(phone, "rvVideoSearchList"));

    // Two letters or fewer: the lists are cleared and hidden, nothing is asked.
    type(phone, "ak");
    assertNull(phone.find("vpSearchContainerPager"));
    // No match: each tab shows its empty state.
    type(phone, "xyzzy");
    assertNotNull(phone.find("tvVideoSearchNoData"));
    phone.tap("Berita");
    assertNotNull(phone.find("tvArticleSearchNoData"));
  }

  @Test
  public void trendingTopicOpensSearchOnIt() throws Exception {
    AppDriver phone = Screens.start(new AppDriver());
    ((RecyclerView) phone.find("rvHomeFeeds")).scrollToPosition(4);
    phone.settle(1000);
    phone.tap("clHomeRoot > Belanjawan 2027");
    phone.settle(3000);
    assertEquals("SearchContainerFragment", top(phone).getClass().getSimpleName());
    assertEquals("Belanjawan 2027", ((TextView) phone.find("tvIncludedNavbarTitle")).getText().toString());
    assertNotNull(phone.find("rvArticleSearchList > Parlimen lulus belanjawan 2027"));
    phone.current().onBackPressed();
    phone.settle(1000);

    phone.open("awani://topic/politik");
    phone.settle(3000);
    assertEquals("Politik", ((TextView) phone.find("tvIncludedNavbarTitle")).getText().toString());
    assertNotNull(phone.find("rvArticleSearchList > Pilihan raya kecil diadakan bulan depan"));
  }

  @Test
  public void resultsOpenTheReaderAndTheVideoFeed() throws Exception {
    AppDriver phone = openSearch();
    phone.tap("rvArticleSearchList > Harimau Malaya mara ke separuh akhir");
    phone.settle(2000);
    assertEquals("ArticleFragment", top(phone).getClass().getSimpleName());
    phone.current().onBackPressed();
    phone.settle(1000);

    phone.tap("Video");
    phone.tap("rvVideoSearchList > Sorotan perlawanan separuh akhir");
    phone.settle(3000);
    assertEquals("VideoFeedFragment", top(phone).getClass().getSimpleName());
    assertNotNull(phone.find("rvVideoFeedFeeds > Sorotan perlawanan separuh akhir"));
  }

  /** Launches the app, opens search from the Home header and searches for "akhir". */
  private static AppDriver openSearch() throws Exception {
    AppDriver phone = Screens.start(new AppDriver());
    phone.tap("clHomeRoot > ivHeaderMainSearch");
    phone.settle(1000);
    type(phone, "akhir");
    return phone;
  }

  private static void type(AppDriver phone, String text) throws Exception {
    ((TextView) phone.find("etSearchText")).setText(text);
    phone.settle(3000);
  }

  /** The number of rows of the list; then scrolls it to its last row. */
  private static int countThenScroll(AppDriver phone, String list) throws Exception {
    RecyclerView rv = (RecyclerView) phone.find(list);
    int before = rv.getAdapter().getItemCount();
    rv.scrollToPosition(before - 1);
    phone.settle(3000);
    return before;
  }
}
