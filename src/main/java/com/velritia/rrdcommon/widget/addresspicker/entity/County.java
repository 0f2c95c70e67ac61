/*
 * A bottom-level region that carries only the name and id it inherits.
 */
package com.velritia.rrdcommon.widget.addresspicker.entity;

public class County extends Area {
}
