/* Stand-in for the base messenger's RequestDelegate: gets the answer or the error of a request. */
package org.telegram.tgnet;

public interface RequestDelegate {
    void run(TLObject response, RequestError error);
}
