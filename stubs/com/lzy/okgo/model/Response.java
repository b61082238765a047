package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's response (the library is not served here): the converted body, or the
 * exception that stopped the request.
 */
public class Response<T>
{
    /**
     * OkGo's Response also carries the status code and headers, but this one holds only the body
     * and the exception.
     */
    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception)
    {
        this.body = body;
        this.exception = exception;
    }

    public T body()
    {
        return body;
    }

    public Throwable getException()
    {
        return exception;
    }
}
