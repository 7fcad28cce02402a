// Stand-in for the com.sd.lib.http HTTP client library, which no registry serves: only the members the app calls.
package com.sd.lib.http.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A callback that turns the body into a model with {@link #parseToModel(String, Type)} on the worker
 * thread; onSuccess then reads it with {@link #getActModel()}.
 */
public abstract class ModelRequestCallback<T> extends RequestCallback
{
    private volatile T mActModel;

    @Override
    public void onSuccessBackground(String result) throws Exception
    {
        super.onSuccessBackground(result);
        mActModel = parseToModel(result, getModelType());
    }

    /**
     * @param content the response body
     * @param type    the class's type argument T
     */
    protected abstract T parseToModel(String content, Type type);

    /**
     * The model parseToModel returned for the successful response.
     */
    public T getActModel()
    {
        return mActModel;
    }

    private Type getModelType()
    {
        Class<?> clazz = getClass();
        while (clazz != null && clazz.getSuperclass() != ModelRequestCallback.class)
        {
            clazz = clazz.getSuperclass();
        }
        if (clazz != null && clazz.getGenericSuperclass() instanceof ParameterizedType)
        {
            return ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
