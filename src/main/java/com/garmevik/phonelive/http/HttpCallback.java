/*
 * Receives each server answer on the main thread, failures included.
 */
package com.garmevik.phonelive.http;

/**
 * 服务器的回答：code为0表示成功，msg给用户看，info每一项是一个JSON字符串
 */
public abstract class HttpCallback {

    public abstract void onSuccess(int code, String msg, String[] info);
}
