/*
 * Marker type with no methods; ThirdpartySupporter.create receives one but never keeps it.
 */
package com.valroza.thirdparty.join;

public interface ThirdpartyHandler {
}
