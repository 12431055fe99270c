package my.com.fendavel.awani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import my.com.fendavel.awani.presentation.screens.root.RootActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The app starts from the launcher, and a rate-me link goes to the store. */
@RunWith(PhoneRunner.class)
public class LaunchTest {
  @Rule public final Backend backend = new Backend();

  @Test
  public void launcherHandsOverToRootActivity() throws Exception {
    AppDriver phone = new AppDriver().launch();
    assertEquals(RootActivity.class, phone.current().getClass());
  }

  @Test
  public void rateMeLinkAsksForTheStore() throws Exception {
    AppDriver phone = new AppDriver();
    // The deep link is opened without launching first, so no activity of the app is showing
    // beforehand.
    phone.open("awani://rateme");
    Intent store = phone.outsideIntents.get(0);
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("com.android.vending", store.getPackage());
    // After handing the link to the store, no activity of the app stays on top.
    assertNull(phone.current());
  }
}
