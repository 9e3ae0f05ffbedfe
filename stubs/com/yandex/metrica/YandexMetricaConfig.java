// Stand-in for Yandex AppMetrica (an analytics service whose server can't be reached here): see README.md.
package com.yandex.metrica;

/** Nothing is sent, so the API key is not kept. */
public class YandexMetricaConfig {
    private YandexMetricaConfig() {
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder();
    }

    public static class Builder {
        private Builder() {
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig();
        }
    }
}
