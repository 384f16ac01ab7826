// Stand-in for Flurry's remote config: fetchConfig reads the properties file named by the system
// property flurry.config (values Base64, as the remote config holds them); without it the fetch
// fails, and values equal to the active ones are reported as no change. activateConfig makes the
// fetched values the ones getString serves. Answers come on the main looper to every registered
// listener.
package com.flurry.android;

import android.os.Handler;
import android.os.Looper;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Properties;
import java.util.function.Consumer;

public class FlurryConfig {
    private static FlurryConfig instance;
    private final ArrayList<FlurryConfigListener> listeners = new ArrayList<>();
    private Properties fetched;
    private Properties active = new Properties();

    public static FlurryConfig getInstance() {
        if (instance == null) {
            instance = new FlurryConfig();
        }
        return instance;
    }

    public void registerListener(FlurryConfigListener listener) {
        listeners.add(listener);
    }

    public void fetchConfig() {
        Properties properties = new Properties();
        try (Reader reader = new FileReader(System.getProperty("flurry.config"))) {
            properties.load(reader);
            if (properties.equals(active)) {
                answer(FlurryConfigListener::onFetchNoChange);
                return;
            }
            fetched = properties;
            answer(FlurryConfigListener::onFetchSuccess);
        } catch (Exception e) {
            answer(l -> l.onFetchError(false));
        }
    }

    public void activateConfig() {
        active = fetched;
        answer(l -> l.onActivateComplete(false));
    }

    public String getString(String key, String defaultValue) {
        return active.getProperty(key, defaultValue);
    }

    private void answer(Consumer<FlurryConfigListener> call) {
        for (FlurryConfigListener listener : new ArrayList<>(listeners)) {
            new Handler(Looper.getMainLooper()).post(() -> call.accept(listener));
        }
    }
}
