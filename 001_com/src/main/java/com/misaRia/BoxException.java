/*
 * Empty class, used by RequestListener.onError as its error argument.
 */
package com.misaRia;

public class BoxException {
}
