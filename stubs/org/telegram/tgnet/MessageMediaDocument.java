/* Stand-in for the base messenger's document media. */
package org.telegram.tgnet;

public class MessageMediaDocument extends MessageMedia {
}
