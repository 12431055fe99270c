/*
 * Drives the app on a simulated phone to check the podcast tab: the channel and latest-episode
 * lists with ad rows, a channel's paged episode list, deep links, the new-channel and new-episode
 * marks, and playback through the audio service and its view model. Most tests start from
 * podcastTab, which launches, accepts the consent prompt and opens the tab. They then read the
 * screen through texts, which walks the view tree and keeps only exact wanted titles in screen
 * order. The backend rule serves the channels, clips and media, and logs each request path so
 * tests can assert what was fetched.
 */
package my.com.fendavel.awani.podcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.Unit;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;
import my.com.fendavel.awani.AppDriver;
import my.com.fendavel.awani.AwaniXApplication;
import my.com.fendavel.awani.Backend;
import my.com.fendavel.awani.PhoneRunner;
import my.com.fendavel.awani.component.AwaniComponent;
import my.com.fendavel.awani.core.apis.audioboom.models.AudioClip;
import my.com.fendavel.awani.core.repositories.podcast.DefaultPodcastRepository;
import my.com.fendavel.awani.presentation.screens.podcastdetails.PodcastDetailsFragment;
import my.com.fendavel.awani.presentation.screens.root.RootActivity;
import my.com.fendavel.awani.presentation.services.player.AudioPlayerService;
import my.com.fendavel.awani.presentation.services.player.DefaultAudioPlayerServiceViewModel;
import my.com.fendavel.awani.presentation.services.player.PlayerViewModel;
import my.com.fendavel.player.AstroPlayer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The Podcast tab, a channel's details, and audio playback, against the stand-in. */
@RunWith(PhoneRunner.class)
public class PodcastTest {
  /**
   * Each test gets its own backend; tests set its config and read its request log.
   */
  @Rule public final Backend backend = new Backend();

  @Test
  public void podcastTabListsChannelsAndLatestEpisodesWithMrecPlaceholders() throws Exception {
    // Every ad type except MREC is switched off with this same JSON, so only MREC rows can appear
    // in the lists.
    String off = "{\"enable\": false, \"adUnitId\": \"\", \"interval\": 5, \"duration\": 300, \"type\": 0}";
    // Sets the advertisement config before launch; the MREC interval of 2 is what puts an Ad row
    // after every second episode below.
    backend.server.putConfig("advertisement", "{\"mrec\": {\"enable\": true, \"adUnitId\": \"/1/mrec\", \"interval\": 2,"
        + " \"duration\": 300, \"type\": 0}, \"interstitial\": " + off + ", \"leaderboard\": " + off + ", \"preRoll\": " + off
        + ", \"preRollLiveTv\": " + off + "}");
    AppDriver phone = podcastTab();
    for (String channel : new String[] {"Bicara Awani", "Niaga Minggu Ini", "Dunia Sukan"}) {
      // The channel name is also the failure message, so a missing row names itself.
      assertNotNull(channel, phone.find("rvPodcastEpisode > " + channel));
    }
    // newest first, an MREC placeholder after every second episode (the list shows the first four rows)
    assertEquals("Jalan ke final|Belanjawan dan rakyat|Ad|Ringgit 2027",
        texts(phone.find("rvPodcastLatestEpisodes"), "Jalan ke final|Belanjawan dan rakyat|Ringgit 2027|Reformasi institusi|Harga minyak|Ad"));
  }

  @Test
  public void channelOpensItsDetailsWithItsEpisodesPaged() throws Exception {
    AppDriver phone = podcastTab();
    phone.tap("Bicara Awani");
    phone.settle(2000);
    // The description is read from the details header once the tap's navigation has settled.
    assertEquals("Perbincangan isu semasa.", ((TextView) phone.find("tvPodcastDescription")).getText().toString());
    // Jalan ke final belongs to another channel; it is among the wanted titles only to show that
    // it is absent.
    assertEquals("Belanjawan dan rakyat|Reformasi institusi|Suara anak muda",
        texts(phone.find("rvPodcastEpisodes"), "Belanjawan dan rakyat|Reformasi institusi|Suara anak muda|Jalan ke final"));
    RecyclerView episodes = (RecyclerView) phone.find("rvPodcastEpisodes");
    // The first page holds 10 of the channel's 12 clips.
    assertEquals(10, episodes.getAdapter().getItemCount()); // of 12
    NestedScrollView page = (NestedScrollView) phone.find("nsvPodcastDetailsContent");
    // The largest scroll offset is content height minus viewport height; for example, 3000 px of
    // content in an 1800 px viewport scrolls to 1200.
    page.scrollTo(0, page.getChildAt(0).getHeight() - page.getHeight()); // to the end: the next page
    // Scroll listeners run only through the tree observer, which scrolled triggers by hand.
    scrolled(page);
    phone.settle(2000);
    assertTrue(backend.server.requests.contains("/podcast/networks/awani/channels/c1/clips?page=2&size=10"));
    // Page 2 adds the remaining clips: 10 + 2 = 12.
    assertEquals(12, episodes.getAdapter().getItemCount());
    page.scrollTo(0, page.getChildAt(0).getHeight() - page.getHeight()); // the end: no more asking
    scrolled(page);
    phone.settle(2000);
    // With all 12 loaded, reaching the end again must not request page 3.
    assertFalse(backend.server.requests.contains("/podcast/networks/awani/channels/c1/clips?page=3&size=10"));
  }

  @Test
  public void podcastDeepLinkOpensTheChannel() throws Exception {
    AppDriver phone = podcastTab();
    // Opens the deep link while the app is already on the podcast tab.
    phone.open("awani://podcast/c2");
    phone.settle(3000);
    // The screen dump is both the text searched for the details fragment and the failure message.
    assertTrue(phone.screen(), phone.screen().contains("fragment: " + PodcastDetailsFragment.class.getSimpleName()));
    // Channel c2 lists only its own two clips; Jalan ke final is among the wanted titles to prove
    // it is not shown.
    assertEquals("Ringgit 2027|Harga minyak", texts(phone.find("rvPodcastEpisodes"), "Ringgit 2027|Harga minyak|Jalan ke final"));
  }

  /** Follow flags: channels new since the last visit until opened; episodes new since the last count until played. */
  @Test
  public void newChannelAndNewEpisodeFlagsFollowWhatWasStored() throws Exception {
    // Launches without podcastTab so the repository can be seeded before the tab first loads.
    AppDriver phone = new AppDriver().launch();
    DefaultPodcastRepository repository = (DefaultPodcastRepository) component().getPodcastRepository();
    repository.subscribePodcast("c1"); // c1 and c2 were listed before, c3 is new
    repository.subscribePodcast("c2");
    repository.saveEpisodeCount("c1", 10); // c1 had 10 episodes when it was last opened
    phone.settle(2000);
    // The consent prompt must be accepted before the tabs respond.
    assertTrue(phone.tap("Setuju"));
    phone.settle(2000);
    phone.tap("actionHomeContainerPodcast");
    phone.settle(2000);
    // Only Dunia Sukan (c3) was missing from the stored channels, so only it carries the new mark.
    assertEquals("Dunia Sukan", newChannels(phone));
    phone.tap("Dunia Sukan");
    phone.settle(2000);
    // Going back from the opened channel returns to the list for the next tap.
    phone.current().onBackPressed();
    phone.settle(2000);
    phone.tap("Bicara Awani");
    phone.settle(2000);
    // A stored count of 10 against 12 clips gives 12 - 10 = 2 rows marked Baru.
    assertEquals(2, texts(phone.find("rvPodcastEpisodes"), "Baru").split("\\|").length);
    assertEquals(List.of("a1", "a2"), repository.getNewEpisodeIds("c1"));
    phone.tap("Belanjawan dan rakyat");
    phone.settle(2000);
    // Playing an episode removes its id from the new list, which leaves a2.
    assertEquals(List.of("a2"), repository.getNewEpisodeIds("c1"));
    // Opening the channel saved its current count of 12.
    assertEquals(12, repository.getEpisodeCount("c1"));
    assertEquals(List.of(), repository.getSubscribedPodcastIds());
  }

  @Test
  public void moreNewEpisodesThanAPageHoldsStillListThePage() throws Exception {
    AppDriver phone = new AppDriver().launch();
    DefaultPodcastRepository repository = (DefaultPodcastRepository) component().getPodcastRepository();
    repository.subscribePodcast("c1");
    repository.saveEpisodeCount("c1", 1); // 11 new of 12, a page holds 10
    phone.settle(2000);
    assertTrue(phone.tap("Setuju"));
    phone.settle(2000);
    phone.tap("actionHomeContainerPodcast");
    phone.settle(2000);
    phone.tap("Bicara Awani");
    phone.settle(2000);
    // The new episodes outnumber a page, yet the list still binds just the first page of 10 rather
    // than all 11.
    assertEquals(10, ((RecyclerView) phone.find("rvPodcastEpisodes")).getAdapter().getItemCount());
  }

  @Test
  public void playingAnEpisodeStartsTheServiceMiniPlayerPlayerSheetAndPlaylist() throws Exception {
    AppDriver phone = podcastTab();
    phone.tap("Jalan ke final");
    phone.settle(3000);
    // Tapping the row plays it, and the media file for a6 is requested.
    assertTrue(backend.server.requests.contains("/media/a6.mp3"));
    // The root activity's player controls are the running service, so the service shadow exposes
    // its foreground notification.
    Service audio = (Service) ((RootActivity) phone.current()).getPlayerControls();
    Notification playing = shadowOf(audio).getLastForegroundNotification();
    assertEquals("SYOK_Player", playing.getChannelId());
    assertEquals("Jalan ke final", playing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("Dunia Sukan", playing.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertEquals("Jalan ke final, Jalan ke final", ((TextView) phone.find("tvMediaTitle")).getText().toString());

    // Tapping the mini player's title opens the full player sheet.
    phone.tap("tvMediaTitle");
    phone.settle(1000);
    assertEquals("Jalan ke final", ((TextView) phone.find("tvPodcastTitle")).getText().toString());
    phone.tap("ibPauseButton");
    phone.settle(1000);
    assertNotNull(phone.find("ibPlayButton"));
    // Pausing replaces the pause button with the play button rather than disabling it.
    assertTrue(phone.find("ibPauseButton") == null);
    SeekBar seekBar = (SeekBar) phone.find("sbSeekBar"); // released at half way
    // Half of 1,300,000 ms, the length the next test feeds for a6, is the 650,000 expected below.
    seekBar.setProgress(50);
    // Setting progress alone does not seek; the stop-tracking callback, called here directly, is
    // what commits it.
    shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    phone.settle(1000);
    // The player is a private field, reached by reflection to read its exact position.
    Field player = AudioPlayerService.class.getDeclaredField("player");
    player.setAccessible(true);
    // paused, so it stays where the seek landed (the decoder lands on a frame within a few ms)
    assertEquals(650_000, ((AstroPlayer) player.get(audio)).getPosition(), 50);
    phone.tap("ibNextButton");
    phone.settle(2000);
    // Next moves to the following entry, in the newest-first order seen on the tab.
    assertEquals("Belanjawan dan rakyat", ((TextView) phone.find("tvPodcastTitle")).getText().toString());
    phone.tap("ibPreviousButton");
    phone.settle(2000);
    assertEquals("Jalan ke final", ((TextView) phone.find("tvPodcastTitle")).getText().toString());
    phone.tap("ivPodcastPlayerPlaylistButton");
    phone.settle(1000);
    // The playlist sheet lists the latest episodes in the same order as the tab.
    assertEquals("Jalan ke final|Belanjawan dan rakyat|Ringgit 2027",
        texts(phone.find("rvPodcastPlaylistEpisodeList"), "Jalan ke final|Belanjawan dan rakyat|Ringgit 2027"));
  }

  /** The position reached is saved when another episode starts, and playback seeks there when it comes back. */
  @Test
  public void playbackPositionIsSavedOnSwitchAndResumedOnReturn() throws Exception {
    AppDriver phone = podcastTab();
    AwaniComponent c = component();
    // A separate view model instance is built from the app's own dependencies.
    DefaultAudioPlayerServiceViewModel viewModel = new DefaultAudioPlayerServiceViewModel(
        c.getResourceProvider(), c.getConfigRepository(), c.getNotificationHelper(), c.getTrackingHelper());
    // Holds one subject per input method name, filled as bindInputs asks for each input.
    Map<String, PublishSubject<Object>> inputs = new HashMap<>();
    // The proxy answers every interface call by creating or returning that method's subject, so
    // bindInputs subscribes to subjects the test can push into; an input that bindInputs never
    // asked for stays null in the map.
    viewModel.bindInputs((PlayerViewModel.PlayerViewModelInputs) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {PlayerViewModel.PlayerViewModelInputs.class},
        (proxy, method, args) -> inputs.computeIfAbsent(method.getName(), name -> PublishSubject.create())));
    // Each seek the model asks for arrives as a value on observeLength, and this observer records
    // it.
    TestObserver<Long> seeks = viewModel.getOutputs().observeLength().test();
    // Fetches the first page of 10 clips for network awani synchronously; index 0 is a6.
    List<AudioClip> clips = component().getPodcastRepository().getPodcastEpisodes("awani", 1, 10).blockingFirst();

    inputs.get("observePlaylist").onNext(new Pair<>(clips, 0));
    inputs.get("onRepeatClicked").onNext(Unit.INSTANCE); // first frame: nothing saved yet, no seek
    phone.settle(500);
    // Reports progress 42,000 of 1,300,000 for the current clip.
    inputs.get("observeProgress").onNext(new Pair<>(42_000L, 1_300_000L));
    inputs.get("observePlaylist").onNext(new Pair<>(clips, 1)); // another episode: a6's position is saved
    phone.settle(500);
    // Returns to a6; the repeat tap below starts its frame, which now seeks.
    inputs.get("observePlaylist").onNext(new Pair<>(clips, 0));
    inputs.get("onRepeatClicked").onNext(Unit.INSTANCE);
    phone.settle(500);
    // Exactly one seek, to the saved 42,000, because the first frame produced none.
    assertEquals(List.of(42_000L), seeks.values());
  }

  /** The next frame's report of the scroll to the tree's listeners (Robolectric draws no frames). */
  private static void scrolled(View view) throws Exception {
    // dispatchOnScrollChanged is not public, so it is looked up on ViewTreeObserver and opened by
    // reflection.
    Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
    dispatch.setAccessible(true);
    dispatch.invoke(view.getViewTreeObserver());
  }

  private static AwaniComponent component() {
    // Returns the app's dependency graph, with the same instances the running screens use.
    return ((AwaniXApplication) RuntimeEnvironment.getApplication()).getAppComponent();
  }

  private static AppDriver podcastTab() throws Exception {
    AppDriver phone = new AppDriver().launch();
    // Each settle gives the launch, the consent tap and the tab switch time to finish before the
    // next step.
    phone.settle(2000);
    assertTrue(phone.tap("Setuju"));
    phone.settle(2000);
    phone.tap("actionHomeContainerPodcast");
    phone.settle(2000);
    return phone;
  }

  /** The titles of the channels shown with the "new" mark, joined by "|". */
  private static String newChannels(AppDriver phone) {
    StringBuilder b = new StringBuilder();
    // The rows are the list's attached children, so only channels laid out on screen are checked.
    ViewGroup list = (ViewGroup) phone.find("rvPodcastEpisode");
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      if (row.findViewById(my.com.fendavel.awani.R.id.vPodcastListItemNew).getVisibility() == View.VISIBLE) {
        // Each row's own title is found by matching it against the three known channel names.
        b.append(b.length() == 0 ? "" : "|").append(texts(row, "Bicara Awani|Niaga Minggu Ini|Dunia Sukan"));
      }
    }
    return b.toString();
  }

  /** The visible texts under root that are among the wanted ones ("a|b|c"), in screen order, joined by "|". */
  private static String texts(View root, String wanted) {
    StringBuilder b = new StringBuilder();
    // The pipes around the list make each title match only as a whole entry; for example, Ad
    // matches |Ad| but not text inside a longer title.
    collect(root, ("|" + wanted + "|"), b);
    return b.toString();
  }

  private static void collect(View v, String wanted, StringBuilder b) {
    // An invisible view hides its whole subtree, so nothing below it is collected.
    if (v.getVisibility() != View.VISIBLE) {
      return;
    }
    if (v instanceof TextView && wanted.contains("|" + ((TextView) v).getText() + "|")) {
      // A separator goes before every match except the first.
      b.append(b.length() == 0 ? "" : "|").append(((TextView) v).getText());
    }
    if (v instanceof ViewGroup) {
      // Children are visited in index order, which is the order the assertions compare against.
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        collect(((ViewGroup) v).getChildAt(i), wanted, b);
      }
    }
  }
}
