/* Stand-in for the base messenger's TLObject: the base of requests and answers. */
package org.telegram.tgnet;

public abstract class TLObject {
}
