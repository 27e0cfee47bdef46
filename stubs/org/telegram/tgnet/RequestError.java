/* Stand-in for the base messenger's request error. */
package org.telegram.tgnet;

public class RequestError extends TLObject {
}
