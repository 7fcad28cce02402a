// Stand-in for the com.sd.lib.http HTTP client library, which no registry serves: only the members the app calls.
package com.sd.lib.http;

/**
 * A received response; the body is already read.
 */
public interface IResponse
{
    /**
     * The HTTP status code.
     */
    int getCode();

    /**
     * The body as text (UTF-8 unless the server names another charset).
     */
    String getAsString();
}
