/* Stand-in for the base messenger's UserConfig: the selected account slot. */
package org.telegram.messenger;

public class UserConfig {
    public static final int MAX_ACCOUNT_COUNT = 4;
    public static int selectedAccount = 0;
}
