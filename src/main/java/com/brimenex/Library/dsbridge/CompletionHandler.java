package com.brimenex.Library.dsbridge;

/**
 * Lets a Java method called from the page answer later: complete hands the value back to the
 * page's callback.
 */
public interface CompletionHandler<T> {
    void complete(T retValue);
}
