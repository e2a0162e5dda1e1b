package com.torrezo.apc_lap003.telkowallet;

import com.torrezo.apc_lap003.telkowallet.saldopulsa.HomePage;
import com.torrezo.telkowallet.application.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host: `mvn -B test -Dtest=StartApp`. The backend stand-in runs on a loopback port, the
 * device grants the permissions and has a SIM, and SplashScreen registers the device and lands on the home screen,
 * whose texts are printed and whose picture is saved as target/home.png. With -Dtelkowallet.country=Malaysia the
 * Malaysian variant starts, on a phone with a Celcom SIM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        try {
            if (!"Indonesia".equals(AppConfig.getCountry())) {
                AppHost.phone("Celcom");
            }
            HomePage home = host.startApp();
            AppHost.kasShown(home);
            for (String text : AppHost.texts(home)) {
                System.out.println("screen: " + text.replace('\n', ' '));
            }
            System.out.println("picture: " + AppHost.screenshot(home, "home").getAbsolutePath());
        } finally {
            host.close();
        }
    }
}
