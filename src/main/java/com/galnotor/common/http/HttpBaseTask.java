/*
 * Base for tasks that wrap one payload, run by doTask and released by recyle.
 */
package com.galnotor.common.http;

public abstract class HttpBaseTask<T> {
    
    
    protected T t;
    
    
    public HttpBaseTask(T t){
        this.t = t;
    }
    
    public abstract void doTask();
    
    public abstract void recyle();
}
