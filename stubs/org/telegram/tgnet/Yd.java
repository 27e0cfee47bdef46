/* Stand-in for the base messenger's audio attribute of a document. */
package org.telegram.tgnet;

public class Yd extends v0_2 {
}
