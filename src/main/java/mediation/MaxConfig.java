package mediation;

/**
 * The AppLovin MAX gate: true once the SDK has started. Native and app-open loads through MAX
 * wait for it.
 */
public class MaxConfig {
    public static volatile boolean enabled;
}
