package ads.appopen;

/**
 * The Yandex gate: true once the Yandex SDK has started. Native and app-open loads through Yandex
 * wait for it.
 */
public class YandexAds {
    public static volatile boolean enabled;
}
