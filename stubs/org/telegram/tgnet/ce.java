/* Stand-in for the base messenger's file-name attribute of a document. */
package org.telegram.tgnet;

public class ce extends v0_2 {
}
