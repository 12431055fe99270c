package my.com.fendavel.awani;

import androidx.work.impl.WorkManagerImpl;
import com.squareup.picasso.Picasso;
import my.com.fendavel.android.shared.commons.images.ImageLoaderProvider;
import java.lang.reflect.Field;
import org.junit.rules.ExternalResource;
import stubs.server.StubBackend;

/**
 * Runs the stand-in back end (at the app's api_base_url) for each test; afterwards it clears what
 * the end of the app's process would clear and Robolectric does not (library singletons).
 */
public class Backend extends ExternalResource {
  public final StubBackend server = new StubBackend();

  @Override
  protected void before() throws Throwable {
    server.start();
  }

  @Override
  protected void after() {
    try {
      server.shutdown();
      clear(WorkManagerImpl.class, "sDefaultInstance");
      clear(WorkManagerImpl.class, "sDelegatedInstance");
      clear(Picasso.class, "singleton");
      clear(ImageLoaderProvider.class, "imageLoader");
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private static void clear(Class<?> owner, String name) throws Exception {
    Field field = owner.getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, null);
  }
}
