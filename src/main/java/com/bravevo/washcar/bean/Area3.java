/*
 * Adds nothing to Area1, so the base getText in AreaAdapter1 reads its name directly.
 */
package com.bravevo.washcar.bean;

public class Area3 extends Area1 {
}
