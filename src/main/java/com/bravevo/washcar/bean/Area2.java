/*
 * Adds nothing to Area1, so AreaAdapter1 can cast its items and show their names.
 */
package com.bravevo.washcar.bean;

public class Area2 extends Area1 {
}
