/* Stand-in for the base messenger's plain message. */
package org.telegram.tgnet;

public class PlainMessage extends Message {
}
