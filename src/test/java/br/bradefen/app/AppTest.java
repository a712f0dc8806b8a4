/*
 * Robolectric tests that check the generated resource IDs, the network security config, and the
 * launch activity's title, theme, colour and icon, all read through one shared application
 * instance.
 */
package br.bradefen.app;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.security.net.config.XmlConfigSource;
import android.util.TypedValue;
import java.lang.reflect.Field;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void everyFieldOfRResolvesToItsResource() throws Exception {
    // Walks every nested R class and expects each ID to map back to package:type/name, so a stale
    // or colliding ID fails here.
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        assertEquals("br.bradefen.app:" + type.getSimpleName() + "/" + field.getName(),
            app.getResources().getResourceName(field.getInt(null)));
      }
    }
  }

  @Test
  public void networkConfigTrustsThePcCa() throws Exception {
    // Parses the bundled CA certificate so that its subject and key can be looked up among the
    // configured trust anchors.
    X509Certificate ca = (X509Certificate) CertificateFactory.getInstance("X.509")
        .generateCertificate(app.getResources().openRawResource(R.raw.bradefen_pc_ca));
    ApplicationInfo info = app.getApplicationInfo();
    // Builds the config from the app's declared network security XML; a null anchor means the
    // default config does not trust this CA.
    assertNotNull(new XmlConfigSource(app, info.networkSecurityConfigRes, info).getDefaultConfig()
        .findTrustAnchorBySubjectAndPublicKey(ca));
  }

  @Test
  public void launchesMainActivity() throws Exception {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals(app.getString(R.string.app_name), activity.getTitle().toString());
    // The manifest declares the splash theme, while onCreate switches to AppTheme, so the resolved
    // colour below comes from AppTheme.
    assertEquals(R.style.Theme_App_SplashScreen,
        app.getPackageManager().getActivityInfo(activity.getComponentName(), 0).theme);
    TypedValue color = new TypedValue();
    activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, color, true);
    assertEquals(app.getColor(R.color.colorPrimary), color.data);
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals(R.mipmap.ic_launcher, info.icon);
    // Loading the icon must yield an adaptive drawable, not a plain bitmap.
    assertTrue(info.loadIcon(app.getPackageManager()) instanceof AdaptiveIconDrawable);
  }
}
