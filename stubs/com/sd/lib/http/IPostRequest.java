// Stand-in for the com.sd.lib.http HTTP client library, which no registry serves: only the members the app calls.
package com.sd.lib.http;

import java.io.File;

/**
 * A POST request. The body is a url-encoded form by default, a JSON object of the parameters for
 * {@link ParamsType#Json}, and multipart (parameters as text parts) once a file part is added.
 */
public interface IPostRequest extends IRequest
{
    void setParamsType(ParamsType type);

    /**
     * Adds a file part; the request is then sent as multipart/form-data.
     */
    void addPart(String name, File file);

    enum ParamsType
    {
        Default,
        Json
    }
}
