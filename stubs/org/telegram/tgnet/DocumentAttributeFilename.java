/* Stand-in for the base messenger's file-name attribute of a document. */
package org.telegram.tgnet;

public class DocumentAttributeFilename extends DocumentAttribute {
}
