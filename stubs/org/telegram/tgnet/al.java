/* Stand-in for the base messenger's plain message. */
package org.telegram.tgnet;

public class al extends s1_2 {
}
