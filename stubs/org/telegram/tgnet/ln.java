/* Stand-in for the base messenger's document media. */
package org.telegram.tgnet;

public class ln extends x1_2 {
}
