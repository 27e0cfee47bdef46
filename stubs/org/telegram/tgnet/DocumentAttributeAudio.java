/* Stand-in for the base messenger's audio attribute of a document. */
package org.telegram.tgnet;

public class DocumentAttributeAudio extends DocumentAttribute {
}
