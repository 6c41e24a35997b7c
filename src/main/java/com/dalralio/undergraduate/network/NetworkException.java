/*
 * Signals no network, letting callbacks show the offline toast.
 */
package com.dalralio.undergraduate.network;

public class NetworkException extends Exception {
	public NetworkException(String msg) {
		super(msg);
	}
}
