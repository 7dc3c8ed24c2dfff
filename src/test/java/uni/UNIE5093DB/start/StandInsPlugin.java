package uni.UNIE5093DB.start;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import backend.RestServer;

/**
 * Starts the REST stand-in before Robolectric creates the app for each test (in the test's
 * sandbox), so the setting api.base.url is in place when the app first reads AppConfig, whichever
 * test runs first. Registered in src/test/resources/META-INF/services.
 */
public class StandInsPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        RestServer.shared();
    }
}
